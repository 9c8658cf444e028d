/*
 * Sends one request for an order, an open-box inspection here. On success it posts doneEvent() on
 * EventBus, shows the server's message and closes. titleRes(), explainRes(), doneEvent() and
 * request() are hooks that let a subclass reuse the same layout and flow for another kind of
 * request. submit() is the only caller of request().
 */
package com.jalmetor.usabuy.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.Orderreturnbean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Open-box inspection request for the order in the extras "id", "no" and "type" (the order_type).
 * Success posts OPEN_BOX_PAY, which locks the inspection entry of the detail screens.
 * ReturnDetails_Activity is the same screen for the return request.
 */
public class PayReturn_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_request);
        ((TextView) findViewById(R.id.orders_title)).setText(titleRes());
        ((TextView) findViewById(R.id.orders_number)).setText(getIntent().getStringExtra("no"));
        ((TextView) findViewById(R.id.orders_explain)).setText(explainRes());
        findViewById(R.id.orders_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.orders_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    protected int titleRes() {
        return R.string.orders_inspection_title;
    }

    protected int explainRes() {
        return R.string.orders_inspection_explain;
    }

    protected MessageEvent doneEvent() {
        return MessageEvent.OPEN_BOX_PAY;
    }

    /**
     * Receives its arguments in a fixed order and maps them onto the endpoint. An override may
     * pass them on in a different order, as ReturnDetails_Activity passes type before id.
     */
    protected Call<Orderreturnbean> request(String userKey, String userUnique, String id, String type) {
        return API.SERVICE.getmemberOrderInspection(userKey, userUnique, id, type);
    }

    private void submit() {
        // Both callbacks dismiss the dialog first, before any result is handled.
        showLoading();
        // The credentials are read from preferences on each submit; id and type come from the
        // extras the caller set.
        request(SharedPreferenceTool.getString(this, "my_key"), SharedPreferenceTool.getString(this, "my_unique"),
                getIntent().getStringExtra("id"), getIntent().getStringExtra("type"))
                .enqueue(new Callback<Orderreturnbean>() {
                    @Override
                    public void onResponse(Call<Orderreturnbean> call, Response<Orderreturnbean> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            return;
                        }
                        // Result "1" posts the event and finishes. "100" goes to
                        // MyDialog.changeCard. Any other result only shows the message, and the
                        // screen stays open for another try.
                        if ("1".equals(response.body().getResult())) {
                            EventBus.getDefault().post(doneEvent());
                            showToast(response.body().getMsg());
                            finish();
                        } else if ("100".equals(response.body().getResult())) {
                            MyDialog.changeCard(PayReturn_Activity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Orderreturnbean> call, Throwable t) {
                        // A network failure only closes the dialog and shows no message.
                        dismissLoading();
                    }
                });
    }
}
