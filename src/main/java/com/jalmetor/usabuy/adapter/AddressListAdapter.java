/*
 * Binds each address to a row and handles two row actions. The default checkbox asks the server to
 * make a non-default address the default. The edit button opens AddressEditActivity filled from
 * the row. After the server accepts a new default, UPDATE_ADDRESS is posted on EventBus and the
 * row itself is not changed. The loading dialog and toasts go through the owning
 * ShippingAddressActivity.
 */
package com.jalmetor.usabuy.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.AddressEditActivity;
import com.jalmetor.usabuy.activity.ShippingAddressActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressBean;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Rows of the address book: name, phone, full address, the default mark ("设为默认" sets it on
 * the server) and an edit button that opens AddressEditActivity in edit mode.
 */
public class AddressListAdapter extends BaseAdapter {

    /**
     * Used as the context for inflating rows and starting screens, and it provides the shared
     * loading dialog and toasts.
     */
    private final ShippingAddressActivity activity;
    /**
     * Held by reference, not copied.
     */
    private final List<AddressBean.DataBean.Address> list;

    public AddressListAdapter(ShippingAddressActivity activity, List<AddressBean.DataBean.Address> list) {
        this.activity = activity;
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_address_list, parent, false);
        }
        final AddressBean.DataBean.Address address = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(address.getTelete());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(address.getProvince_id()
                + address.getCity_id() + address.getArea_id() + address.getAddress());
        // Computed on each bind and captured by the listener below, so a recycled row's listener
        // always acts on the address it now shows.
        final boolean isDefault = "1".equals(address.getIs_default());
        final CheckBox cbDefault = (CheckBox) convertView.findViewById(R.id.cb_default);
        cbDefault.setChecked(isDefault);
        cbDefault.setText(isDefault ? "默认地址" : "设为默认");
        cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark follows the server: it changes when the reloaded list comes back.
                cbDefault.setChecked(isDefault);
                // Tapping the current default does nothing further; only a non-default address is
                // sent to the server.
                if (!isDefault) {
                    setDefault(address.getAddress_id());
                }
            }
        });
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddressEditActivity.class);
                // An "isAdd" of false together with "address_id" opens the editor on this address.
                // The province, city and area extras carry the row's stored values.
                intent.putExtra("isAdd", false);
                intent.putExtra("title", "地址编辑");
                intent.putExtra("name", address.getName());
                intent.putExtra("phone", address.getTelete());
                intent.putExtra("address", address.getAddress());
                intent.putExtra("province", address.getProvince_id());
                intent.putExtra("city", address.getCity_id());
                intent.putExtra("area", address.getArea_id());
                intent.putExtra("address_id", address.getAddress_id());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    private void setDefault(String addressId) {
        // Shown on the owning activity and dismissed on every path of the callback below.
        activity.showLoading();
        // Only the address id is sent besides the two credentials.
        API.SERVICE.memberAddressEdit(SharedPreferenceTool.getString(activity, "my_key"),
                SharedPreferenceTool.getString(activity, "my_unique"), addressId)
                .enqueue(new Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            // A response without a body is routed to onFailure with an
                            // HttpException, so the dialog is closed in one place and nothing is
                            // shown.
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        activity.dismissLoading();
                        if ("1".equals(response.body().getResult())) {
                            // Success only posts UPDATE_ADDRESS. The row keeps its old mark until
                            // the list data is reloaded.
                            EventBus.getDefault().post(MessageEvent.UPDATE_ADDRESS);
                        } else if ("100".equals(response.body().getResult())) {
                            // Result "100" goes to MyDialog.changeCard; other failures show the
                            // server's message.
                            MyDialog.changeCard(activity, null);
                        } else {
                            activity.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        activity.dismissLoading();
                    }
                });
    }
}
