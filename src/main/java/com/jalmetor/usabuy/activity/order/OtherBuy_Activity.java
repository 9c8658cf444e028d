/*
 * Loads what an agent-buy order costs and shows its number, title and price. It then creates a
 * WeChat payment for that amount and hands it to the WeChat SDK. onCreate opens the loading dialog
 * and calls load(), whose callback passes the server's data to show() or to fail(); show() stores
 * the fields that wxPay() later reads. The payment outcome arrives later through the receiver
 * registered in onCreate, which posts paidEvent() and closes the screen on success. screenTitle(),
 * paidEvent() and load() are the hooks a subclass overrides to pay a different charge with the
 * same screen.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.WeixinpayBaseBean;
import com.jalmetor.usabuy.entity.otherbuy_bean;
import com.jalmetor.usabuy.simcpux.Constants;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the goods of the agent-buy order in extra "id" through WeChat pay. The result comes back
 * from WXPayEntryActivity as the broadcast "TAG_BROADCAST_WEIXIN_PAY" with extra "code" ("0" =
 * paid). TransportOrderPayActivity reuses this screen for the freight.
 */
public class OtherBuy_Activity extends BaseActivity {
    /**
     * Read from preferences in onCreate before load() runs. They are protected so that an
     * overriding load() can send them too.
     */
    protected String user_key, user_unique;
    /**
     * Set only by show(). wxPay() builds the WeChat order from them, so show() must have run
     * first.
     */
    private String number, title, price;
    private TextView tvNumber, tvTitle, tvPrice;
    private View pay;
    /**
     * Any code other than "0", including a missing extra, counts as not paid and leaves the screen
     * open so the user can pay again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("0".equals(intent.getStringExtra("code"))) {
                EventBus.getDefault().post(paidEvent());
                showToast(R.string.orders_paid);
                finish();
            } else {
                showToast(R.string.orders_not_paid);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ((TextView) findViewById(R.id.orders_title)).setText(screenTitle());
        ((TextView) findViewById(R.id.orders_item_time)).setText(getIntent().getStringExtra("time"));
        tvNumber = (TextView) findViewById(R.id.orders_number);
        tvTitle = (TextView) findViewById(R.id.orders_item_title);
        tvPrice = (TextView) findViewById(R.id.orders_item_price);
        tvNumber.setText(getIntent().getStringExtra("no"));
        findViewById(R.id.orders_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pay = findViewById(R.id.orders_submit);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxPay();
            }
        });
        // Registered before any payment can start and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter("TAG_BROADCAST_WEIXIN_PAY"));
        user_key = SharedPreferenceTool.getString(this, "my_key");
        user_unique = SharedPreferenceTool.getString(this, "my_unique");
        // The dialog opened here is dismissed by the callbacks of load(), so any override of
        // load() must dismiss it on every path.
        showLoading();
        load();
    }

    protected String screenTitle() {
        return getString(R.string.orders_buy_pay_title);
    }

    protected MessageEvent paidEvent() {
        return MessageEvent.OTHER_PAY;
    }

    /**
     * Asks what is due and shows it.
     */
    protected void load() {
        API.SERVICE.getmemberOrderBuyPay(user_key, user_unique, getIntent().getStringExtra("id")).enqueue(new Callback<otherbuy_bean>() {
            @Override
            public void onResponse(Call<otherbuy_bean> call, Response<otherbuy_bean> response) {
                dismissLoading();
                // A response without a body only dismisses the dialog; nothing is shown and the
                // screen stays as it was.
                if (response.body() == null) {
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    otherbuy_bean.DataBean data = response.body().getData();
                    show(data.getOrder_number(), data.getOrder_title(), data.getOrder_price());
                } else {
                    fail(response.body().getResult(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<otherbuy_bean> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Also enables the pay button, because wxPay() can only work once these three values are
     * known.
     */
    protected void show(String number, String title, String price) {
        this.number = number;
        this.title = title;
        this.price = price;
        tvNumber.setText(number);
        tvTitle.setText(title);
        tvPrice.setText(price);
        pay.setEnabled(true);
    }

    /**
     * Result "100" goes to MyDialog.changeCard. Any other failed result shows the server's message
     * as a toast.
     */
    protected void fail(String result, String msg) {
        if ("100".equals(result)) {
            MyDialog.changeCard(this, null);
        } else {
            showToast(msg);
        }
    }

    /**
     * Places the WeChat order (total_fee in fen) and hands its answer to WeChat.
     */
    private void wxPay() {
        // Turns the yuan price into whole fen. "12.345" moves to 1234.5 and rounds half up to
        // "1235"; "99.9" gives "9990". price must be a plain decimal string, or the BigDecimal
        // constructor throws.
        String fee = new BigDecimal(price).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        showLoading();
        // The last argument is the current Unix time in seconds.
        API.SERVICE.getwx_order_create("APP", fee, title, number, String.valueOf(System.currentTimeMillis() / 1000))
                .enqueue(new Callback<WeixinpayBaseBean>() {
                    @Override
                    public void onResponse(Call<WeixinpayBaseBean> call, Response<WeixinpayBaseBean> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            WeixinpayBaseBean.DataBean data = response.body().getData();
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.packageValue = data.getPackageValue();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.sign = data.getSign();
                            // The SDK instance is created and registered with the app id before
                            // sendReq. The payment answer comes back through the broadcast, not
                            // through this callback.
                            IWXAPI api = WXAPIFactory.createWXAPI(OtherBuy_Activity.this, Constants.APP_ID);
                            api.registerApp(Constants.APP_ID);
                            api.sendReq(req);
                        } else {
                            fail(response.body().getResult(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<WeixinpayBaseBean> call, Throwable t) {
                        // A network failure only closes the dialog, and the pay button can be
                        // pressed again.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
