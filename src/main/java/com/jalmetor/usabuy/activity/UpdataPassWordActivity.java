/*
 * Resets a forgotten password using a phone number and an SMS verification code. The get-code
 * button checks for an 11-character phone number, disables itself, starts AuthCodeThread and
 * requests a code with type "2". The confirm button runs isInfoTrue and then sends the phone, the
 * code and the MD5 of the trimmed password to forgetPassword. On success it leaves through
 * onBackPressed, which adds a slide animation. AuthCodeThread counts down on a background thread
 * and posts each text change to the UI thread, re-enabling the get-code button when it ends.
 */
package com.jalmetor.usabuy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.BitmapUtils;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.widget.RetroUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdataPassWordActivity extends BaseActivity {

    @BindView(R.id.activity_updata_pass_word)
    LinearLayout activityUpdataPassWord;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_right)
    EditText etPasswordRight;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_pass_word);
        ButterKnife.bind(this);

        // The confirm button's background is the back_change_color drawable with its corners
        // rounded by BitmapUtils.toRoundCorner.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_change_color);
        btnRight.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.toRoundCorner(bitmap, 8, 480, 50)));
    }

    @OnClick({R.id.btn_right, R.id.img_close, R.id.tv_get_auth_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.tv_get_auth_code:
                // The trimmed text must be exactly 11 characters. Trimming keeps inner spaces, so
                // "138 0000 0000" is 13 characters and is rejected.
                if (etPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(UpdataPassWordActivity.this, "请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button here stops a second countdown from starting while one
                    // runs. Only AuthCodeThread re-enables it, after 60 seconds, whether or not
                    // the request succeeds.
                    tvGetAuthCode.setEnabled(false);
                    tvGetAuthCode.setTextColor(Color.parseColor("#cccccc"));
                    //开启一个倒计时线程
                    new AuthCodeThread().start();
                    //调用网络接口
                    API.SERVICE.getAuthCode(etPhone.getText().toString().trim(), "2").enqueue(new Callback<AddressDeleteBean>() {
                        @Override
                        public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                            // A missing body is ignored without a toast, and the countdown keeps
                            // running.
                            if (response.body() == null) {
                                return;
                            }
                            if ("1".equals(response.body().getResult())) {
                                showToast("验证码已发送");
                            } else {
                                showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                            // The throwable's message is turned into display text by
                            // RetroUtil.getErrorMsg.
                            showToast(RetroUtil.getErrorMsg(t.getMessage()));
                        }
                    });
                }
                break;
            case R.id.btn_right:
                if (isInfoTrue()) {
                    String phone = etPhone.getText().toString().trim();
                    String verification_code = etAuthCode.getText().toString().trim();
                    // The password is trimmed before hashing, and only the MD5Util.encrypt result
                    // is sent, never the plain text.
                    String pwd = MD5Util.encrypt(etPassword.getText().toString().trim());
                    Log.e("TAG","forget_phone:"+phone);
                    API.SERVICE.forgetPassword(phone, verification_code, pwd).enqueue(new Callback<AddressDeleteBean>() {
                        @Override
                        public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                            if (response.body() == null) {
                                return;
                            }
                            if ("1".equals(response.body().getResult())) {
                                showToast("密码修改成功!");
                                // Leaving through onBackPressed rather than finish plays the
                                // top-to-bottom exit animation.
                                onBackPressed();
                            }else{
                                showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                            showToast(RetroUtil.getErrorMsg(t.getMessage()));
                        }
                    });

                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which toasts its own message: four
     * emptiness checks, then phone length 11, code length 6, password at least 6, and the two
     * passwords equal. For example, a 5-character password fails with the "6～20" message, and only
     * the minimum of 6 is checked.
     */
    public boolean isInfoTrue() {
        // The emptiness checks use untrimmed text, so "   " passes here and is then rejected by
        // the trimmed length checks below.
        if (etPhone.getText().toString().length() == 0) {
            showToast("手机号不能为空");
            return false;
        } else if (etAuthCode.getText().toString().length() == 0) {
            showToast("验证码不能为空");
            return false;
        } else if (etPassword.getText().toString().length() == 0) {
            showToast("新密码不能为空");
            return false;
        } else if (etPasswordRight.getText().toString().length() == 0) {
            showToast("确认新密码不能为空");
            return false;
        }else if (etPhone.getText().toString().trim().length() != 11) {
            Toast.makeText(UpdataPassWordActivity.this, "手机号位数不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etAuthCode.getText().toString().trim().length() != 6) {
            Toast.makeText(UpdataPassWordActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPassword.getText().toString().trim().length() < 6) {
            Toast.makeText(UpdataPassWordActivity.this, "请输入6～20位密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!etPassword.getText().toString().trim().equals(etPasswordRight.getText().toString().trim())) {
            Toast.makeText(UpdataPassWordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed so it applies to the closing of this
        // activity.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }


    /**
     * Holds the remaining seconds in field i, starting at 60.
     */
    class AuthCodeThread extends Thread {
        int i;

        @Override
        public void run() {
            i = 60;
            while (i > 0) {
                // The posted runnable reads i when it runs on the UI thread, not when it is
                // posted. It shows values from 60 down to 1 followed by " s".
                UpdataPassWordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvGetAuthCode.setText(i + " s");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on, so the countdown always
                    // runs to zero.
                    e.printStackTrace();
                }
                i--;
            }
            // After the last second, the button is enabled again, its color is restored and its
            // text is set back to "click to get".
            UpdataPassWordActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvGetAuthCode.setEnabled(true);
                    tvGetAuthCode.setTextColor(Color.parseColor("#ff6453"));
                    tvGetAuthCode.setText("点击获取");
                }
            });
        }
    }
}
