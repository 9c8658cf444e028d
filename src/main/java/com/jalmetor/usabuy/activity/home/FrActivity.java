/*
 * Main screen holding four tab fragments that are declared in the layout and switched by showing
 * one and hiding the rest. setTab also marks the matching icon and text as selected, and it sends
 * a user who is not logged in to LogInActivity instead of opening the fourth tab. A receiver for
 * "cn.com.usabuy.realshow" toggles a blur overlay and records the isShow flag, which onBackPressed
 * uses to dismiss MineFragment's popup before it handles double-press exit. onCreate starts an
 * update check, and both onCreate and onResume register for push so that the resulting token is
 * uploaded while the user is logged in. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.jalmetor.usabuy.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.mmin18.widget.RealtimeBlurView;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.Tokenbean;
import com.jalmetor.usabuy.entity.updatebean;
import com.jalmetor.usabuy.fragment.MineFragment;
import com.jalmetor.usabuy.service.UpdateService;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;
import com.jalmetor.usabuy.util.widget.RetroUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FrActivity extends BaseActivity {

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.tab1)
    LinearLayout tab1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.tab2)
    LinearLayout tab2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.tab3)
    LinearLayout tab3;
    @BindView(R.id.icon4)
    ImageView icon4;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.tab4)
    LinearLayout tab4;
    @BindView(R.id.relative_fr)
    RelativeLayout relativeFr;
    @BindView(R.id.realTime)
    RealtimeBlurView realTime;
    /**
     * setTab uses this field, so it has to be assigned in onCreate before initView runs.
     */
    FragmentManager fm;
    private Context mContext;
    /**
     * Order is fixed by initView: home, guide, service, mine, at indices 0 to 3; onResume and
     * setTab rely on index 3 being the mine fragment.
     */
    private ArrayList<Fragment> frlist = new ArrayList<Fragment>();//装Fragment
    /**
     * Written by MyReceiver; true means the blur overlay and MineFragment's popup are expected to
     * be open.
     */
    private boolean isShow;
    BroadcastReceiver receiver;
    /**
     * Filled by the push registration callback and read by uploadToken, which that callback
     * invokes.
     */
    private String mToken="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fr);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("cn.com.usabuy.realshow");
        registerReceiver(receiver, filter);

        initView();
        mContext = this;
        // getToken also runs in onResume, so a fresh launch registers for push twice: once here
        // and once when the activity resumes.
        getToken();
        //检查更新
        getdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getToken();
        // When LogInActivity.isBack is set and the mine tab is visible, the user is moved to the
        // first tab through performClick, which also sends the "TAG_Bcard" broadcast; the flag is
        // then cleared so this happens only once per return.
        if (LogInActivity.isBack) {
            if (!frlist.get(3).isHidden()) {
                Logger.d("------------------------------------------------------");
                tab1.performClick();
            }
            LogInActivity.isBack = false;
        }
    }


    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        frlist.add(fm.findFragmentById(R.id.home_fragment));
        frlist.add(fm.findFragmentById(R.id.guide_fragment));
        frlist.add(fm.findFragmentById(R.id.service_fagment));
        frlist.add(fm.findFragmentById(R.id.mine_fragment));
        // The screen opens on the home tab.
        setTab(0);
    }

    private void setTab(int index) {
        // Tapping the fourth tab while logged out only opens the login screen; the visible
        // fragment and tab highlight stay as they were.
        if (!Utils.getIsLogin(this) && index == 3) {
            Intent intent = new Intent(this, LogInActivity.class);
            startActivity(intent);
        } else {
            FragmentTransaction trans = fm.beginTransaction();
            for (int i = 0; i < frlist.size(); i++) {
                if (i == index) {
                    trans.show(frlist.get(i));
                } else {
                    trans.hide(frlist.get(i));
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, at the cost of the change not being restored if the system recreates the
            // activity.
            trans.commitAllowingStateLoss();
            // Exactly one icon/text pair ends up selected; an index outside 0–3 would hide every
            // fragment and leave the highlights untouched.
            switch (index) {
                case 0:
                    icon1.setSelected(true);
                    text1.setSelected(true);
                    icon2.setSelected(false);
                    text2.setSelected(false);
                    icon3.setSelected(false);
                    text3.setSelected(false);
                    icon4.setSelected(false);
                    text4.setSelected(false);
                    break;
                case 1:
                    icon1.setSelected(false);
                    text1.setSelected(false);
                    icon2.setSelected(true);
                    text2.setSelected(true);
                    icon3.setSelected(false);
                    text3.setSelected(false);
                    icon4.setSelected(false);
                    text4.setSelected(false);
                    break;
                case 2:
                    icon1.setSelected(false);
                    text1.setSelected(false);
                    icon2.setSelected(false);
                    text2.setSelected(false);
                    icon3.setSelected(true);
                    text3.setSelected(true);
                    icon4.setSelected(false);
                    text4.setSelected(false);
                    break;
                case 3:
                    icon1.setSelected(false);
                    text1.setSelected(false);
                    icon2.setSelected(false);
                    text2.setSelected(false);
                    icon3.setSelected(false);
                    text3.setSelected(false);
                    icon4.setSelected(true);
                    text4.setSelected(true);
                    break;
            }
        }
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onClick(View view) {
        switch (view.getId()) {
            //发送广播
            case R.id.tab1:
                setTab(0);
                // Only the first tab sends this broadcast, and it goes out after the fragment
                // switch has been committed.
                Intent intent1 = new Intent("TAG_Bcard");
                mContext.sendBroadcast(intent1);
                break;
            case R.id.tab2:
                setTab(1);
                break;
            case R.id.tab3:
                setTab(2);
                break;
            case R.id.tab4:
                setTab(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy--------------->>");
        unregisterReceiver(receiver);
    }

    /**
     * True for 2500 ms after the first back press; a second press in that window exits.
     */
    private boolean is2CallBack;

    @Override
    public void onBackPressed() {
        //我的页面菜单监听back
        if (isShow && MineFragment.popupWindow != null) {
            MineFragment.popupWindow.dismiss();
            isShow = false;
            MineFragment.popupWindow = null;
            realTime.setVisibility(View.GONE);
        } else if (!is2CallBack) {
            is2CallBack = true;
            showToast("再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is2CallBack = false;
                }
            }, 2500);
        } else {
            finish();
        }
    }


    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to false, which hides the overlay.
            isShow = intent.getBooleanExtra("isShow", false);
            if (isShow) {
                realTime.setVisibility(View.VISIBLE);
            } else {
                realTime.setVisibility(View.GONE);
            }
        }

    }

    private void getdate() {
        Logger.d(getVersionName(this));
        // The installed versionName is sent to the server, which decides whether an update exists.
        API.SERVICE.getsytemCheckUpdate(getVersionName(this)).enqueue(new Callback<updatebean>() {
            @Override
            public void onResponse(Call<updatebean> call, Response<updatebean> response) {
                // A null body (for example a non-2xx reply) is routed to onFailure, which does
                // nothing here, so a failed check is silent.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // UpdateService is started with the download URL only when result is "1" and the
                // URL is non-empty; any other result shows the server's message.
                if ("1".equals(response.body().getResult())) {
                    Logger.d(JSON.toJSON(response.body()));
                    if (!TextUtils.isEmpty(response.body().getData().getUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", response.body().getData().getUrl());
                        intent.setClass(FrActivity.this, UpdateService.class);
                        startService(intent);
                    }
                } else {
                    Toast.makeText(FrActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<updatebean> call, Throwable t) {

            }
        });
    }

    /**
     * 返回应用程序在清单文件中的版本号
     */
    public static String getVersionName(Context context) {
        // Returned unchanged if the package lookup fails.
        String verName = "1";
        try {
            String pkName = context.getPackageName();
            verName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    private void uploadToken() {
        // The stored user key and unique value identify the member to the server, together with
        // the current push token.
        String user_key = SharedPreferenceTool.getString(this, "my_key");
        String user_unique = SharedPreferenceTool.getString(this, "my_unique");
        Logger.d(mToken);
        API.SERVICE.getmemberTokenUpdate(user_key, user_unique,mToken).enqueue(new Callback<Tokenbean>() {
            @Override
            public void onResponse(Call<Tokenbean> call, Response<Tokenbean> response) {
                if (response.body() == null) {
                    // A null body is treated like a network error, so both cases log and show
                    // RetroUtil's message for the error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    Logger.d("777");
                } else {
                    Logger.d("789");
                    Toast.makeText(FrActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Tokenbean> call, Throwable t) {
                Logger.d("456");
                t.printStackTrace();
                Toast.makeText(FrActivity.this, RetroUtil.getErrorMsg(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void getToken() {
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The token is stored before uploading, because uploadToken reads it from mToken
                // rather than taking it as a parameter.
                mToken=data.toString();
                Logger.d("pushtoken-----"+ mToken);
                if (Utils.getIsLogin(FrActivity.this)) {
                    uploadToken();
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                Utils.toast(FrActivity.this,""+msg);
            }
        });
    }
}
