/*
 * Shows four horizontal strips of brands and products for one navigation id, inside a vertical
 * ScrollView wrapped in a pull-to-refresh frame. onCreateView reads the id and calls netWork. A
 * successful response replaces the four lists and calls initView, which builds the adapters, sizes
 * each strip to its first item, hides empty sections and wires clicks and the refresh handler.
 * Pulling to refresh clears the lists and calls netWork again. While a strip is dragged,
 * bothScrollEvent turns the outer ScrollView and refresh frame off or on, using the touch-start
 * fields shared by all strips.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.horlistview.HorizontalListView;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.website.WebViewActivity;
import com.jalmetor.usabuy.activity.website.WebsiteDetailActivity;
import com.jalmetor.usabuy.adapter.GuideItemBrandAdapter;
import com.jalmetor.usabuy.adapter.GuideItemProductAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.NavigationClass;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GuideElseFragment extends BaseFragment{

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lv_hot)
    HorizontalListView lvHot;
    @BindView(R.id.linear_recommend)
    LinearLayout linearRecommend;
    @BindView(R.id.lv_recommend)
    HorizontalListView lvRecommend;
    @BindView(R.id.lv_special)
    HorizontalListView lvSpecial;
    @BindView(R.id.linear_special)
    LinearLayout linearSpecial;
    @BindView(R.id.lv_single)
    HorizontalListView lvSingle;
    @BindView(R.id.linear_single)
    LinearLayout linearSingle;
    @BindView(R.id.linear_hot)
    LinearLayout linearHot;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Each initView builds a new adapter, but only for a non-empty list, so an adapter stays null
     * until its section first gets data; the refresh handler checks for that.
     */
    GuideItemBrandAdapter hotAdapter;
    GuideItemBrandAdapter recommendAdapter;
    GuideItemProductAdapter specialAdapter;
    GuideItemProductAdapter singleAdapter;
    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE by the touch listener of every strip, together
     * with ystart.
     */
    float xstart;//滑动起始x坐标
    float ystart;
    /**
     * Navigation id taken from the "id" argument and sent with every request.
     */
    String id;
    /**
     * netWork replaces these lists with the response's lists rather than filling them, so each
     * load needs initView to build new adapters.
     */
    private List<NavigationClass.DataBean.Brand> hotList = new ArrayList<>();
    private List<NavigationClass.DataBean.Brand> recommendList = new ArrayList<>();
    private List<NavigationClass.DataBean.Product> specialList = new ArrayList<>();
    private List<NavigationClass.DataBean.Product> singleList = new ArrayList<>();
    /**
     * 小于1时表示首次加载，需显示加载框
     */
    int index;


    public GuideElseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_else, container, false);
        ButterKnife.bind(this, view);
        // Without arguments no request is made and the sections stay as the layout inflated them.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            netWork();

        }
        return view;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Item width passed to every adapter: screen width / 3.5, e.g. 1080 px gives about 308.6.
        double wight = getWight();
        // An empty list hides its whole section and sets no adapter; getItemHeight needs at least
        // one item because it inflates position 0.
        if (hotList.size() != 0) {
            hotAdapter = new GuideItemBrandAdapter(getActivity(), hotList, wight);
            lvHot.setAdapter(hotAdapter);
            // Must follow setAdapter, since getItemHeight reads the adapter from the strip.
            getItemHeight(lvHot);
            bothScrollEvent(lvHot);
            linearHot.setVisibility(View.VISIBLE);
        }else{
            linearHot.setVisibility(View.GONE);
        }
        if (recommendList.size() != 0) {
            recommendAdapter = new GuideItemBrandAdapter(getActivity(), recommendList, wight);
            lvRecommend.setAdapter(recommendAdapter);
            getItemHeight(lvRecommend);
            bothScrollEvent(lvRecommend);
            linearRecommend.setVisibility(View.VISIBLE);
        }else{
            linearRecommend.setVisibility(View.GONE);
        }
        if (singleList.size() != 0) {
            singleAdapter = new GuideItemProductAdapter(getActivity(), singleList, wight);
            lvSingle.setAdapter(singleAdapter);
            getItemHeight(lvSingle);
            bothScrollEvent(lvSingle);
            linearSingle.setVisibility(View.VISIBLE);
        }else{
            linearSingle.setVisibility(View.GONE);
        }
        if (specialList.size() != 0) {
            specialAdapter = new GuideItemProductAdapter(getActivity(), specialList, wight);
            lvSpecial.setAdapter(specialAdapter);
            getItemHeight(lvSpecial);
            bothScrollEvent(lvSpecial);
            linearSpecial.setVisibility(View.VISIBLE);
        }else{
            linearSpecial.setVisibility(View.GONE);
        }

        // Listeners are set even for hidden sections; the position indexes the current list, so
        // the list and the adapter must describe the same items.
        lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), WebsiteDetailActivity.class);
                    // "isHot" is true for the brand strip and false for the recommend strip; both
                    // pass the site id.
                    intent.putExtra("id",hotList.get(position).getSite_id());
                    intent.putExtra("isHot",true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intent);
                }
                // The transition is applied whichever screen was started.
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), WebsiteDetailActivity.class);
                    intent.putExtra("id", recommendList.get(position).getSite_id());
                    intent.putExtra("isHot", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });
        lvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.getIsLogin(getActivity())) {
                    // Product strips open the product's URL in a web screen, passing its Chinese
                    // name as "urlName".
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", singleList.get(position).getProduct_url());
                    intent.putExtra("urlName",singleList.get(position).getChinese_name());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);

            }
        });
        lvSpecial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", specialList.get(position).getProduct_url());
                    intent.putExtra("urlName",specialList.get(position).getChinese_name());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });

        // Each initView sets a new handler, replacing the one from the previous load.
        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Emptying the lists and notifying any existing adapters clears the strips at once
                // while the new request runs.
                hotList.clear();
                recommendList.clear();
                specialList.clear();
                singleList.clear();
                if (hotAdapter != null) hotAdapter.notifyDataSetChanged();
                if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
                if (specialAdapter != null) specialAdapter.notifyDataSetChanged();
                if (singleAdapter != null) singleAdapter.notifyDataSetChanged();
                netWork();
            }
        });
    }

    /**
     * 网络请求   网站类型列表
     */
    public void netWork() {
        // First call only: index below 1 shows the loading dialog, and setting it to 5 stops later
        // calls from doing so.
        if (index<1){
            index = 5;
            showLoading();
        }
        // Both credentials are read from shared preferences on every request.
        String user_key = SharedPreferenceTool.getString(getActivity(), "my_key");
        String user_unique = SharedPreferenceTool.getString(getActivity(), "my_unique");
        Call<NavigationClass> call = API.SERVICE.navigationClass(user_key, user_unique, id);
        call.enqueue(new Callback<NavigationClass>() {
            @Override
            public void onResponse(Call<NavigationClass> call, Response<NavigationClass> response) {
                // A missing body, such as on an HTTP error status, goes to onFailure so the
                // refresh header and dialog still close.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // "1" is success, "100" opens MyDialog.changeCard and any other result shows the
                // server's message.
                if ("1".equals(response.body().getResult())) {
                    Logger.d(JSON.toJSON(response.body()));
                    // Note the mapping: the site list feeds the recommend strip and the brand list
                    // feeds the hot strip.
                    recommendList = response.body().getData().getSite_list();
                    hotList = response.body().getData().getBrand_list();
                    specialList = response.body().getData().getSpecial_list();
                    singleList = response.body().getData().getProduct_list();
                    initView();
                }else if ("100".equals(response.body().getResult())){
                    MyDialog.changeCard(getActivity(),null);
                }else{
                    showToast(response.body().getMsg());
                }
                // Runs after all three result branches, so the header stops and the dialog closes
                // whatever the result.
                ptrFrame.refreshComplete();
                dismissLoading();
            }

            @Override
            public void onFailure(Call<NavigationClass> call, Throwable t) {
                // Failure only ends the indicators; after a refresh the lists are already empty,
                // so the strips stay empty.
                ptrFrame.refreshComplete();
                dismissLoading();
            }
        });
    }

    /**
     * 根据屏幕宽度计算item宽度
     *
     * @return
     */
    public double getWight() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dividing by 3.5 rather than a whole number gives the item width, e.g. 720 px wide screen
        // / 3.5 ≈ 205.7 px.
        return (dm.widthPixels) / 3.5;
    }

    /**
     * 得到item的高度
     *
     * @param listView
     */
    public void getItemHeight(HorizontalListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // Builds the first item with no recycled view and measures it with both specs 0
            // (UNSPECIFIED), so it reports its natural height; the strip takes that height, which
            // assumes every item is as tall as the first.
            View listItem = adapter.getView(0, null, listView);
            listItem.measure(0, 0);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = listItem.getMeasuredHeight();
            listView.setLayoutParams(params);
        }
    }

    /**
     * 滑动冲突
     * listView滑动与scrollView滑动冲突
     *
     * @param listView 需要防冲突的ListView控件
     */
    public void bothScrollEvent(HorizontalListView listView) {
        // Returns false so the strip still handles each touch itself; the listener only switches
        // the outer containers.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        xstart = event.getX();
                        ystart = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: a move of 40 px across and 10 px down gives 40 > 10, so the
                        // outer containers are disabled; equal distances count as vertical and
                        // re-enable them.
                        int distance = (int) Math.abs(event.getX() - xstart);
                        int distanceY = (int) Math.abs(event.getY() - ystart);
                        // A mostly horizontal drag disables the ScrollView and the pull-to-refresh
                        // frame, and a mostly vertical one re-enables them. Lifting the finger
                        // re-enables them too.
                        if (distance > distanceY) {
                            scrollView.setEnabled(false);
                            ptrFrame.setEnabled(false);
                        } else {
                            scrollView.setEnabled(true);
                            ptrFrame.setEnabled(true);
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scrollView.setEnabled(true);
                        ptrFrame.setEnabled(true);
                        break;
                }
                return false;
            }

        });
    }


}
