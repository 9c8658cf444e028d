package com.jalmetor.usabuy.activity.order;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.Orderreturnbean;
import com.jalmetor.usabuy.util.MessageEvent;

import retrofit2.Call;

/**
 * Return request for the order in the extras "id", "no" and "type" (the order_type).
 * Success posts RETURN_PAY, which locks the return entry of the detail screens.
 */
public class ReturnDetails_Activity extends PayReturn_Activity {

    @Override
    protected int titleRes() {
        return R.string.orders_return_title;
    }

    @Override
    protected int explainRes() {
        return R.string.orders_return_explain;
    }

    @Override
    protected MessageEvent doneEvent() {
        return MessageEvent.RETURN_PAY;
    }

    @Override
    protected Call<Orderreturnbean> request(String userKey, String userUnique, String id, String type) {
        return API.SERVICE.getmemberOrderReturn(userKey, userUnique, type, id);
    }
}
