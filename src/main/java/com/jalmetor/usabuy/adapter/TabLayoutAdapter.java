package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.NavigationListBean;
import com.jalmetor.usabuy.fragment.GuideAllFragment;
import com.jalmetor.usabuy.fragment.GuideElseFragment;

import java.util.List;

/**
 * Guide tab pages: position 0 is the all-shops page, every other position the page of one shop
 * category, which gets the category id as argument "id". A state adapter makes pages that scroll
 * out of reach new fragments, so they start again from their first page when they come back.
 */
public class TabLayoutAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<NavigationListBean.Navigation> list;

    public TabLayoutAdapter(FragmentManager fm, Context context, List<NavigationListBean.Navigation> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new GuideAllFragment();
        }
        GuideElseFragment fragment = new GuideElseFragment();
        Bundle args = new Bundle();
        args.putString("id", list.get(position).getClass_id());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getClass_name();
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.browse_tab_item, null);
        TextView title = (TextView) view.findViewById(R.id.tv_tab_title);
        title.setText(getPageTitle(position));
        return view;
    }
}
