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
import com.jalmetor.usabuy.fragment.BuyOtherFragment;

/**
 * Agent-buy orders, one tab per order state (the states of TransportOrderActivity). The tab index
 * is the order_type sent to the server.
 */
public class BuyOtherActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tabs);
        ((TextView) findViewById(R.id.orders_title)).setText(R.string.orders_buy_title);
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
                return BuyOtherFragment.newInstance(String.valueOf(position));
            }

            @Override
            public int getCount() {
                return TransportOrderActivity.STATES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TransportOrderActivity.STATES[position];
            }
        });
        ((TabLayout) findViewById(R.id.orders_tabs)).setupWithViewPager(pager);
    }
}
