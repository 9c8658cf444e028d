/*
 * Shows the shipment tracking screen for one order: it binds its views, attaches a list adapter,
 * shows a loading state and asks the API for the order's express detail using two stored
 * preference values plus the intent's "id" and "type" extras. Pull-to-refresh repeats the same
 * request. A result of "1" fills the header text views, swaps in the new express list and stores
 * the URL that both tvName and tvGo open in Web_viewtwo. A result of "100" hands two MessageEvent
 * values to MyDialog.changeCard, and any other result shows the server message as a toast. A null
 * body or a failed call shows the noneNet panel, and the adapter draws the express list as a
 * timeline.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.website.Web_viewtwo;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.Transmessagebean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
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

public class TransportMessageActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_trackingNo)
    TextView tvTrackingNo;
    private ImageView back;
    private ListView listview;
    /**
     * The adapter reads this field directly, so a successful response updates the rows by
     * assigning a new list and then calling notifyDataSetChanged. It starts empty, so the list
     * shows no rows before the first response arrives.
     */
    List<Transmessagebean.DataBean.ExpressListBean> list = new ArrayList<>();
    MessageAdapter messageadapter;
    Transmessagebean data;
    @BindView(R.id.orderid)
    TextView orderid;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    private Context mContext;
    @BindView(R.id.tv_go)
    TextView tvGo;
    /**
     * Stays empty until a response with result "1" arrives, so tapping before then opens
     * Web_viewtwo with an empty "url" extra.
     */
    private String url = "";
    private Intent intent;
    private PtrClassicFrameLayout ptrFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transportmessage);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        back = (ImageView) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.listview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        messageadapter = new MessageAdapter();
        listview.setAdapter(messageadapter);

        // Only the first load shows the loading indicator; refreshes triggered by the pull gesture
        // call netWork directly and rely on ptrFrame's own header, and each response path calls
        // dismissLoading either way.
        showLoading();
        netWork();

        // REFRESH mode enables only the pull-down gesture, and each pull reruns netWork.
        ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                netWork();
            }
        });
        // Both listeners read url when clicked, not when attached, so they always open the URL
        // from the most recent successful response.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, Web_viewtwo.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, Web_viewtwo.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    /**
     * A missing "type" extra is sent as an empty string, while the "id" extra is passed to the API
     * exactly as getStringExtra returns it.
     */
    public void netWork() {
        String type = "";
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        API.SERVICE.getMemberOrderExpressDetail(
                SharedPreferenceTool.getString(mContext, "my_key"),
                SharedPreferenceTool.getString(mContext, "my_unique"),
                getIntent().getStringExtra("id"),
                type
        ).enqueue(new Callback<Transmessagebean>() {

            @Override
            public void onResponse(Call<Transmessagebean> call, Response<Transmessagebean> response) {
                // A null body is routed into onFailure with an HttpException, so it gets the same
                // cleanup as a network error: the refresh ends, loading is dismissed and noneNet
                // is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The result code is a string and is compared with the constant first, so a null
                // result falls through to the toast branch.
                if ("1".equals(response.body().getResult())) {
                    dismissLoading();
                    noneNet.setVisibility(View.GONE);
                    Logger.d(JSON.toJSON(response.body()));
                    Transmessagebean.DataBean.OrderInfoBean order_info = response.body().getData().getOrder_info();
                    tvName.setText(order_info.getProduct_name());
                    // An empty product name hides the tracking link entirely; otherwise tvGo is
                    // shown with a fixed prompt text.
                    if (order_info.getProduct_name().length() == 0) {
                        tvGo.setVisibility(View.GONE);
                    } else {
                        tvGo.setVisibility(View.VISIBLE);
                        tvGo.setText("(点击跟踪物流)");
                    }
                    // Concatenating with "" makes setText receive a String whatever type
                    // getTracking_no returns.
                    tvTrackingNo.setText("" + order_info.getTracking_no());
                    orderid.setText(order_info.getOrder_number());
                    date.setText(order_info.getOrder_time());
                    list = response.body().getData().getExpress_list();
                    messageadapter.notifyDataSetChanged();
                    url = response.body().getData().getOrder_info().getOrder_express_url();
                } else if ("100".equals(response.body().getResult())) {
                    dismissLoading();
                    List<MessageEvent> list = new ArrayList<>();
                    list.add(MessageEvent.TRANSPORT_DETAIL_FINISH);
                    list.add(MessageEvent.TRANSPORT_FINISH);
                    MyDialog.changeCard(TransportMessageActivity.this, list);
                } else {
                    dismissLoading();
                    showToast(response.body().getMsg());
                }
                // Runs for all three result branches, ending the pull-to-refresh animation.
                // noneNet is hidden only in the "1" branch, so it stays visible after a failure
                // followed by a "100" or error result.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(Call<Transmessagebean> call, Throwable t) {
                ptrFrame.refreshComplete();
                dismissLoading();
                noneNet.setVisibility(View.VISIBLE);
                Logger.d(t.getMessage());
            }
        });
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the bean; getView indexes list itself.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, so the findViewById lookups
            // run only when a row is first inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.transportmessage_item, null);
                holder = new ViewHolder();
                holder.viewone = view.findViewById(R.id.viewone);
                holder.viewtwo = view.findViewById(R.id.viewtwo);
                holder.bview = view.findViewById(R.id.bview);
                holder.imgyuan = (ImageView) view.findViewById(R.id.imgyuan);
                holder.text = (TextView) view.findViewById(R.id.text);
                holder.time = (TextView) view.findViewById(R.id.time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }
            holder.text.setText(list.get(i).getExpress_status());
            holder.time.setText(list.get(i).getExpress_time());

            // Position 0 gets the yuan image and texthong colours and hides viewone, so nothing is
            // drawn above the first entry. Every other row gets yuanhui and text99. Both branches
            // set all four properties, because a recycled row would otherwise keep the previous
            // row's styling.
            if (i == 0) {
                holder.viewone.setVisibility(View.INVISIBLE);
                holder.imgyuan.setImageResource(R.drawable.yuan);
                holder.text.setTextColor(getResources().getColor(R.color.texthong));
                holder.time.setTextColor(getResources().getColor(R.color.texthong));
            } else {
                holder.viewone.setVisibility(View.VISIBLE);
                holder.imgyuan.setImageResource(R.drawable.yuanhui);
                holder.text.setTextColor(getResources().getColor(R.color.text99));
                holder.time.setTextColor(getResources().getColor(R.color.text99));
            }
            // the last entry ends the timeline
            if (i == list.size() - 1) {
                // In a one-item list, position 0 is also the last, so that row hides viewone and
                // viewtwo and removes bview.
                holder.viewtwo.setVisibility(View.INVISIBLE);
                holder.bview.setVisibility(View.GONE);
            } else {
                holder.bview.setVisibility(View.VISIBLE);
                holder.viewtwo.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Caches the six child views of one row layout so getView only sets text, colour and
         * visibility.
         */
        class ViewHolder {
            private View viewone;
            private View viewtwo;
            private View bview;
            private ImageView imgyuan;
            private TextView text;
            private TextView time;
        }
    }
}
