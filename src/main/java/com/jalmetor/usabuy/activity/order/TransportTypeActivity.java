/*
 * Lists the carriers the server offers for one order. When a row is tapped, that carrier is saved
 * on the server before it is returned to the caller. The list is fetched once in onCreate into the
 * list field behind an anonymous BaseAdapter. choose() runs only after a tap and finishes the
 * screen on success. Errors never close the screen, so the user can pick again.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.ExpressListBean;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Carrier choice for the order in extra "order_id". The chosen carrier is saved on the server, then
 * returned to the caller as resultCode 666 with extras "name" and "price".
 */
public class TransportTypeActivity extends BaseActivity {
    /**
     * Filled only by the load in onCreate. The adapter and the click handler read it by position.
     */
    private List<ExpressListBean.DataBean.ExpressBean> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * order_id comes from the extra and the two credentials from preferences. All three are sent
     * with both requests.
     */
    private String order_id, user_key, user_unique;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_type);
        ((TextView) findViewById(R.id.orders_title)).setText(R.string.orders_transport_type_title);
        findViewById(R.id.orders_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        order_id = getIntent().getStringExtra("order_id");
        user_key = SharedPreferenceTool.getString(this, "my_key");
        user_unique = SharedPreferenceTool.getString(this, "my_unique");
        adapter = new BaseAdapter() {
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
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused as it is. Each bind below rewrites all three texts, so
                // no old values remain.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_transport_type, parent, false);
                }
                ExpressListBean.DataBean.ExpressBean express = list.get(position);
                ((TextView) view.findViewById(R.id.orders_item_title)).setText(express.getExpress_name());
                ((TextView) view.findViewById(R.id.orders_item_price)).setText("￥" + express.getExpress_price());
                ((TextView) view.findViewById(R.id.orders_item_explain)).setText(express.getExpress_explain());
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.orders_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap goes to the server first; nothing is returned to the caller until choose()
                // succeeds.
                choose(list.get(position));
            }
        });
        // Both callbacks dismiss the dialog as their first step.
        showLoading();
        API.SERVICE.getChooseExpressInfo(order_id, user_key, user_unique).enqueue(new Callback<ExpressListBean>() {
            @Override
            public void onResponse(Call<ExpressListBean> call, Response<ExpressListBean> response) {
                dismissLoading();
                if (response.body() == null) {
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    // Rows are appended rather than replaced. This load runs once per activity, so
                    // the list starts empty.
                    list.addAll(response.body().getData().getExpress_list());
                    adapter.notifyDataSetChanged();
                } else if ("100".equals(response.body().getResult())) {
                    // Result "100" goes to MyDialog.changeCard. Any other failed result shows the
                    // server's message.
                    MyDialog.changeCard(TransportTypeActivity.this, null);
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpressListBean> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * express is final so that the callback can put its name and price into the result after the
     * server accepts the choice.
     */
    private void choose(final ExpressListBean.DataBean.ExpressBean express) {
        showLoading();
        API.SERVICE.memberOrderExpressUpdate(express.getExpress_id(), order_id, user_key, user_unique).enqueue(new Callback<AddressDeleteBean>() {
            @Override
            public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                dismissLoading();
                if (response.body() == null) {
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    Intent intent = new Intent();
                    intent.putExtra("name", express.getExpress_name());
                    intent.putExtra("price", express.getExpress_price());
                    // Callers must check for resultCode 666, not RESULT_OK. The "name" and "price"
                    // extras come from the tapped row, not from the server's answer.
                    setResult(666, intent);
                    finish();
                } else if ("100".equals(response.body().getResult())) {
                    MyDialog.changeCard(TransportTypeActivity.this, null);
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                // A network failure only closes the dialog, and the screen stays open for another
                // choice.
                dismissLoading();
            }
        });
    }
}
