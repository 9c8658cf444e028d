/*
 * Shows the signed-in user's wish list, with pull-to-refresh, loading more rows when the scroll
 * view reaches the bottom, and a left-swipe delete menu on each row. Every fetch adds the
 * requested page's items to one shared list that backs the adapter. A refresh resets the page to 1
 * and clears the list before fetching. The optional "type" extra picks what a tapped row does:
 * broadcast its URL back and close, or open it in a web view. A touch listener decides whether a
 * drag is a sideways swipe or a vertical pull-to-refresh.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jalmetor.usabuy.activity.website.WebViewActivity;
import com.jalmetor.usabuy.adapter.MyWishListAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.MyWishBean;
import com.jalmetor.usabuy.util.MyCeHuaListView;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.view.BottomScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyWishListActivity extends BaseActivity {

    @BindView(R.id.activity_my_wish_list)
    RelativeLayout activityMyWishList;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.none_data)
    LinearLayout noneData;
    @BindView(R.id.lv_mywish)
    MyCeHuaListView lvMywish;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.erw)
    RelativeLayout wishRootLayout;
    @BindView(R.id.bottom_scroll)
    BottomScrollView bottomScroll;
    //我的愿望列表
    List<MyWishBean.DataBean.WistListBean> list;
    /**
     * Page number sent to the server, starting at 1. A refresh sets it back to 1, and reaching the
     * bottom raises it before fetching, so responses for pages 2, 3 and so on are added below the
     * rows already shown.
     */
    int page = 1;
    /**
     * Wraps the same list instance, so changing list and then calling notifyDataSetChanged is
     * enough to update the rows.
     */
    MyWishListAdapter wishAdapter;
    //显示页面的类型是我的愿望页面还是其他页面
    String type = "";
    //初始滑动的位置
    float xstart;//滑动起点
    float ystart;//滑动起点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        initSwipeMenu();
        // Clearing the list and notifying the adapter before the fetch makes page 1 replace the
        // old rows instead of being added after them.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                list.clear();
                wishAdapter.notifyDataSetChanged();
                netWork();
            }
        });

        // Load-more raises page first, so netWork asks for the next page and its response adds
        // rows to the end of the list.
        bottomScroll.registerOnScrollViewScrollToBottom(new BottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                page++;
                netWork();
            }
        });

        wishAdapter = new MyWishListAdapter(MyWishListActivity.this, list);
        lvMywish.setAdapter(wishAdapter);
        // First load, with page still 1.
        netWork();

        //判断显示页面的类型是我的愿望页面还是其他页面
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        Logger.d(type);
        // A non-empty type turns the list into a picker: a tap broadcasts the row's wish URL under
        // a fixed action and closes this screen. With no type, a tap opens the URL in
        // WebViewActivity with an empty urlName.
        if (type.length() > 0) {
            lvMywish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setAction("cn.com.usabuy.daimai.wishs");
                    intent.putExtra("url", list.get(position).getWish_url());
                    sendBroadcast(intent);
                    MyWishListActivity.this.finish();
                }
            });
        } else {
            lvMywish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyWishListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", list.get(position).getWish_url());
                    Logger.d(list.get(position).getWish_url());
                    intent.putExtra("urlName", "");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches one page using the stored my_key and my_unique values and the page number as a
     * string. A null body is passed to onFailure. Result "1" adds the items, "100" shows the
     * login-expired dialog, and any other result shows the server message. Each parsed response
     * then hides the loading indicator, ends the refresh and hides the no-network view.
     */
    public void netWork() {
        showLoading();
        Logger.d(page);
        API.SERVICE.getMyWishList(SharedPreferenceTool.getString(this, "my_key"),
                SharedPreferenceTool.getString(this, "my_unique"), page + "")
                .enqueue(new Callback<MyWishBean>() {
                    @Override
                    public void onResponse(Call<MyWishBean> call, Response<MyWishBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if ("1".equals(response.body().getResult())) {
                            List<MyWishBean.DataBean.WistListBean> arr = response.body().getData().getWist_list();
                            // The empty view appears only when both this page and the rows already
                            // loaded are empty. For example, page 3 returning 0 items while 20
                            // rows are shown keeps the list visible.
                            if (arr.size() == 0 && list.size() == 0) {
                                noneData.setVisibility(View.VISIBLE);
                                lvMywish.setVisibility(View.GONE);
                            } else {
                                lvMywish.setVisibility(View.VISIBLE);
                                noneData.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < arr.size(); i++) {
                                MyWishBean.DataBean.WistListBean myWish = arr.get(i);
                                list.add(myWish);
                            }
                            wishAdapter.notifyDataSetChanged();
                        } else if ("100".equals(response.body().getResult())) {
                            //登录失效弹窗
                            MyDialog.changeCard(MyWishListActivity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        noneNet.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<MyWishBean> call, Throwable t) {
                        dismissLoading();
                        ptrFrame.refreshComplete();
                        noneData.setVisibility(View.GONE);
                        lvMywish.setVisibility(View.GONE);
                        noneNet.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Gives each row one red delete item, 300 px wide. A tap on it sends the row's wish_id to
     * deleteMemberCollection, and the row is removed from the list only when the result is "1".
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyWishListActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#E51C23")));
                deleteItem.setWidth(300);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(deleteItem);
            }
        };

        Logger.d("444");
        lvMywish.setMenuCreator(creator);
        lvMywish.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        lvMywish.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                showLoading();
                // Ends any refresh still running before the delete request starts.
                ptrFrame.refreshComplete();
                Logger.d(position + "           " + index);
                API.SERVICE.deleteMemberCollection(SharedPreferenceTool.getString(MyWishListActivity.this, "my_key")
                        , SharedPreferenceTool.getString(MyWishListActivity.this, "my_unique"),
                        list.get(position).getWish_id()).enqueue(new Callback<AddressDeleteBean>() {
                    @Override
                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        dismissLoading();
                        if ("1".equals(response.body().getResult())) {
                            // position is the final value captured when the menu was clicked, so
                            // the row is removed by that index once the server confirms.
                            list.remove(position);
                            wishAdapter.notifyDataSetChanged();
                        } else if ("100".equals(response.body().getResult())) {
                            //登录失效弹窗
                            MyDialog.changeCard(MyWishListActivity.this, null);
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                        dismissLoading();
                        ptrFrame.refreshComplete();
                    }
                });
                // Returning false lets the swipe menu library close the menu after the click.
                return false;
            }
        });


        // Returning false below means the list still gets every touch, so swipes and item clicks
        // keep working while this listener only switches pull-to-refresh on and off.
        lvMywish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://第一根手指按下
                        // The press position is saved so each later move can be measured from
                        // where the finger went down.
                        xstart = event.getX();
                        ystart = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dx holds the horizontal distance and dy the vertical
                        // one. A mostly sideways drag, e.g. 40px across and 10px down, turns
                        // pull-to-refresh off so the left swipe opening the delete menu is not
                        // taken as a refresh. A mostly vertical drag turns it back on.
                        int dx = (int) Math.abs(event.getX() - xstart);
                        int dy = (int) Math.abs(event.getY() - ystart);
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
}
