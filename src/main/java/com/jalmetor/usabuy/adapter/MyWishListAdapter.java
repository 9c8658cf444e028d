/*
 * Shows the wish list as rows of browse_wish_item, each with the wish name and its link as plain
 * text. The list is shared with the activity, so entries it appends appear once it redraws.
 */
package com.jalmetor.usabuy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.MyWishListActivity;
import com.jalmetor.usabuy.entity.MyWishBean;

import java.util.List;

/** Wish list rows: wish name and its link. Shares the activity's list, which pages append to. */
public class MyWishListAdapter extends BaseAdapter {

    /**
     * Typed as the activity, but used here only as the context for inflating rows.
     */
    private MyWishListActivity context;
    /**
     * The activity's own list, not a copy.
     */
    private List<MyWishBean.DataBean.WistListBean> list;

    public MyWishListAdapter(MyWishListActivity context, List<MyWishBean.DataBean.WistListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Follows the shared list, so appended pages raise the count with no extra bookkeeping.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positional ids, which stay correct while pages are only appended at the end.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view. Both texts are then set for
            // every position.
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_wish_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_wish_name)).setText(list.get(position).getWish_name());
        ((TextView) convertView.findViewById(R.id.tv_wish_url)).setText(list.get(position).getWish_url());
        // Returned as reused or freshly inflated.
        return convertView;
    }
}
