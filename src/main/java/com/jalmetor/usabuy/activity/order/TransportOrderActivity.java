/*
 * Builds a title bar and a ViewPager of order-list pages with TabLayout tabs. Each tab's position,
 * as a string, is handed to page() to make its fragment. titleRes() and page() are the hooks
 * BuyOtherActivity overrides.
 */
package com.jalmetor.usabuy.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.fragment.OrderTransportFragment;

/**
 * Transport orders, one tab per order state. The tab index is the order_type sent to the server.
 * BuyOtherActivity is the same screen for agent-buy orders.
 */
public class TransportOrderActivity extends BaseActivity {
    /**
     * Tab labels in server order: position 0 is sent as "0" and position 4 as "4". Reordering or
     * inserting a label changes which orders a tab asks for.
     */
    private static final String[] STATES = {"全部", "待入库", "待付款", "已发货", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tabs);
        ((TextView) findViewById(R.id.orders_title)).setText(titleRes());
        findViewById(R.id.orders_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.orders_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager holds no fragment
                // for the position yet.
                return page(String.valueOf(position));
            }

            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return STATES[position];
            }
        });
        ((TabLayout) findViewById(R.id.orders_tabs)).setupWithViewPager(pager);
    }

    protected int titleRes() {
        return R.string.orders_transport_title;
    }

    protected Fragment page(String state) {
        return OrderTransportFragment.newInstance(state);
    }
}
