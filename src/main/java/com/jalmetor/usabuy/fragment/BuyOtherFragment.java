/*
 * Shows a paged list of purchase orders of one type, given through newInstance's argument, and
 * opens an order's detail screen when a row is tapped. A load can start from the first view, a
 * pull-down refresh, a pull-up load-more or a payment event from EventBus. Each load sends the
 * stored credentials, the page number and the type to the server, then appends the returned orders
 * to list, which the adapter displays. page and list are the shared state: refresh and events
 * reset them to page 1 and an empty list, while load-more advances page and keeps the list. The
 * pull frame switches between refresh-only and both directions depending on whether the list holds
 * orders.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.order.GenerationBuyDetailActivity;
import com.jalmetor.usabuy.adapter.BuyOtherAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.BuyOtherbean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyOtherFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Order type sent with every request; it stays null when the fragment was created without
     * arguments.
     */
    private String type;
    /**
     * One-based page number sent to the server.
     */
    private int page=1;
    private BuyOtherAdapter adapter;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.none_data)
    LinearLayout noneData;
    /**
     * Starts at 0 and is only ever set to 5, so the loading dialog shows only on this instance's
     * first request.
     */
    int index;

    /**
     * Accumulates orders across pages and is the adapter's backing list, so it must be changed in
     * place, never replaced.
     */
    private List<BuyOtherbean.DataBean.OrderBuyListBean> list=new ArrayList<>();
    public BuyOtherFragment() {
        // Required empty public constructor
    }


    public static BuyOtherFragment newInstance(String param1) {
        BuyOtherFragment fragment = new BuyOtherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registering here pairs with the unregister in onDestroy, so events reach the fragment for
     * its whole lifetime, even while its view is gone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_transport, container, false);
        ButterKnife.bind(this,view);
        initView();

        return view;
    }

    private void initView() {
        // A recreated view starts again from page 1 on an empty list.
        page=1;
        list.clear();
        // The request is enqueued asynchronously, so the adapter created below already exists when
        // the response arrives.
        initData();

        adapter=new BuyOtherAdapter(getActivity(),list);
        listview.setAdapter(adapter);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            // Pull-up asks for the next page and appends it, e.g. page 2 becomes 3.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                initData();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down drops all loaded orders and starts again from page 1.
                page=1;
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    private void initData() {

        if (index<1){
            index=5;
            showLoading();
        }
        // Credentials are read from shared preferences on each request, so a new login is picked
        // up on the next load.
        String key= SharedPreferenceTool.getString(getActivity(),"my_key");
        String unique=SharedPreferenceTool.getString(getActivity(),"my_unique");
        Call<BuyOtherbean> call =API.SERVICE.getmemberOrderBuy(key,unique,""+page,type);
        call.enqueue(new Callback<BuyOtherbean>() {
            @Override
            public void onResponse(Call<BuyOtherbean> call, Response<BuyOtherbean> response) {
                // With no body the list is left as it was, and both indicators are stopped before
                // returning.
                if(response.body()==null){
                    ptrFrame.refreshComplete();
                    dismissLoading();
                    return;
                }
                noneNet.setVisibility(View.GONE);
                if (response.body().getResult().equals("1")){
                    // list.size() below is the running total, not this page's count. If page 3
                    // comes back empty while 20 orders are already loaded, the first branch still
                    // runs and the mode stays BOTH.
                    list.addAll(response.body().getData().getOrder_buy_list());
                    Logger.d(list.size());
                    if (list.size()>0){
                        // The listener is set again on each successful load and reads the current
                        // list, so a position always maps to a loaded order.
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent =new Intent(getActivity(),GenerationBuyDetailActivity.class);
                                intent.putExtra("id",list.get(position).getOrders().getOrder_id());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                            }
                        });
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        // BOTH enables pull-up load-more once at least one order is present.
                        ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
                        noneData.setVisibility(View.GONE);
                    }else if(page==1){
                        noneData.setVisibility(View.VISIBLE);
                        ptrFrame.refreshComplete();
                        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }else if("100".equals(response.body().getResult())){
                    //重新登陆
                    MyDialog.changeCard(getActivity(),null);
                }else{
                    // Any other result code is shown as the server's message over the no-data
                    // view.
                    noneData.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    ptrFrame.refreshComplete();
                }
                // Reached by every non-null path, including re-login, so the dialog and the
                // indicator always stop.
                dismissLoading();
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(Call<BuyOtherbean> call, Throwable t) {
                noneData.setVisibility(View.GONE);
                noneNet.setVisibility(View.VISIBLE);
                ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                ptrFrame.refreshComplete();
                dismissLoading();
            }
        });
    }

    private void loadmore() {

        ptrFrame.refreshComplete();
    }

    /**
     * Delivered on the main thread, so the views can be touched here. Each of the three payment
     * events triggers the same reset to page 1 and a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if(event==MessageEvent.OTHER_PAY){
            page=1;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
        if(event==MessageEvent.TRANSPORT_PAY){
            page=1;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }if(event==MessageEvent.PAY){
            page=1;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
