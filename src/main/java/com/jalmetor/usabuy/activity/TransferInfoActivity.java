/*
 * Fetches the current user's transfer (remittance) details from the server and shows them as
 * address fields. onCreate binds the views and then calls netWork, which reads the stored key and
 * unique values from shared preferences and enqueues getTransferInfo. The Retrofit callback fills
 * the fields when the result is "1", opens the change-card dialog and sends a broadcast when it is
 * "100", and otherwise toasts the server message. A response with no body is routed to onFailure,
 * which shows the no-network layout. onClick handles going back, finishing, and opening either
 * chat or login.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.TransferInfoBean;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 汇款信息汇总
 */
public class TransferInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_last_name)
    TextView tvLastName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.county)
    TextView county;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.btn_artificial)
    Button btnArtificial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_info);

        // Binding has to happen before netWork, because the callback writes into these bound
        // views.
        ButterKnife.bind(this);
        netWork();
    }

    public void netWork() {
        showLoading();
        String user_key = SharedPreferenceTool.getString(this, "my_key");
        String user_unique = SharedPreferenceTool.getString(this, "my_unique");
        API.SERVICE.getTransferInfo(user_key,user_unique).enqueue(new Callback<TransferInfoBean>() {
            @Override
            public void onResponse(Call<TransferInfoBean> call, Response<TransferInfoBean> response) {
                // A null body, as with a non-2xx response, is passed to onFailure wrapped in an
                // HttpException, so the loading dialog is dismissed and the no-network layout is
                // shown.
                if (response.body() != null) {
                    TransferInfoBean info = response.body();
                    if("1".equals(info.getResult())){
                        TransferInfoBean.DataBean dataBean = info.getData();
                        tvFirstName.setText(dataBean.getFirst_name());
                        tvLastName.setText(dataBean.getLast_name());
                        tvTel.setText(dataBean.getTelephone());
                        tvCity.setText(dataBean.getCity_name());
                        tvState.setText(dataBean.getState_name());
                        county.setText(dataBean.getCounty_name());
                        tvCountry.setText(dataBean.getCountry_name());
                        tvAddress1.setText(dataBean.getAddress1());
                        tvAddress2.setText(dataBean.getAddress2());
                        tvZipCode.setText(dataBean.getZip_code());
                        // The web value is shown after a label meaning "computer access:".
                        tvUrl.setText("电脑访问："+dataBean.getWeb());
                    }else if("100".equals(response.body().getResult())){
                        MyDialog.changeCard(TransferInfoActivity.this,null);
                        Intent intent = new Intent("cn.com.shengdi.usabuy");
                        sendBroadcast(intent);
                    }else{
                        TransferInfoActivity.this.showToast(info.getMsg());
                    }
                    // This runs for every non-null body, whatever its result code, so a no-network
                    // layout left by an earlier failure is hidden again.
                    noneNet.setVisibility(View.GONE);
                    dismissLoading();
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<TransferInfoBean> call, Throwable t) {
                dismissLoading();
                noneNet.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_finish,R.id.btn_artificial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_finish:
                // The broadcast goes out before onBackPressed, so receivers are notified before
                // this screen closes.
                Intent intent = new Intent("cn.com.shengdi.usabuy");
                sendBroadcast(intent);
                onBackPressed();
                break;
            case R.id.btn_artificial:
                // Only a logged-in user reaches chat, with type "1"; anyone else is sent to the
                // login screen instead.
                if(Utils.getIsLogin(this)){
                    Intent it = new Intent(this, ChatActivity.class);
                    it.putExtra("type","1");
                    startActivity(it);
                }else{
                    Intent it = new Intent(this, LogInActivity.class);
                    startActivity(it);
                }
                // The same transition runs whichever of the two screens was started.
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            default:
                break;
        }
    }
}
