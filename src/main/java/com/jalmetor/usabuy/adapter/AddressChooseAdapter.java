/*
 * Binds each address in the given list to a recycled row view that shows the name, the phone, a
 * combined address line and a default mark.
 */
package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.AddressBean;

import java.util.List;

/**
 * Rows of the address picker: name, phone, full address and a mark on the default address.
 */
public class AddressChooseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private final List<AddressBean.DataBean.Address> list;

    public AddressChooseAdapter(Context context, List<AddressBean.DataBean.Address> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_choose, parent, false);
        }
        // Every field and the mark's visibility are set on each bind, so a recycled row never
        // keeps another address's values.
        AddressBean.DataBean.Address address = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(address.getTelete());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(address.getProvince_id()
                + address.getCity_id() + address.getArea_id() + address.getAddress());
        // Only an is_default of "1" shows the mark; any other value, null included, hides it.
        convertView.findViewById(R.id.tv_default)
                .setVisibility("1".equals(address.getIs_default()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
