/*
 * Shows a grid of sites fetched page by page and opens a site's detail screen when a cell is
 * tapped. The pull frame allows both refresh, which clears gridList and reloads page 1, and
 * load-more, which advances page and appends the next page; the first view load behaves like a
 * refresh. netWork reads the stored credentials, requests the current page and, on success, adds
 * the sites to gridList and updates the adapter. When a load-more page fails or is rejected, page
 * is stepped back so the next pull asks for the same page again.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.website.WebsiteDetailActivity;
import com.jalmetor.usabuy.adapter.GuideAllAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.NavigationAll;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideAllFragment extends BaseFragment {
    @BindView(R.id.gv_all_business)
    GridView gvAllBusiness;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    GuideAllAdapter gridAdapter;
    /**
     * Backing list of the adapter; it is cleared and appended in place so the adapter keeps seeing
     * the same object.
     */
    private List<NavigationAll.DataBean.SiteList> gridList = new ArrayList<>();
    int page = 1;
    /**
     * Starts at 0 and is only ever set to 5, so only the first request of this instance shows the
     * loading dialog.
     */
    int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_all, container, false);
        ButterKnife.bind(this, view);
        gridAdapter = new GuideAllAdapter(getActivity(), gridList);
        gvAllBusiness.setAdapter(gridAdapter);
        gvAllBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebsiteDetailActivity.class);
                // The position indexes gridList directly, which holds the same items the adapter
                // shows.
                intent.putExtra("id", gridList.get(position).getSite_id());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });
        // Both directions are enabled from the start, whatever the first page returns.
        ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is advanced before the request, e.g. 2 becomes 3. If that request fails,
                // page goes back to 2.
                page++;
                netWork();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh clears the grid immediately, so it shows empty until page 1 arrives.
                page = 1;
                gridList.clear();
                gridAdapter.notifyDataSetChanged();
                netWork();
            }
        });
        // The list field outlives the view, so it is cleared and paging restarts before the first
        // load to avoid duplicate or missing cells when the view is recreated.
        page = 1;
        gridList.clear();
        gridAdapter.notifyDataSetChanged();
        netWork();
        return view;
    }

    /**
     * Uses the current page value, so callers set page before calling it.
     */
    public void netWork() {
        if (index<1){
            index=5;
            showLoading();
        }
        String user_key = SharedPreferenceTool.getString(getActivity(), "my_key");
        String user_unique = SharedPreferenceTool.getString(getActivity(), "my_unique");
        API.SERVICE.navigationAll(user_key, user_unique, "" + page).enqueue(new Callback<NavigationAll>() {
            @Override
            public void onResponse(Call<NavigationAll> call, Response<NavigationAll> response) {
                // A null body (Retrofit's non-2xx case) gives a load-more's page back, stops the
                // indicators and leaves the grid unchanged.
                if (response.body() == null) {
                    if (page > 1) page--;
                    ptrFrame.refreshComplete();
                    dismissLoading();
                    return;
                }
                // Success appends in server order. After a refresh the list was cleared first, so
                // it then holds page 1 only.
                if ("1".equals(response.body().getResult())) {
                    List<NavigationAll.DataBean.SiteList> arr = response.body().getData().getSite_list();
                    for (int i = 0; i < arr.size(); i++) {
                        gridList.add(arr.get(i));

                    }
                    gridAdapter.notifyDataSetChanged();
                } else if("100".equals(response.body().getResult())){
                    //重新登陆
                    MyDialog.changeCard(getActivity(),null);
                }else{
                    // A rejected load-more gives its page back, e.g. page 3 drops to 2. Page 1 is
                    // never lowered below 1.
                    if (page > 1) page--;
                    showToast(response.body().getMsg());
                }
                // All non-null paths end here, so both the pull indicator and the dialog stop even
                // after a re-login prompt.
                ptrFrame.refreshComplete();
                dismissLoading();
            }

            // On failure, gridList stays unchanged, a load-more's page is given back, and the
            // indicators are stopped.
            @Override
            public void onFailure(Call<NavigationAll> call, Throwable t) {
                if (page > 1) page--;
                dismissLoading();
                ptrFrame.refreshComplete();
            }
        });

    }


}
