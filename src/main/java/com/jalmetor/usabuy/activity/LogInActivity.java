/*
 * Runs the login screen, which offers phone-and-password login and third-party login through
 * ShareSDK for WeChat, Weibo and QQ, each followed by a Hyphenate chat sign-in. Phone login posts
 * the phone and an MD5 of the password to the login API. Third-party login authorises the
 * platform, reads the user data from it and posts that to the third-party login API. Both read the
 * same result codes: "1" stores the returned keys and profile in shared preferences, marks the
 * user logged in, closes the screen and signs in to chat. "2" stores the keys, creates a chat
 * account on a worker thread, binds it through bindEasemobInfo and then repeats the matching
 * login, chosen by the is_third field that the click handler sets before any request.
 */
package com.jalmetor.usabuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.LoginBean;
import com.jalmetor.usabuy.util.BitmapUtils;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as Handler.Callback for the toasts posted through UIHandler, and as the ShareSDK listener
 * for the authorisation started in wechatLogin.
 */
public class LogInActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Message codes read by handleMessage; onCancel, onComplete and the four-argument login post
     * them through UIHandler.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.img_login_wechat)
    ImageView imgLoginWechat;
    @BindView(R.id.img_login_sina)
    ImageView imgLoginSina;
    @BindView(R.id.img_login_qq)
    ImageView imgLoginQq;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * Third-party profile values copied from the platform database in the four-argument login;
     * openid and the profile are read again by mRegistHndler when it binds a third-party chat
     * account and repeats thirdLogin.
     */
    private String token = "";
    private String name = "";
    private String image = "";
    private String openid = "";
    private String unionid = "";
    /**
     * Platform label sent to thirdLogin; the click handler sets it to wechat, weibo or qq before
     * authorisation starts.
     */
    private String type = "";
    /**
     * 是否为第三方登录
     */
    private String is_third = "";
    /**
     * Receives the outcome of regist on the thread that created the activity. It never reads
     * msg.what, so the bind request goes out whether createAccount succeeded or threw. The branch
     * follows is_third: "1" binds the phone and then reruns the phone login with the stored hash,
     * and "2" binds openid and then reruns thirdLogin with the stored profile fields.
     */
    private Handler mRegistHndler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The key and unique id were saved by the "2" branch of login or thirdLogin just
            // before regist ran.
            String user_key = SharedPreferenceTool.getString(LogInActivity.this, "my_key");
            String user_unique = SharedPreferenceTool.getString(LogInActivity.this, "my_unique");
            if (is_third.equals("1")) {
                API.SERVICE.bindEasemobInfo(user_key, user_unique, phoneIndex, emPassword).enqueue(new retrofit2.Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            // Retrofit gives a null body for a non-2xx status, so that case is
                            // routed to onFailure and the toast and loading cleanup happen in one
                            // place; the other callbacks in this class do the same.
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            // Uses phoneIndex and pwdIndex kept from the click, so the retry sends
                            // the same phone and the same hashed password.
                            login(phoneIndex, pwdIndex);
                        } else {
                            showToast(response.body().getMsg());
                            dismissLoading();
                        }

                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        showToast(t.getMessage());
                        dismissLoading();
                    }
                });
            } else if (is_third.equals("2")) {
                Logger.d("555   " + openid);
                API.SERVICE.bindEasemobInfo(user_key, user_unique, openid, emPassword).enqueue(new retrofit2.Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            Logger.d("type=" + type + " openid=" + openid + " unionid=" + unionid +
                                    " name=" + name + " image=" + image);
                            thirdLogin(type, openid, unionid, name, image);
                        } else {
                            showToast("444" + response.body().getResult());
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        showToast(t.getMessage());
                    }
                });
            }
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy; it closes this screen when the
     * login-finish broadcast arrives.
     */
    BroadcastReceiver receiver;
    /**
     * Static flag set to true in onBackPressed, so other screens can read it without an instance.
     */
    public static boolean isBack;
    /**
     * Phone and MD5 password from the last phone login, kept so mRegistHndler can repeat that
     * login after binding the chat account.
     */
    String phoneIndex;
    String pwdIndex;
    /**
     * Chat password from Utils.getChatPass, set just before regist and reused by mRegistHndler for
     * the bind request, so account creation and binding use the same value.
     */
    String emPassword;

    /**
     * 当Activity被创建的时候调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);
        // Initialised here, before the click handler builds any Platform objects.
        ShareSDK.initSDK(this);

        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.back_change_color);
        // A rounded-corner copy of the decoded drawable becomes the login button background.
        btnLogin.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundCorner(bt, 8, 480, 50)));
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter("cn.com.usabuy.loginfinsh");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, filter);
    }

    /**
     * 当监听按钮点击时调用
     */
    @OnClick({R.id.btn_login, R.id.img_login_wechat, R.id.img_login_sina, R.id.img_login_qq, R.id.tv_forget_pwd, R.id.tv_to_register, R.id.img_close})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.btn_login://当登录按钮被点击时

                // Phone login saves an empty marker through saveIsNum, while the three third-party
                // branches save "1".
                Utils.saveIsNum(this, "");

                // Set before the request so mRegistHndler takes the phone branch if the server
                // answers "2".
                is_third = "1";
                if (isInfoTrue()) {
                    phoneIndex = etPhone.getText().toString().trim();
                    // Only the MD5 of the trimmed password is sent, and the same hash is kept in
                    // pwdIndex for the retry.
                    pwdIndex = MD5Util.encrypt(etPassword.getText().toString().trim());
                    login(phoneIndex, pwdIndex);
                }
                break;
            case R.id.img_login_wechat://当微信图标被点击时

                Utils.saveIsNum(this, "1");

                type = "wechat";
                is_third = "2";
                // All three platforms go through wechatLogin despite its name; only the Platform
                // instance differs.
                wechatLogin(new Wechat(this));
                break;
            case R.id.img_login_sina://当微博图标被点击时

                Utils.saveIsNum(this, "1");

                type = "weibo";
                is_third = "2";
                wechatLogin(new SinaWeibo(this));
                break;
            case R.id.img_login_qq://当QQ图标被点击时

                Utils.saveIsNum(this, "1");

                type = "qq";
                is_third = "2";
                wechatLogin(new QQ(this));
                break;
            case R.id.tv_forget_pwd://当忘记密码框被点击时
                Intent forgetPwd = new Intent(this, UpdataPassWordActivity.class);
                startActivity(forgetPwd);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
                break;
            case R.id.tv_to_register://当立即注册被点击时
                Intent toRegister = new Intent(this, RegisterActivity.class);
                startActivity(toRegister);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);
                break;
        }
    }

    //第三方授权登录
    private void wechatLogin(Platform plat) {
        // A still-valid authorisation is removed first, so each tap asks the platform again
        // instead of reusing a stored session.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }

        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);

        // Requests the current user's profile; the answer arrives through onComplete with
        // ACTION_USER_INFOR, or through onCancel or onError.
        plat.showUser(null);
    }

    // 登录授权
    private void login(String plat, String userId, HashMap<String, Object> userInfo, Platform platform) {
        // Posts MSG_LOGIN with the platform name so handleMessage shows the logging-in toast, then
        // copies the profile from the platform database into the fields.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
        unionid = platform.getDb().get("unionid");
        if (unionid.length() == 0)
            unionid = "";
        openid = platform.getDb().getUserId();
        token = platform.getDb().getToken();
        name = platform.getDb().getUserName();
        image = platform.getDb().getUserIcon();
        Logger.d("type=" + type + " openid=" + openid + " unionid=" + unionid +
                " name=" + name + " image=" + image);
        // The copied values also stay in the fields, where mRegistHndler reads them if the server
        // answers "2".
        thirdLogin(type, openid, unionid, name, image);
    }

    /**
     * 网络请求登录接口
     */
    public void login(final String phone, String pwd) {
        // The loading indicator shown here is hidden by this callback on result "1", on another
        // result or on failure; on result "2" it stays up until the bind chain ends.
        showLoading();
        API.SERVICE.login(phone, pwd).enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Result "1": the keys, chat credentials and profile are written to preferences
                // before the logged-in flag, then the screen closes and the chat sign-in is
                // started last.
                if ("1".equals(response.body().getResult())) {
                    LoginBean.DataBean data = response.body().getData();
                    SharedPreferenceTool.putString(LogInActivity.this, "my_key", data.getUser_key());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_unique", data.getUser_unique());

                    SharedPreferenceTool.putString(LogInActivity.this, "phone_verification", data.getPhone_verification());
                    SharedPreferenceTool.putString(LogInActivity.this, "easemob_name", data.getEasemob_info().getEasemob_name());
                    SharedPreferenceTool.putString(LogInActivity.this, "easemob_password", data.getEasemob_info().getEasemob_password());
                    SharedPreferenceTool.putString(LogInActivity.this, "nick_name", data.getNick_name());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_avatar", data.getUser_avatar());
                    SharedPreferenceTool.putString(LogInActivity.this, "phone", phone);

                    dismissLoading();

                    Utils.saveIsLogin(LogInActivity.this, true);

                    finish();
                    overridePendingTransition(R.anim.out_from_right, R.anim.in_from_left);
                    loginEM(data.getEasemob_info().getEasemob_name(), data.getEasemob_info().getEasemob_password());

                } else if ("2".equals(response.body().getResult())) {
                    LoginBean.DataBean data = response.body().getData();
                    SharedPreferenceTool.putString(LogInActivity.this, "my_key", data.getUser_key());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_unique", data.getUser_unique());
                    emPassword = Utils.getChatPass(LogInActivity.this, phone);
                    regist(phone, emPassword);
                } else {
                    showToast(response.body().getMsg());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // A failure only hides the loading indicator and logs the message; no toast is
                // shown.
                dismissLoading();
                Logger.d("" + t.getMessage());
            }
        });
    }

    /**
     * 环信注册
     */
    private void regist(final String userName, final String passWord) {
        // createAccount blocks on the network, so it runs on a new thread and reports through
        // mRegistHndler, with what 1 on success and 2 on HyphenateException; the handler treats
        // both the same.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(userName, passWord);
                    Message message = new Message();
                    message.what = 1;
                    mRegistHndler.sendMessage(message);
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    Logger.d(e.getMessage());
                    mRegistHndler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * 环信方法登录
     */
    private void loginEM(final String num, final String pwd) {
        // Signs out of any earlier chat session first. The login runs only inside the logout
        // success callback, so if logout reports an error, no login follows and dismissLoading is
        // not called.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

                EMClient.getInstance().login(num, pwd, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // After sign-in, the chat client loads the stored groups and conversations
                        // before the success toast.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // The chat callbacks run off the main thread, so the toast is posted
                        // through runOnUiThread.
                        LogInActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录成功");
                            }
                        });
                        dismissLoading();
                    }

                    @Override
                    public void onError(int i, String s) {
                        dismissLoading();
                    }

                    @Override
                    public void onProgress(int i, String s) {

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

    /**
     * 网络请求授权登录结果
     */

    public void thirdLogin(String autoType, final String open_id, String id, final String name, final String head) {
        // Reads the same result codes as the phone login, but the chat account is named by
        // open_id, and loading is hidden after every parsed response, whatever its result.
        API.SERVICE.thirdLogin(autoType, open_id, id, name, head).enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Logger.d(response.body().getResult() + "333");
                if ("1".equals(response.body().getResult())) {
                    LoginBean.DataBean data = response.body().getData();
                    SharedPreferenceTool.putString(LogInActivity.this, "my_key", data.getUser_key());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_unique", data.getUser_unique());
                    SharedPreferenceTool.putString(LogInActivity.this, "phone_verification", data.getPhone_verification());
                    SharedPreferenceTool.putString(LogInActivity.this, "easemob_name", data.getEasemob_info().getEasemob_name());
                    SharedPreferenceTool.putString(LogInActivity.this, "easemob_password", data.getEasemob_info().getEasemob_password());
                    SharedPreferenceTool.putString(LogInActivity.this, "nick_name", data.getNick_name());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_avatar", data.getUser_avatar());

                    Utils.saveIsLogin(LogInActivity.this, true);

                    finish();
                    overridePendingTransition(R.anim.out_from_right, R.anim.in_from_left);

                    loginEM(data.getEasemob_info().getEasemob_name(), data.getEasemob_info().getEasemob_password());
                } else if ("2".equals(response.body().getResult())) {
                    LoginBean.DataBean data = response.body().getData();
                    SharedPreferenceTool.putString(LogInActivity.this, "my_key", data.getUser_key());
                    SharedPreferenceTool.putString(LogInActivity.this, "my_unique", data.getUser_unique());
                    // open_id here is the same value as the openid field set in the four-argument
                    // login, which mRegistHndler later sends to bindEasemobInfo.
                    emPassword = Utils.getChatPass(LogInActivity.this, open_id);
                    regist(open_id, emPassword);
                } else {
                    showToast(response.body().getMsg());
                }
                Logger.d(response.body().getResult());
                dismissLoading();
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                Logger.d(t.getMessage().toString());
                showToast(t.getMessage().toString());
            }
        });
    }

    /**
     * 判断手机号和密码是否为空
     */
    public boolean isInfoTrue() {

        // Checks in order and stops at the first failure: raw phone empty, raw password empty,
        // trimmed phone not exactly 11 characters, trimmed password under 6 characters. Example: a
        // phone of two spaces passes the first check, trims to length 0 and fails the 11-character
        // check.
        boolean isTrue = false;
        if (etPhone.getText().toString().length() == 0) {
            showToast("手机号不能为空");
        } else if (etPassword.getText().toString().length() == 0) {
            showToast("密码不能为空");
        } else if (etPhone.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "手机号位数不正确", Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "请输入6～20位密码", Toast.LENGTH_SHORT).show();
        } else {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * 当对手机进行按返回键操作时触发
     */
    @Override

    public void onBackPressed() {
        // Sets the static flag and opens FrActivity before super.onBackPressed finishes this
        // screen; the close icon takes the same path.
        isBack = true;
        Intent intent = new Intent(this, FrActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
        Logger.d("---------------------------->>>>>>onBackPress");
        super.onBackPressed();
    }

    /**
     * Runs for messages posted through UIHandler with this activity as the callback; each handled
     * code only shows a toast and prints a marker.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                // The logining string resource is formatted with the platform name that the
                // four-argument login passes as msg.obj.
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

                System.out.println("---------------");

            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");


            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");


            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");


            }
            break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled user-info request produces a toast; other cancelled actions are
        // ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action leads into the platform login; the printouts below run for
        // every completed action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res, platform);
        }
        System.out.println(res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
        platform.getDb().getToken();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Any delivery finishes this activity; the intent's contents are never read.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }
    }
}
