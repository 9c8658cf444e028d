/*
 * Registers a new user by phone number, SMS code and password, then creates and signs in to a
 * matching Hyphenate chat account. Tapping register validates the form, calls the app server's
 * register endpoint, and saves the returned user key and unique id in shared preferences. A worker
 * thread then creates the chat account and posts the outcome to mRegistHndler. On success the
 * handler binds the chat identity to the server user and calls loginEM. The phone and emPassword
 * fields carry the credentials between these asynchronous steps, so they must be set before regist
 * runs.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.RegisterBean;
import com.jalmetor.usabuy.util.BitmapUtils;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_right)
    EditText etPasswordRight;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Created in onCreate on the main thread; regist's worker thread posts what=1 when the chat
     * account is created and what=2 when createAccount throws.
     */
    private Handler mRegistHndler;
    /**
     * Set when register is tapped, then read later by the handler, by the bind request and by the
     * auto-login toast.
     */
    String phone;
    /**
     * Chat password derived from the phone once server registration succeeds; the same value is
     * used to create, bind and log in to the chat account.
     */
    String emPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        //绘制圆角按钮背景
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_change_color);
        // Wraps a rounded-corner copy of the resource bitmap as the register button background.
        btnRegister.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundCorner(bitmap, 8, 480, 50)));

        // A Handler built with no arguments attaches to the looper of the creating thread, here
        // the main one, so handleMessage can touch views directly.
        mRegistHndler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                    String user_key = SharedPreferenceTool.getString(RegisterActivity.this, "my_key");
                    String user_unique = SharedPreferenceTool.getString(RegisterActivity.this, "my_unique");
                    // Relies on my_key and my_unique having been written by the register callback
                    // before regist started; they identify the server user to link with this chat
                    // account.
                    API.SERVICE.bindEasemobInfo(user_key, user_unique, phone, emPassword).enqueue(new retrofit2.Callback<AddressDeleteBean>() {
                        @Override
                        public void onResponse(Call<AddressDeleteBean> call, final Response<AddressDeleteBean> response) {
                            // A null body, as with a non-2xx status, is routed to onFailure so the
                            // register button is re-enabled.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            if ("1".equals(response.body().getResult())) {
                                // The button stays disabled on this path because a successful
                                // login closes the screen.
                                loginEM(phone, emPassword);
                            }else{
                                showToast(response.body().getMsg());
                                btnRegister.setEnabled(true);
                            }
                        }
                        @Override
                        public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                            btnRegister.setEnabled(true);
                        }
                    });
                } else if (msg.what == 2) {
                    Toast.makeText(getApplicationContext(), "注册失败！", Toast.LENGTH_SHORT).show();
                    btnRegister.setEnabled(true);
                }
            }
        };
    }

    @OnClick({R.id.img_close, R.id.tv_get_auth_code, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.tv_get_auth_code:
                // The phone must be exactly 11 characters after trimming; a 10-digit entry shows a
                // toast and sends no request.
                if (etPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "手机号位数不正确", Toast.LENGTH_SHORT).show();
                    break;
                }
                API.SERVICE.getAuthCode(etPhone.getText().toString().trim(), "1").enqueue(new Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            // The link is disabled and the 60-second countdown started only after
                            // the server accepts; a failed request leaves the link usable for
                            // another try.
                            tvGetAuthCode.setEnabled(false);
                            tvGetAuthCode.setTextColor(Color.parseColor("#cccccc"));
                            new AuthCodeThread().start();
                            showToast("验证码已发送");
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        Logger.d(t.getMessage());
                    }
                });
                break;
            case R.id.btn_register:
                // Chain: validate, server register, create chat account, bind, chat login; each
                // step starts only from the previous step's success.
                if (isInfoTrue()) {
                    // Disabled to block duplicate submissions while the chain runs; each failure
                    // branch turns it back on.
                    btnRegister.setEnabled(false);
                    phone = etPhone.getText().toString().trim();
                    String verification_code = etAuthCode.getText().toString().trim();
                    // The password is trimmed and passed through MD5Util.encrypt, so the server
                    // receives that result rather than the typed text.
                    String pwd = MD5Util.encrypt(etPassword.getText().toString().trim());
                    Log.e("TAG", "register_phone:" + phone);
                    API.SERVICE.register(phone, verification_code, pwd).enqueue(new Callback<RegisterBean>() {
                        @Override
                        public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            if ("1".equals(response.body().getResult())) {
                                // Saved before regist is called because the handler reads both
                                // values for the bind request.
                                SharedPreferenceTool.putString(RegisterActivity.this, "my_key", response.body().getData().getUser_key());
                                SharedPreferenceTool.putString(RegisterActivity.this, "my_unique", response.body().getData().getUser_unique());
                                emPassword = Utils.getChatPass(RegisterActivity.this, phone);
                                regist(phone, emPassword);
                            } else {
                                showToast(response.body().getMsg());
                                btnRegister.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterBean> call, Throwable t) {
                            btnRegister.setEnabled(true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * createAccount blocks, so it runs on a new thread and reports back only through mRegistHndler
     * messages.
     */
    private void regist(final String userName, final String passWord) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(userName, passWord);//同步方法
                    Message message = new Message();
                    message.what = 1;
                    mRegistHndler.sendMessage(message);
                } catch (HyphenateException e) {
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
     * Logs out of any existing chat session first and logs in with the new credentials only from
     * the logout success callback, so a failed logout stops the chain here.
     */
    private void loginEM(final String num, final String pwd) {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().login(num, pwd, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // Loads groups and conversations before the UI is told that login
                        // finished.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // View updates, the broadcast and closing the screen are posted to the UI
                        // thread with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Broadcasts login completion, closes the screen, then records the
                                // logged-in flag.
                                Intent intent = new Intent("cn.com.usabuy.loginfinsh");
                                sendBroadcast(intent);
                                onBackPressed();
                                showToast(phone + "已自动登录");
                                Utils.saveIsLogin(RegisterActivity.this, true);
                            }
                        });
                        dismissLoading();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Countdown for the code link: updates the label once a second from 60 down to 1, then
     * restores the link's enabled state, color and text.
     */
    class AuthCodeThread extends Thread {
        int i;

        @Override
        public void run() {
            // 60 passes with a one-second sleep each give roughly a minute before the link works
            // again.
            for (i = 60; i > 0; i--) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvGetAuthCode.setText(i + " s");
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace; the loop carries on counting.
                    e.printStackTrace();
                }
            }

            RegisterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvGetAuthCode.setEnabled(true);
                    tvGetAuthCode.setTextColor(Color.parseColor("#ff6453"));
                    tvGetAuthCode.setText("点击获取");
                }
            });
        }
    }

    /**
     * Checks the rules in a fixed order and toasts only the first failure, returning false;
     * emptiness checks come before length checks. With an 11-digit phone and the code "12345", the
     * code-length message shows. Passwords are compared after trimming, so "abcdef " matches
     * "abcdef".
     */
    public boolean isInfoTrue() {
        boolean isTrue = false;
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (etAuthCode.getText().toString().length() == 0) {
            showToast("验证码不能为空");
        } else if (etPassword.getText().toString().length() == 0) {
            showToast("密码不能为空");
        } else if (etPasswordRight.getText().toString().length() == 0) {
            showToast("确认密码不能为空");
        } else if (etPhone.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "手机号位数不正确", Toast.LENGTH_SHORT).show();
        } else if (etAuthCode.getText().toString().trim().length() != 6) {
            Toast.makeText(this, "验证码位数不正确", Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "请输入6～20位新密码", Toast.LENGTH_SHORT).show();
        } else if (etPasswordRight.getText().toString().trim().length() < 6) {
            Toast.makeText(this, "请输入6～20位确认新密码", Toast.LENGTH_SHORT).show();
        } else if (!etPassword.getText().toString().trim().equals(etPasswordRight.getText().toString().trim())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else {
            isTrue = true;
        }
        return isTrue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom exit animation to every way of leaving, including the close icon and
        // the auto-login path.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }
}
