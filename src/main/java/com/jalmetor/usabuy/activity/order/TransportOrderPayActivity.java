/*
 * Reuses OtherBuy_Activity's screen, receiver and WeChat flow to pay an order's freight. Only the
 * title, the event posted after paying and the request that loads the amount differ.
 */
package com.jalmetor.usabuy.activity.order;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.TransportOrderPayBean;
import com.jalmetor.usabuy.util.MessageEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the freight of the order in extras "id" and "type" (the order_type) through WeChat pay, as
 * OtherBuy_Activity does for goods. The optional extra "tittle" names the screen.
 */
public class TransportOrderPayActivity extends OtherBuy_Activity {

    @Override
    protected String screenTitle() {
        // The caller may name the screen with the "tittle" extra; without it, the default freight
        // title is used.
        String tittle = getIntent().getStringExtra("tittle");
        return tittle != null ? tittle : getString(R.string.orders_transport_pay_title);
    }

    @Override
    protected MessageEvent paidEvent() {
        return MessageEvent.TRANSPORT_PAY;
    }

    @Override
    protected void load() {
        // There is no showLoading() here because the parent's onCreate opens the dialog before
        // calling load(), and each callback below dismisses it. This endpoint takes type before
        // id.
        API.SERVICE.getTransportPay(user_key, user_unique, getIntent().getStringExtra("type"), getIntent().getStringExtra("id"))
                .enqueue(new Callback<TransportOrderPayBean>() {
                    @Override
                    public void onResponse(Call<TransportOrderPayBean> call, Response<TransportOrderPayBean> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            TransportOrderPayBean.DataBean data = response.body().getData();
                            // Hands the three values to show(), which enables paying with them,
                            // exactly as the parent's load() does.
                            show(data.getOrder_number(), data.getOrder_title(), data.getOrder_price());
                        } else {
                            fail(response.body().getResult(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<TransportOrderPayBean> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }
}
