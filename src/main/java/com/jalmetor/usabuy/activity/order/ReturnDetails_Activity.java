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
 * Return request for the order in the extras "id", "no" and "type" (the order_type).
 * Success posts RETURN_PAY, which locks the return entry of the detail screens.
 */
public class ReturnDetails_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_request);
        ((TextView) findViewById(R.id.orders_title)).setText(R.string.orders_return_title);
        ((TextView) findViewById(R.id.orders_number)).setText(getIntent().getStringExtra("no"));
        ((TextView) findViewById(R.id.orders_explain)).setText(R.string.orders_return_explain);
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

    private void submit() {
        showLoading();
        API.SERVICE.getmemberOrderReturn(SharedPreferenceTool.getString(this, "my_key"),
                SharedPreferenceTool.getString(this, "my_unique"),
                getIntent().getStringExtra("type"), getIntent().getStringExtra("id"))
                .enqueue(new Callback<Orderreturnbean>() {
                    @Override
                    public void onResponse(Call<Orderreturnbean> call, Response<Orderreturnbean> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            EventBus.getDefault().post(MessageEvent.RETURN_PAY);
                            showToast(response.body().getMsg());
                            finish();
                        } else if ("100".equals(response.body().getResult())) {
                            MyDialog.changeCard(ReturnDetails_Activity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Orderreturnbean> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }
}
