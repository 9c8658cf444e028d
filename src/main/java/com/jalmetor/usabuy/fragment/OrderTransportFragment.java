/*
 * Shows a paged, pull-to-refresh list of transport orders filtered by the state string given to
 * newInstance. Pulling down calls initData, which always fetches page 1 and rebuilds the adapter;
 * pulling up calls loadmore, which fetches the page held in page and appends its rows. Both use
 * the stored user key and unique value and check the result code the same way. Payment events from
 * EventBus reset the list and reload it, so the fragment registers in onCreate and unregisters in
 * onDestroy. Tapping a row opens the order detail screen with that row's order_id.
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
import com.jalmetor.usabuy.activity.order.TransportOrderDetailActivity;
import com.jalmetor.usabuy.adapter.OrderTransportAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.OrderTransportBean;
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
import retrofit2.HttpException;
import retrofit2.Response;

public class OrderTransportFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * State filter read from the arguments in onCreate and sent as the last parameter of every
     * getTransportOrder request; it stays null if no arguments were set.
     */
    private String type;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.none_data)
    LinearLayout noneData;
    @BindView(R.id.listview)
    ListView listview;

    private OrderTransportBean data;

    private OrderTransportAdapter adapter;
    /**
     * Rows backing the list view; the item click handler reads order_id from it by position, so it
     * must hold the same rows, in the same order, as the adapter.
     */
    List<OrderTransportBean.DataBean.OrderExpressListBean> list = new ArrayList<>();
    /**
     * Next page number for loadmore: set to 2 after page 1 loads and incremented after each
     * non-empty extra page, e.g. refresh gives 2, a successful pull-up requests "2" and leaves 3.
     */
    private int page;

    public OrderTransportFragment() {
        // Required empty public constructor
    }

    /**
     * The state is stored in the arguments Bundle rather than a field so it is kept when the
     * fragment is recreated; onCreate reads it back.
     */
    public static OrderTransportFragment newInstance(String state) {
        OrderTransportFragment fragment = new OrderTransportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, state);
        fragment.setArguments(args);
        return fragment;
    }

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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_transport, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        // PtrDefaultHandler2 handles both pull directions; the mode set in the callbacks decides
        // which is active, BOTH once a page is shown and REFRESH when there is nothing more to
        // load.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadmore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransportOrderDetailActivity.class);
                // position indexes list, so this relies on list matching the adapter's rows.
                intent.putExtra("order_id", list.get(position).getOrder_id());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });
        // First load runs as soon as the views are bound.
        initData();
    }

    /**
     * Marks whether the loading dialog has been shown: 0 at start and set to 5 on the first
     * initData, so later refreshes show only the pull header.
     */
    int index;

    private void initData() {
        // The loading dialog is shown only on the first load
        if (index < 1) {
            index = 5;
            showLoading();
        }
        String user_key= SharedPreferenceTool.getString(getActivity(),"my_key");
        String user_unique=SharedPreferenceTool.getString(getActivity(),"my_unique");
        // Page is always "1" here; loadmore supplies later pages.
        Call<OrderTransportBean> call = API.SERVICE.getTransportOrder(user_key,user_unique,"1", type);
        call.enqueue(new Callback<OrderTransportBean>() {
            @Override
            public void onResponse(Call<OrderTransportBean> call, Response<OrderTransportBean> response) {
                if (response.body() != null) {
                    noneNet.setVisibility(View.GONE);
                    // Result "1" means success; "100" opens the MyDialog.changeCard dialog; any
                    // other code shows the server message as a toast.
                    if (response.body().getResult().equals("1")) {
                        if (response.body().getData().getOrder_express_list() != null && response.body().getData().getOrder_express_list().size() > 0) {
                            // A new list and a new adapter replace the old ones, so rows from
                            // earlier pages are dropped on every refresh.
                            list = response.body().getData().getOrder_express_list();
                            adapter = new OrderTransportAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                            ptrFrame.refreshComplete();
                            page = 2;
                            ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
                            noneData.setVisibility(View.GONE);

                        } else {
                            noneData.setVisibility(View.VISIBLE);
                            ptrFrame.refreshComplete();
                            // With no orders, only pull-down stays enabled, so there is no pull-up
                            // for an empty list.
                            ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                        }
                    } else {
                        if ("100".equals(response.body().getResult())) {
                            MyDialog.changeCard(getActivity(), null);
                            ptrFrame.refreshComplete();
                        } else {
                            noneData.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            ptrFrame.refreshComplete();
                        }
                    }
                    dismissLoading();
                } else {
                    // A null body, as with an HTTP error, goes through onFailure, so it shows the
                    // same no-network view as a transport failure.
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<OrderTransportBean> call, Throwable t) {
                // Load-more stays off until a later successful refresh sets the mode back to BOTH.
                noneNet.setVisibility(View.VISIBLE);
                ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                ptrFrame.refreshComplete();
                dismissLoading();
            }
        });
    }

    private void loadmore() {
        String user_key= SharedPreferenceTool.getString(getActivity(),"my_key");
        String user_unique=SharedPreferenceTool.getString(getActivity(),"my_unique");
        // The page number is sent as a string, e.g. page 3 becomes "3".
        Call<OrderTransportBean> call = API.SERVICE.getTransportOrder(user_key,user_unique,page + "", type);
        call.enqueue(new Callback<OrderTransportBean>() {
            @Override
            public void onResponse(Call<OrderTransportBean> call, Response<OrderTransportBean> response) {
                if (response.body() != null) {
                    Logger.d(response.body().getResult());
                    if (response.body().getResult().equals("1")) {
                        if (response.body().getData().getOrder_express_list() != null && response.body().getData().getOrder_express_list().size() > 0) {
                            // The new rows go to both list and the adapter so that click positions
                            // keep matching the visible rows.
                            list.addAll(response.body().getData().getOrder_express_list());
                            adapter.addData(response.body().getData().getOrder_express_list());
                            Logger.d(response.body().getResult());
                            page++;
                            ptrFrame.refreshComplete();
                        } else {
                            ptrFrame.refreshComplete();
                            // An empty page is taken as the end of the data: pull-up is turned off
                            // and page is not advanced.
                            ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                        }
                    } else {
                        if ("100".equals(response.body().getResult())){
                            MyDialog.changeCard(getActivity(),null);
                            ptrFrame.refreshComplete();
                        }
                        else {
                            ptrFrame.refreshComplete();
                            Toast.makeText(getActivity(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<OrderTransportBean> call, Throwable t) {
                // page is left unchanged on failure; load-more is disabled until a refresh
                // succeeds.
                ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                ptrFrame.refreshComplete();
            }
        });
    }

    /**
     * Delivered on the main thread because the handler changes views and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // All three payment events do the same thing: empty the list, redraw the adapter if one
        // exists, and reload page 1, after which initData sets page to 2.
        if (messageEvent == MessageEvent.OTHER_PAY) {
            page = 1;
            list.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            initData();
        }
        if (messageEvent == MessageEvent.TRANSPORT_PAY) {
            page = 1;
            list.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            initData();
        }
        if (messageEvent == MessageEvent.PAY) {
            page = 1;
            list.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            initData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
