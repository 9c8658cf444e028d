/*
 * Hosts a chat fragment together with an order form panel (orderrl) where a product link, name,
 * size and quantity are entered. The panel is shown at start only when the launching intent
 * carries a non-empty "type" extra. A receiver registered in onCreate shows the panel again
 * whenever a "com.cn.usabuy.daimai" broadcast arrives. Pressing send checks the form, broadcasts
 * the values as "cn.com.usabuy.daimai.return" and hides the panel. The static activityInstance
 * points at the live activity from onCreate until onDestroy.
 */
package com.jalmetor.usabuy.activity.ease;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ChatActivity extends BaseActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.url)
    EditText url;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.size)
    EditText size;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.orderrl)
    RelativeLayout orderrl;

    private EaseChatFragment chatFragment;
    BroadcastReceiver receiver;
    /**
     * Both start as "" rather than null, so the length and equals checks in onCreate need no null
     * guard when the extras are absent.
     */
    private String type = "";
    private String urll = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // Set here and cleared in onDestroy, so code elsewhere can tell whether this screen
        // currently exists by checking for null.
        activityInstance=this;
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("com.cn.usabuy.daimai");
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(receiver, filter);
        // The panel starts hidden and is only revealed by a non-empty type below or by MyReceiver.
        orderrl.setVisibility(View.GONE);
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("url") != null) {
            urll = getIntent().getStringExtra("url");
        }
        if (type.length() > 0) {
            orderrl.setVisibility(View.VISIBLE);
        }
        // Only type "3" pre-fills the link field from the "url" extra; any other non-empty type
        // shows the panel with an empty form.
        if (type.equals("3")) {
            url.setText(urll);
        }
        initView();
    }

    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);// 获取正在运行的任务栈
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Logger.d(cpn.getClassName());
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }

    private void initView() {
        int chatType = 1;
        String toChatUsername = "YOUR_KEFU_CHANNEL_IM_ID";
        String nickname = "客服";
        String mynickname = "SampleUser";
        Bitmap bit= BitmapFactory.decodeResource(ChatActivity.this.getResources(), R.drawable.ic_launcher);
        String myavatar="";
        // An empty stored head URL falls back to a fixed image address, so the fragment always
        // receives some value under "myavatar".
        if (Utils.getHeadUrl(this).length()==0){
            myavatar="http://assets.example/upload/imgae.jpg";
        }else {
            myavatar=Utils.getHeadUrl(this);
        }
        EaseChatFragment chatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", chatType);
        args.putString("userId", toChatUsername);
        //更改标题
        args.putString("nickname", nickname);
        args.putString("mynickname", mynickname);
        args.putString("myavatar", myavatar);
        chatFragment.setArguments(args);
        // The chat fragment is placed in the container view; commit() schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction("cn.com.usabuy.daimai.return");
                // Restricting the intent to this package means only receivers inside the app get
                // the form values.
                intent.setPackage(getPackageName());
                // Link and name are required; size and quantity may be empty and are sent trimmed.
                if (url.getText().toString().length()==0){
                    showToast("商品链接不能为空");
                }else if (name.getText().toString().length()==0){
                    showToast("商品名称不能为空");
                }else {
                    urll = url.getText().toString();
                    if (urll.contains("http")) {
                        intent.putExtra("url", urll);
                    } else {
                        urll = "http://" + urll;
                        intent.putExtra("url", urll);
                    }
                    intent.putExtra("name", name.getText().toString().trim());
                    intent.putExtra("size", size.getText().toString().trim());
                    intent.putExtra("num", num.getText().toString().trim());
                    sendBroadcast(intent);
                    // After a successful send, the form and button stay hidden until the next
                    // "com.cn.usabuy.daimai" broadcast shows them again.
                    send.setVisibility(View.GONE);
                    orderrl.setVisibility(View.GONE);
                }
            }
        });
    }

    public static ChatActivity activityInstance ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        Logger.d("onDestroy");
        activityInstance = null;
    }

    @OnClick(R.id.close)
    public void onClick() {
        orderrl.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any broadcast matching the filter re-shows the panel; the intent's extras are ignored.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            orderrl.setVisibility(View.VISIBLE);
            send.setVisibility(View.VISIBLE);
        }

    }

    private void login() {
        EMClient.getInstance().login("sample_user", "YOUR_PASSWORD", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                ChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity.this.showToast("登录成功");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
    public String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        return Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
    }
}
