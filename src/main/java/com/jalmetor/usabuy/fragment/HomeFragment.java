/*
 * Builds a home screen from one home-index request: service figures, an ad carousel, horizontal
 * strips of the user's transport and purchase orders, a grid of recommended sites, and shortcut
 * buttons into other activities. onCreateView binds the views and calls initView, which wires
 * pull-to-refresh and the grid click and then runs initData and getdata. A successful response is
 * kept in data and rendered by initAds, initTransportOrder, initBuyOrder and initWebsites, in that
 * order. Pull-to-refresh, loginState and two broadcast receivers all reload the same way: they
 * clear ads, empty both order strips and call initView again. Taps on ads, order rows, the more
 * tiles and the chat entries open LogInActivity when the user is not logged in.
 */
package com.jalmetor.usabuy.fragment;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.HelpInformationActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.TransferInfoActivity;
import com.jalmetor.usabuy.activity.TransferInstructionActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.activity.order.BuyOtherActivity;
import com.jalmetor.usabuy.activity.order.GenerationBuyDetailActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderDetailActivity;
import com.jalmetor.usabuy.activity.purchase.PurchaseActivity;
import com.jalmetor.usabuy.activity.website.WebViewActivity;
import com.jalmetor.usabuy.activity.website.WebsiteDetailActivity;
import com.jalmetor.usabuy.adapter.HomeWebAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.HomeBean;
import com.jalmetor.usabuy.util.CustomDetailViewPagerUtil;
import com.jalmetor.usabuy.util.ILoginStateChanged;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Start_Activity;
import com.jalmetor.usabuy.util.Utils;
import com.jalmetor.usabuy.util.widget.RetroUtil;
import com.jalmetor.usabuy.view.NoScrollGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements ILoginStateChanged so that a login change can trigger the same full reload as
 * pull-to-refresh.
 */
public class HomeFragment extends Fragment implements ILoginStateChanged {
    /**
     * A new instance is built on each successful load from the current ads list, bound to the same
     * ViewPager and dot container.
     */
    private CustomDetailViewPagerUtil viewPagerUtil;
    /**
     * Image URLs for the carousel, appended in ad order by initAds. Every reload path clears the
     * list first; otherwise the new URLs would be added after the old ones and each ad would
     * appear twice.
     */
    private List<String> ads = new ArrayList<>();
    /**
     * Adapter for the recommended-site grid, replaced on each successful load.
     */
    private HomeWebAdapter adapter;
    /**
     * Holds the last response whose result was "1". The grid and ad click listeners read from it
     * by position, so it keeps the previous response when a reload fails or returns another
     * result.
     */
    private HomeBean data;
    /**
     * The host activity, captured in onCreateView. It is the Context for intents, inflation,
     * toasts and preference reads.
     */
    private Context mContext;

    /**
     * These fields are injected by ButterKnife.bind in onCreateView and can only be used after
     * that call.
     */
    @BindView(R.id.servicenum)
    TextView servicenum;
    @BindView(R.id.mailnum)
    TextView mailnum;
    @BindView(R.id.timenum)
    TextView timenum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ly_dots)
    LinearLayout lyDots;
    @BindView(R.id.rl_adroot)
    RelativeLayout rlAdroot;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.helptext)
    TextView helptext;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.orderll)
    LinearLayout orderll;
    @BindView(R.id.buy_order)
    LinearLayout buyOrder;
    @BindView(R.id.transport_order)
    LinearLayout transportOrder;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.transport_scrollview)
    HorizontalScrollView transportScrollview;
    @BindView(R.id.buy_scrollview)
    HorizontalScrollView buyScrollview;
    @BindView(R.id.notice1)
    LinearLayout notice1;
    @BindView(R.id.notice2)
    LinearLayout notice2;
    @BindView(R.id.notice3)
    LinearLayout notice3;
    @BindView(R.id.transport)
    LinearLayout transport;
    @BindView(R.id.buy)
    LinearLayout buy;
    @BindView(R.id.guide)
    LinearLayout guide;
    @BindView(R.id.cservice)
    LinearLayout cservice;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Must be set before initView, because getdata reads the stored key and unique value
        // through this context.
        mContext = getActivity();
        mScrollView.smoothScrollTo(0, 0);
        // Hands this fragment to Utils as its ILoginStateChanged listener, with argument 0.
        // Notifications arrive in loginState below.
        Utils.setOnLoginStateChangedListener(this, 0);
        avatar.setFocusable(true);
        avatar.setFocusableInTouchMode(true);
        avatar.requestFocus();
        // Starts the first load. Both receivers are registered after it and unregistered in
        // onDestroyView, so each created view holds one registration of each.
        initView();
        registerBoradcastReceiver();
        registreceiver();
        isForeground(getActivity(), "11");
        return view;
    }

    private void initView() {
        // Only pull-down refresh is enabled. The load-more callback below is left empty.
        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Order rows are appended with addView and ad URLs are appended to a list, so both
                // must be emptied before reloading. getdata's callbacks stop the indicator with
                // refreshComplete.
                buyOrder.removeAllViews();
                transportOrder.removeAllViews();
                ads.clear();
                // Each call sets a new handler and grid listener, replacing the earlier ones, and
                // then fetches again.
                initView();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebsiteDetailActivity.class);
                // position indexes the recommended_site list of the current data, which is the
                // same list passed to HomeWebAdapter. Before the first successful load no adapter
                // is set, so no item can be tapped.
                intent.putExtra("id", data.getData().getRecommended_site().get(position).getSite_id());
                startActivity(intent);
                // Called right after startActivity, this applies the out_from_left / in_from_right
                // animation pair to the transition. The same pair follows every navigation in this
                // class.
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
            }
        });
        initData();
    }

    private void initData() {
        getdata();
    }

    private void getdata() {
        // Both values are read through SharedPreferenceTool on every call, so a reload after login
        // sends whatever is stored at that moment.
        String key = SharedPreferenceTool.getString(mContext, "my_key");
        String unique = SharedPreferenceTool.getString(mContext, "my_unique");
        Logger.d("------->>" + key + unique);
        // enqueue runs the request asynchronously. Retrofit on Android delivers the callback on
        // the main thread, and the view updates below depend on that.
        API.SERVICE.gethomeIndex(key, unique).enqueue(new Callback<HomeBean>() {
            @Override
            public void onResponse(Call<HomeBean> call, Response<HomeBean> response) {
                // A null body, as for a non-2xx response, is wrapped in HttpException and sent to
                // onFailure. The toast and refreshComplete are then handled in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Result "1" stores the body and renders every section. "100" calls
                // MyDialog.changeCard. Any other result only stops the indicator, so after a
                // reload the cleared ads and order strips stay empty.
                if ("1".equals(response.body().getResult())) {
                    data = response.body();
                    name.setText(data.getData().getService_info().getName());
                    servicenum.setText(data.getData().getService_info().getNumber());
                    mailnum.setText(data.getData().getService_info().getExpress());
                    timenum.setText(data.getData().getService_info().getSaving_time());
                    // Transport orders are rendered before buy orders. Each method's empty branch
                    // checks the other list, so orderll ends up visible whenever either list has
                    // entries.
                    initAds();
                    initTransportOrder();
                    initBuyOrder();
                    initWebsites();
                } else if ("100".equals(response.body().getResult())) {
                    MyDialog.changeCard(mContext, null);
                }
                // Reached after both the "1" and "100" branches, and onFailure also calls it, so
                // the pull-down indicator stops on every outcome.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(Call<HomeBean> call, Throwable t) {
                // RetroUtil converts the throwable's message into the toast text.
                Toast.makeText(mContext, RetroUtil.getErrorMsg(t.getMessage()), Toast.LENGTH_SHORT).show();
                ptrFrame.refreshComplete();
            }
        });


    }

    private void initAds() {
        // The order of ad_info fixes both the image order and the index that later comes back as
        // flag.
        for (HomeBean.DataBean.AdInfoBean ad : data.getData().getAd_info()) {
            ads.add(ad.getImage_url());
        }
        Logger.d(ads.size());
        // The carousel is rebuilt from the freshly filled ads list on each successful load.
        viewPagerUtil = new CustomDetailViewPagerUtil(mContext, viewpager, lyDots, 10, 4, ads);
        viewPagerUtil.initVps();
        viewPagerUtil.setOnAdItemClickListener(new CustomDetailViewPagerUtil.OnAdItemClickListener() {
            @Override
            public void onItemClick(View v, int flag) {
                // flag is used as an index into ad_info. This matches the carousel because ads was
                // built from the same list in the same order after being cleared.
                HomeBean.DataBean.AdInfoBean ad = data.getData().getAd_info().get(flag);
                // A tap on an ad with an empty URL does nothing: no navigation and no transition.
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    if (Utils.getIsLogin(mContext)) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", ad.getUrl());
                        intent.putExtra("urlName", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LogInActivity.class);
                        startActivity(intent);
                    }
                    getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
            }
        });
    }

    private void initWebsites() {
        // The grid click listener resolves positions against this same list.
        adapter = new HomeWebAdapter(mContext, data.getData().getRecommended_site());
        gridview.setAdapter(adapter);
    }

    private void initTransportOrder() {
        // A null list and an empty list are treated alike: the transport strip is hidden.
        if (data.getData().getUser_express_orders() != null && data.getData().getUser_express_orders().size() != 0) {
            orderll.setVisibility(View.VISIBLE);
            transportScrollview.setVisibility(View.VISIBLE);
            // One row is inflated per order and appended to transportOrder in list order. order is
            // final so each row's click listener captures its own order.
            for (final HomeBean.DataBean.UserExpressOrdersBean order : data.getData().getUser_express_orders()) {
                // With a null parent, the root layout attributes of transport_item are not
                // applied, and addView gives the row the container's default layout params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.transport_item, null, false);
                TextView trackingno = (TextView) view.findViewById(R.id.trackingno);
                TextView price_first = (TextView) view.findViewById(R.id.price_first);
                TextView price_second = (TextView) view.findViewById(R.id.price_second);
                TextView date = (TextView) view.findViewById(R.id.date);
                TextView status = (TextView) view.findViewById(R.id.status);
                // Price is shown as integer part and decimal part in separate views
                String price = order.getOrder_price();
                // Examples: "--" is shown whole with an empty decimal part. "12.50" splits at
                // lastIndexOf(".")=2 into "12" and ".50", and "1.2.3" gives "1.2" and ".3". "15"
                // has no dot, so it shows "15" and ".00".
                if (!TextUtils.isEmpty(price) && price.contains("--")) {

                    price_first.setText(price);
                    price_second.setText("");
                } else if (!TextUtils.isEmpty(price) && price.contains(".")) {
                    price_first.setText(price.substring(0, price.lastIndexOf(".")));
                    price_second.setText(price.substring(price.lastIndexOf(".")));
                } else {
                    price_first.setText(price);
                    price_second.setText(".00");
                }
                trackingno.setText(order.getTracking_no());
                date.setText(order.getOrder_time());
                status.setText(order.getOrder_status());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.getIsLogin(getActivity())) {
                            Intent intent = new Intent(mContext, TransportOrderDetailActivity.class);
                            // The detail screen receives the order id of the captured order under
                            // the "order_id" extra.
                            intent.putExtra("order_id", order.getOrder_id());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, LogInActivity.class);
                            startActivity(intent);
                        }
                        getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                    }
                });
                transportOrder.addView(view);
            }
            // After all rows comes one more tile. It opens the full transport order list, or
            // LogInActivity when logged out.
            View finalView = LayoutInflater.from(mContext).inflate(R.layout.more_item, null, false);
            finalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.getIsLogin(getActivity())) {
                        Intent intent = new Intent(mContext, TransportOrderActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LogInActivity.class);
                        startActivity(intent);
                    }
                    getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
            });
            transportOrder.addView(finalView);
        } else {
            // With the strip hidden, orderll still depends on whether the purchase list has
            // entries.
            transportScrollview.setVisibility(View.GONE);
            if (data.getData().getUser_express_buy_orders() != null && data.getData().getUser_express_buy_orders().size() != 0) {
                orderll.setVisibility(View.VISIBLE);
            } else {
                orderll.setVisibility(View.GONE);
            }
        }
    }

    private void initBuyOrder() {
        // Follows the same pattern as initTransportOrder, this time for purchase orders into
        // buyOrder.
        if (data.getData().getUser_express_buy_orders() != null && data.getData().getUser_express_buy_orders().size() != 0) {
            orderll.setVisibility(View.VISIBLE);
            buyScrollview.setVisibility(View.VISIBLE);
            for (final HomeBean.DataBean.UserExpressBuyOrdersBean order : data.getData().getUser_express_buy_orders()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.buy_item, null, false);
                TextView ordername = (TextView) view.findViewById(R.id.order_name);
                TextView price_first = (TextView) view.findViewById(R.id.price_first);
                TextView price_second = (TextView) view.findViewById(R.id.price_second);
                TextView date = (TextView) view.findViewById(R.id.date);
                TextView status = (TextView) view.findViewById(R.id.status);
                TextView time = (TextView) view.findViewById(R.id.time);
                TextView ttime = (TextView) view.findViewById(R.id.ttime);
                // Prices are split as for transport rows: "--" is shown whole, otherwise the price
                // is cut at the last dot, and a price with no dot gets ".00".
                String price = order.getOrder_price();
                if (!TextUtils.isEmpty(price) && price.contains("--")) {

                    price_first.setText(price);
                    price_second.setText("");
                } else if (!TextUtils.isEmpty(price) && price.contains(".")) {
                    price_first.setText(price.substring(0, price.lastIndexOf(".")));
                    price_second.setText(price.substring(price.lastIndexOf(".")));
                } else {
                    price_first.setText(price);
                    price_second.setText(".00");
                }

                ordername.setText(order.getProduct_name());
                date.setText(order.getOrder_time());
                status.setText(order.getOrder_status());
                if (order.getOrder_time().length() == 0) {
                    ttime.setText("");
                    time.setText("");
                } else {
                    time.setText(order.getOrder_pay_time());
                    ttime.setText("剩余支付时间：");
                }
                // The row is added before its listener is set. The order does not matter, since
                // the listener is only read when the row is tapped.
                buyOrder.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.getIsLogin(getActivity())) {
                            Intent intent = new Intent(mContext, GenerationBuyDetailActivity.class);
                            // This detail screen takes the order id under "id", unlike the
                            // "order_id" extra used for transport rows.
                            intent.putExtra("id", order.getOrder_id());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, LogInActivity.class);
                            startActivity(intent);
                        }
                        getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                    }
                });
            }
            // The closing more tile opens BuyOtherActivity, or LogInActivity when logged out.
            View finalView = LayoutInflater.from(mContext).inflate(R.layout.more_item, null, false);
            finalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.getIsLogin(getActivity())) {
                        Intent intent = new Intent(mContext, BuyOtherActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LogInActivity.class);
                        startActivity(intent);
                    }
                    getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
            });
            buyOrder.addView(finalView);
        } else {
            // With the purchase strip hidden, orderll still depends on whether the transport list
            // has entries.
            buyScrollview.setVisibility(View.GONE);
            if (data.getData().getUser_express_orders() != null && data.getData().getUser_express_orders().size() != 0) {
                orderll.setVisibility(View.VISIBLE);
            } else {
                orderll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ButterKnife binds this one method to ten view ids, and the switch picks the destination by
     * id.
     */
    @OnClick({R.id.notice3, R.id.notice2, R.id.notice1, R.id.avatar, R.id.transport, R.id.buy, R.id.guide, R.id.cservice, R.id.tv_more, R.id.helptext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice1:
                Intent intent1 = new Intent(mContext, HelpInformationActivity.class);
                // The three notice entries open the same activity and differ only in the "notice"
                // extra: 1, 2 or 3.
                intent1.putExtra("notice", 1);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.notice2:
                Intent intent2 = new Intent(mContext, HelpInformationActivity.class);
                intent2.putExtra("notice", 2);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.notice3:
                Intent intent3 = new Intent(mContext, HelpInformationActivity.class);
                intent3.putExtra("notice", 3);
                startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.avatar:
                // avatar and cservice behave the same: chat when logged in, the login screen
                // otherwise.
                if (Utils.getIsLogin(getActivity())) {

                    Intent chatIntent = new Intent(mContext, ChatActivity.class);
                    startActivity(chatIntent);
                } else {
                    Intent loginIntent = new Intent(mContext, LogInActivity.class);
                    startActivity(loginIntent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.transport:
                // The transfer instructions are shown until the user turns them off
                SharedPreferences saving = mContext.getSharedPreferences("isShow", Context.MODE_PRIVATE);
                // Both the preferences file and the key are named "isShow". The default is true,
                // so the instructions open when nothing is stored.
                if (saving.getBoolean("isShow", true)) {
                    Intent instructionIntent = new Intent(mContext, TransferInstructionActivity.class);
                    startActivity(instructionIntent);
                } else {
                    // Login decides the destination only once the instructions flag is false.
                    if (Utils.getIsLogin(getActivity())) {

                        Intent transferIntent = new Intent(mContext, TransferInfoActivity.class);
                        startActivity(transferIntent);
                    } else {
                        Intent loginIntent = new Intent(mContext, LogInActivity.class);
                        startActivity(loginIntent);
                    }
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.buy:
                // buy, guide and tv_more open their screens without any login check.
                Intent intent = new Intent(mContext, PurchaseActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.guide:
                Intent guideIntent = new Intent(mContext, Start_Activity.class);
                startActivity(guideIntent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.cservice:
                if (Utils.getIsLogin(getActivity())) {

                    Intent chatIntent = new Intent(mContext, ChatActivity.class);
                    startActivity(chatIntent);
                } else {
                    Intent loginIntent = new Intent(mContext, LogInActivity.class);
                    startActivity(loginIntent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.tv_more:
                // Opens HelpInformationActivity with no "notice" extra, unlike the three notice
                // entries.
                Intent helpIntent = new Intent(mContext, HelpInformationActivity.class);
                startActivity(helpIntent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            default:
                break;
        }
    }

    @Override
    public void loginState(boolean isLogin) {
        Logger.d(isLogin);
        ads.clear();
        buyOrder.removeAllViews();
        transportOrder.removeAllViews();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both receivers that onCreateView registered on the host activity, so their
        // reloads stop with the view they update.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        getActivity().unregisterReceiver(mBroadcastReceiver2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("-------HomeDestroy");
    }

    // Checks whether the top activity of the current task has the given class name
    private boolean isForeground(Context context, String className) {
        // A null context or an empty class name returns false before any system service is
        // touched.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for at most one task, the most recent. Its topActivity's full
        // class name must equal className exactly.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Logger.d(cpn.getClassName());
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * When the host activity receives "HomeActivity.ReceiveInfo", this runs the same
     * clear-and-reload as pull-to-refresh.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ads.clear();
            buyOrder.removeAllViews();
            transportOrder.removeAllViews();
            initView();
        }
    };

    /**
     * The receiver is registered on the activity, not the fragment, so onDestroyView must
     * unregister it through getActivity as well.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("HomeActivity.ReceiveInfo");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    /**
     * Registers mBroadcastReceiver2 for "HomeActivity.BookInfo" on the host activity.
     * onDestroyView undoes this registration.
     */
    public void registreceiver() {
        IntentFilter myintent = new IntentFilter();

        myintent.addAction("HomeActivity.BookInfo");

        getActivity().registerReceiver(mBroadcastReceiver2, myintent);

    }

    /**
     * Performs the same clear-and-reload as mBroadcastReceiver, triggered by the
     * "HomeActivity.BookInfo" action instead.
     */
    private BroadcastReceiver mBroadcastReceiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ads.clear();
            buyOrder.removeAllViews();
            transportOrder.removeAllViews();
            initView();

        }
    };


}
