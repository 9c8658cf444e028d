/*
 * Turns the caller's list of bought orders into rows of the item_order layout. Each row pairs the
 * entry's order part (status, number and time) with its product part (name and total price). The
 * list is held by reference, so the rows follow whatever the caller puts in it once the view is
 * told to redraw.
 */
package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.BuyOtherbean;

import java.util.List;

/**
 * Rows of BuyOtherFragment: product name, status, order number, time and total price. It shows
 * the fragment's own list, which the fragment fills and then redraws with notifyDataSetChanged.
 */
public class BuyOtherAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy, so additions made by the caller show after
     * notifyDataSetChanged.
     */
    private List<BuyOtherbean.DataBean.OrderBuyListBean> list;

    public BuyOtherAdapter(Context context, List<BuyOtherbean.DataBean.OrderBuyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Read live on each call, so an empty list gives no rows and no error.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, which is safe because every text field is set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        // Each entry must carry both its orders part and its product part, since both are
        // dereferenced at once.
        BuyOtherbean.DataBean.OrderBuyListBean.OrdersBean order = list.get(position).getOrders();
        BuyOtherbean.DataBean.OrderBuyListBean.OrderProductInfoBean product = list.get(position).getOrder_product_info();
        ((TextView) convertView.findViewById(R.id.orders_item_title)).setText(String.valueOf(product.getProduct_name()));
        ((TextView) convertView.findViewById(R.id.orders_item_status)).setText(order.getOrder_status_text());
        ((TextView) convertView.findViewById(R.id.orders_item_number)).setText("订单号：" + order.getOrder_number());
        ((TextView) convertView.findViewById(R.id.orders_item_time)).setText(order.getOrder_time());
        ((TextView) convertView.findViewById(R.id.orders_item_price)).setText("￥" + product.getProduct_total_price());
        // The same view goes back whether it was inflated or recycled.
        return convertView;
    }
}
