/*
 * Hosts a TabLayout over a paging view whose tabs come from a navigation list fetched when the
 * view is created. The first tab is a locally built "全部" entry, followed by the server's entries.
 * Both go to TabLayoutAdapter with the child fragment manager, and each tab then gets its custom
 * view from the adapter. Result "100" opens MyDialog.changeCard and other results toast the server
 * message. Failure does nothing, so the tabs stay empty.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.adapter.TabLayoutAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.NavigationListBean;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GuideFragment extends Fragment {


    /**
     * Set to the activity in onCreateView before netWork runs; the request and the callback both
     * use it.
     */
    private Context mContext;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    TabLayoutAdapter adapter;
    FragmentManager fManager;
    /**
     * Tab entries passed to the adapter: the local "全部" entry first, then the server's entries.
     */
    List<NavigationListBean.Navigation> list = new ArrayList<>();

    public GuideFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Child fragment manager so the paged fragments are nested inside this fragment.
        fManager = getChildFragmentManager();
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // All three callbacks are empty, so tab changes are handled only by the paging view
        // binding.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        netWork();
    }

    /**
     * 网络请求 导航列表
     */
    public void netWork() {
        String user_key = SharedPreferenceTool.getString(mContext, "my_key");
        String user_unique = SharedPreferenceTool.getString(mContext, "my_unique");
        Call<NavigationListBean> listCall = API.SERVICE.getNavigationList(user_key, user_unique);
        listCall.enqueue(new Callback<NavigationListBean>() {
            @Override
            public void onResponse(Call<NavigationListBean> call, Response<NavigationListBean> response) {
                // A missing body goes to onFailure, which does nothing, so no tabs appear and no
                // message is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    // Built locally and put in front, so page 0 is always this entry and server
                    // entries start at position 1.
                    NavigationListBean.Navigation allTab = new NavigationListBean.Navigation();
                    allTab.setClass_name("全部");
                    // A recreated view loads the tabs again, so the old ones are dropped first.
                    list.clear();
                    list.add(allTab);
                    list.addAll(response.body().getData());
                    adapter = new TabLayoutAdapter(fManager, mContext, list);
                    viewPager.setAdapter(adapter);
                    // setupWithViewPager rebuilds the tabs from the adapter, so the custom views
                    // must be set after it or they would be replaced.
                    tabLayout.setupWithViewPager(viewPager);
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        tab.setCustomView(adapter.getTabView(i));
                    }
                } else if ("100".equals(response.body().getResult())) {
                    MyDialog.changeCard(mContext, null);
                } else {
                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NavigationListBean> call, Throwable t) {

            }
        });

    }

}
