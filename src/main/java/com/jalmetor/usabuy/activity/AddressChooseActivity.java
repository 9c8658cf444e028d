/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list and lets them pick one for
 * an order. netWork fetches the list with the key and unique values kept in SharedPreferenceTool.
 * It replaces the list field and builds a fresh adapter on it, and it runs on create, on every
 * resume and on each pull. Tapping a row sends the chosen address id with the order id from the
 * launching intent. On success the row's name, phone and joined address go into the launching
 * intent, flag is set, and onBackPressed returns them with result code 100, or 200 when nothing
 * was confirmed.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.adapter.AddressChooseAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressBean;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.MyListView;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddressChooseActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.none_data)
    LinearLayout noneData;
    @BindView(R.id.lv_address)
    MyListView lvAddress;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.activity_address_choose)
    LinearLayout activityAddressChoose;


    /**
     * The intent that started this screen, reused as the result intent, so the caller gets back
     * its own extras plus name, tel and add.
     */
    Intent intent;

    /**
     * Replaced wholesale by each successful netWork rather than filled in place; a new adapter is
     * built on the new list each time.
     */
    List<AddressBean.DataBean.Address> list;
    AddressChooseAdapter adapter;

    /**
     * Set only after the server accepts a chosen address; onBackPressed uses it to choose between
     * result codes 100 and 200.
     */
    boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_choose);
        ButterKnife.bind(this);

        intent = getIntent();
        list = new ArrayList<>();
        netWork();
        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // netWork replaces list on success anyway; clearing first leaves the adapter's
                // list empty until the response arrives, and netWork closes the pull indicator.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                netWork();
            }
        });

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                showLoading();
                // Links the order named by the launching intent's id extra to this row's address.
                // The callback reads list when the response arrives, so it uses whatever list the
                // latest netWork assigned.
                API.SERVICE.memberOrderAddress(SharedPreferenceTool.getString(AddressChooseActivity.this, "my_key"),
                        SharedPreferenceTool.getString(AddressChooseActivity.this, "my_unique"),
                        getIntent().getStringExtra("id"),
                        list.get(position).getAddress_id())
                        .enqueue(new Callback<AddressDeleteBean>() {
                            @Override
                            public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                                // A null body, as with a non-2xx status, is routed to onFailure so
                                // the loading view is still dismissed.
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                Logger.d(response.body().getResult());
                                if ("1".equals(response.body().getResult())) {
                                    flag = true;
                                    intent.putExtra("name", list.get(position).getName());
                                    intent.putExtra("tel", list.get(position).getTelete());
                                    // Province, city, area and street are joined with no
                                    // separator; for example "A" + "B" + "C" + "12 Main St" gives
                                    // "ABC12 Main St".
                                    intent.putExtra("add", list.get(position).getProvince_id()
                                            + list.get(position).getCity_id()
                                            + list.get(position).getArea_id()
                                            + list.get(position).getAddress());
                                    dismissLoading();
                                    onBackPressed();
                                } else if ("100".equals(response.body().getResult())) {
                                    // For result "100", MyDialog.changeCard is called with no
                                    // follow-up events and the screen stays open.
                                    MyDialog.changeCard(AddressChooseActivity.this, null);
                                } else {
                                    showToast(response.body().getMsg());
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                                dismissLoading();
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both codes carry the launching intent; only 100 means its name, tel and add extras come
        // from a confirmed choice.
        if (flag) {
            setResult(100, intent);
        } else {
            setResult(200, intent);
        }
        super.onBackPressed();
    }

    /**
     * Loads the address list and toggles the empty-data and no-network views. Both callbacks end
     * the pull-to-refresh animation and dismiss the loading view, and a null body is sent to
     * onFailure.
     */
    public void netWork(){
        showLoading();
        API.SERVICE.getAddressList(SharedPreferenceTool.getString(AddressChooseActivity.this,"my_key"),
                SharedPreferenceTool.getString(AddressChooseActivity.this,"my_unique"))
                .enqueue(new Callback<AddressBean>() {
                    @Override
                    public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Only result "1" replaces the list; any other result leaves the previous
                        // list and adapter on screen.
                        if ("1".equals(response.body().getResult())){
                            list = response.body().getData().getAddress_list();
                            // An empty list still gets an adapter, so earlier rows are cleared
                            // while the empty view shows.
                            if (list.size() == 0){
                                noneData.setVisibility(View.VISIBLE);
                            }else {
                                noneData.setVisibility(View.GONE);
                            }
                            adapter = new AddressChooseAdapter(AddressChooseActivity.this,list);
                            lvAddress.setAdapter(adapter);
                        }else if("100".equals(response.body().getResult())){
                            MyDialog.changeCard(AddressChooseActivity.this,null);
                        }else {
                            showToast(response.body().getMsg());
                        }
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        // Any answer with a body hides the no-network view, even a failed
                        // result; only onFailure shows it.
                        noneNet.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<AddressBean> call, Throwable t) {
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        noneNet.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The root layout is clickable too: a click on it opens ShippingAddressActivity, and onResume
     * reloads the list when the user comes back.
     */
    @OnClick({R.id.img_back, R.id.activity_address_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.activity_address_choose:
                Intent intent = new Intent(this, ShippingAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads on every return to the screen, including the first start, so at launch both onCreate
     * and onResume issue a request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        netWork();
    }
}
