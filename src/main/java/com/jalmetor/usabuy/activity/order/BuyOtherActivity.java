package com.jalmetor.usabuy.activity.order;

import android.support.v4.app.Fragment;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.fragment.BuyOtherFragment;

/**
 * Agent-buy orders, one tab per order state (the states of TransportOrderActivity). The tab index
 * is the order_type sent to the server.
 */
public class BuyOtherActivity extends TransportOrderActivity {

    @Override
    protected int titleRes() {
        return R.string.orders_buy_title;
    }

    @Override
    protected Fragment page(String state) {
        return BuyOtherFragment.newInstance(state);
    }
}
