/*
 * Lists the user's shipping addresses from the server, supports pull-to-refresh, and lets a row be
 * deleted by swiping left. netWork fetches the list and switches between the list, the empty view
 * and the no-network view. A new adapter is built around the fetched list. The swipe-delete
 * callback removes entries from that same list object, so it must match the adapter's data.
 * EventBus events from other screens either close this screen or trigger a reload. A touch
 * listener turns pull-to-refresh off while a gesture is mostly horizontal, so swipes don't start a
 * refresh.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.adapter.AddressListAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressBean;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyCeHuaListView;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShippingAddressActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.lv_address)
    MyCeHuaListView lvAddress;
    @BindView(R.id.tv_add_new)
    TextView tvAddNew;
    @BindView(R.id.none_data)
    LinearLayout noneData;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    /**
     * Replaced by the server's list on each successful load and shared with the adapter; delete
     * positions index into it.
     */
    List<AddressBean.DataBean.Address> list;

    AddressListAdapter adapter;
    /**
     * Touch-down coordinates used to decide whether a move is horizontal or vertical.
     */
    float xstart;
    float ystart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        // Paired with the unregister call in onDestroy so events stop arriving after the screen is
        // gone.
        EventBus.getDefault().register(this);
        initSwipeMenu();
        showLoading();
        netWork();

        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);

        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears rows at once so stale addresses vanish during the reload; adapter is
                // still null if no load has succeeded yet.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                netWork();
            }
        });

    }

    /**
     * Reads the stored user key and unique id and requests the address list; both callbacks end
     * the loading dialog and the refresh header.
     */
    public void netWork() {
        String user_key = SharedPreferenceTool.getString(this, "my_key");
        String user_unique = SharedPreferenceTool.getString(this, "my_unique");
        API.SERVICE.getAddressList(user_key, user_unique)
                .enqueue(new Callback<AddressBean>() {
                    @Override
                    public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            // Takes the server's list object instead of copying into the old one,
                            // which is why a fresh adapter is created below.
                            list = response.body().getData().getAddress_list();
                            if (list.size() == 0) {
                                noneData.setVisibility(View.VISIBLE);
                                lvAddress.setVisibility(View.GONE);
                            } else {
                                lvAddress.setVisibility(View.VISIBLE);
                                noneData.setVisibility(View.GONE);
                            }
                            adapter = new AddressListAdapter(ShippingAddressActivity.this, list);
                            lvAddress.setAdapter(adapter);
                        } else if ("100".equals(response.body().getResult())) {
                            MyDialog.changeCard(ShippingAddressActivity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                        // Runs for every parsed response regardless of result, so the spinner and
                        // pull header always stop.
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        noneNet.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<AddressBean> call, Throwable t) {
                        // Hides both the list and the empty view so only the no-network view
                        // shows.
                        lvAddress.setVisibility(View.GONE);
                        noneData.setVisibility(View.GONE);
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        noneNet.setVisibility(View.VISIBLE);
                    }
                });
    }

    /*-----------滑动菜单----------------*/
    private void initSwipeMenu() {
        // Each row gets a single delete item; its index in onMenuItemClick is therefore always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ShippingAddressActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#E51C23")));
                deleteItem.setWidth(300);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(deleteItem);
            }
        };
        Logger.d("444");
        lvAddress.setMenuCreator(creator);
        lvAddress.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        lvAddress.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Logger.d("" + position);
                String user_key = SharedPreferenceTool.getString(ShippingAddressActivity.this, "my_key");
                String user_unique = SharedPreferenceTool.getString(ShippingAddressActivity.this, "my_unique");
                // Deletes on the server first; the row is removed locally only if the result is
                // "1".
                API.SERVICE.deleteAddress(user_key, user_unique, list.get(position).getAddress_id()).enqueue(new Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Logger.d(position + "   111");
                        if ("1".equals(response.body().getResult())) {
                            // Removing from the shared list and notifying updates the visible rows
                            // without refetching.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                        } else if ("100".equals(response.body().getResult())) {
                            MyDialog.changeCard(ShippingAddressActivity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        dismissLoading();
                    }
                });
                return false;
            }
        });
        lvAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        xstart = event.getX();
                        ystart = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 获取到距离差  
                        int dx = (int) Math.abs(event.getX() - xstart);
                        int dy = (int) Math.abs(event.getY() - ystart);
                        // For a move of dx 40, dy 10 the refresh frame is disabled so the left
                        // swipe reaches the menu; a mostly vertical move turns it back on.
                        // Returning false leaves the event to the list.
                        if (dx > dy) {
                            ptrFrame.setEnabled(false);
                        } else {
                            ptrFrame.setEnabled(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_add_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_add_new:
                Intent intent = new Intent(this, AddressEditActivity.class);
                // The title and isAdd=true extras open the edit screen in add mode.
                intent.putExtra("title", "地址新增");
                intent.putExtra("isAdd", true);
                startActivity(intent);
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // ADDRESSFINISH closes this screen, UPDATE_ADDRESS refetches the whole list; handled on
        // the main thread so views can be changed.
        if (event == MessageEvent.ADDRESSFINISH) {
            onBackPressed();
        }
        if (event == MessageEvent.UPDATE_ADDRESS) {
            netWork();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
