package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.OrderTransportBean;

import java.util.List;

/**
 * Rows of OrderTransportFragment: tracking number, status, order number, time and total price.
 * Taps are handled by the fragment's list listener.
 */
public class OrderTransportAdapter extends BaseAdapter {
    private Context context;
    /**
     * The fragment's own list; the fragment appends each page to it before calling addData.
     */
    private List<OrderTransportBean.DataBean.OrderExpressListBean> list;

    public OrderTransportAdapter(Context context, List<OrderTransportBean.DataBean.OrderExpressListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The page is already in the shared list (OrderTransportFragment.loadmore), so only redraw.
     */
    public void addData(List<OrderTransportBean.DataBean.OrderExpressListBean> page) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        OrderTransportBean.DataBean.OrderExpressListBean order = list.get(position);
        ((TextView) convertView.findViewById(R.id.orders_item_title)).setText("运单号：" + order.getTarcking_no());
        ((TextView) convertView.findViewById(R.id.orders_item_status)).setText(order.getOrder_status_text());
        ((TextView) convertView.findViewById(R.id.orders_item_number)).setText("订单号：" + order.getOrder_number());
        ((TextView) convertView.findViewById(R.id.orders_item_time)).setText(order.getOrder_time());
        ((TextView) convertView.findViewById(R.id.orders_item_price)).setText("￥" + order.getOrder_total_price());
        return convertView;
    }
}
