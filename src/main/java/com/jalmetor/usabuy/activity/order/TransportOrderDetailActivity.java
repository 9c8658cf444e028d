/*
 * Shows one transport order fetched from the server by order id, and turns the order's status
 * fields into enabled or disabled actions. onCreate binds the views, registers for EventBus events
 * and caches the clipboard service. Each onResume first resolves the order id, either from a
 * push-notification click or from the launch intent, and then calls initData, whose async callback
 * fills the views and the state fields that onClick later reads. Child screens report back in two
 * ways. Result intents are handled in onActivityResult, and EventBus messages are handled in
 * onEvent, which either patches views, closes the screen or fetches again.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.AddressChooseActivity;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.TransportOrderDetailBean;
import com.jalmetor.usabuy.photoview.PhotoViewActivity;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TransportOrderDetailActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.latefee)
    TextView latefee;
    @BindView(R.id.cang_text)
    TextView cangText;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.zhuanyun_info)
    TextView zhuanyunInfo;
    @BindView(R.id.line)
    View line;
    /**
     * Holds the last response whose result was "1". It is replaced on every successful fetch and
     * stays unchanged on failure.
     */
    private TransportOrderDetailBean data;
    @BindView(R.id.orderid)
    TextView orderid;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.cang_time)
    TextView cangTime;
    @BindView(R.id.trackingno)
    TextView trackingno;
    @BindView(R.id.price_first)
    TextView priceFirst;
    @BindView(R.id.price_second)
    TextView priceSecond;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.editaddress)
    TextView editaddress;
    @BindView(R.id.service)
    ImageView service;
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.activity_transport_order_detail)
    RelativeLayout activityTransportOrderDetail;
    @BindView(R.id.img_open_box)
    ImageView imgOpenBox;
    @BindView(R.id.tv_open_box)
    TextView tvOpenBox;
    @BindView(R.id.check_express)
    LinearLayout checkExpress;
    @BindView(R.id.img_back_goods)
    ImageView imgBackGoods;
    @BindView(R.id.tv_back_goods)
    TextView tvBackGoods;
    @BindView(R.id.return_express)
    LinearLayout returnExpress;
    @BindView(R.id.zhuanyun_type)
    LinearLayout zhuanyunType;
    @BindView(R.id.latefeenotice)
    TextView latefeenotice;
    @BindView(R.id.express_info)
    TextView expressInfo;
    @BindView(R.id.express_info_rl)
    RelativeLayout expressInfoRl;
    @BindView(R.id.weightimg)
    ImageView weightimg;
    @BindView(R.id.weightll)
    LinearLayout weightll;
    @BindView(R.id.weightimgll)
    LinearLayout weightimgll;
    @BindView(R.id.checkimg)
    ImageView checkimg;
    @BindView(R.id.checkll)
    LinearLayout checkll;
    @BindView(R.id.cangll)
    LinearLayout cangll;
    @BindView(R.id.trackingll)
    LinearLayout trackingll;
    @BindView(R.id.latefeell)
    LinearLayout latefeell;
    @BindView(R.id.shipping_instruction)
    TextView shippingInstruction;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    /**
     * Holds the weigh photo and then the inspection photo, each added only if non-empty, so it has
     * zero, one or two entries. It is passed whole to the photo viewer.
     */
    private ArrayList<String> piclist = new ArrayList<>();
    /**
     * Starts as the launch intent, but the customer-service click replaces it, so initData reads
     * getIntent() directly instead.
     */
    private Intent intent;
    private ClipboardManager myClipboard;
    /**
     * True once a receiver name, phone or address is known, from a fetch or from an address
     * result. The pay click refuses to continue while it is false.
     */
    boolean add;
    /**
     * Despite its name, this holds the return status from cang_info, not the order's own status,
     * and it decides the return button and pay lock.
     */
    String order_status;
    String inspection_status;
    String express_name;
    String weightpic;
    String checkpic;
    /**
     * Order id as returned by the server. It is sent only to the transport-type screen, while
     * other screens get idd.
     */
    String id;
    String no;
    /**
     * Order id used for the detail request and passed to most child screens. It starts empty so
     * that onResume's length check can tell that no id has been resolved yet.
     */
    private String idd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_order_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Without it, onEvent would receive no payment or
        // finish messages.
        EventBus.getDefault().register(this);
        intent = getIntent();
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Delegates to initData. onResume calls it on every resume, so returning from any child screen
     * fetches the order again.
     */
    private void initView() {
        initData();

    }


    private void initData() {
        // Credentials saved by other screens under "my_key" and "my_unique". They are sent as-is
        // with the order id.
        String user_key = SharedPreferenceTool.getString(TransportOrderDetailActivity.this, "my_key");
        String user_unique = SharedPreferenceTool.getString(TransportOrderDetailActivity.this, "my_unique");
        Logger.d(user_key + "     " + user_unique + "          " + getIntent().getStringExtra("order_id"));
        // The request is keyed by idd, so idd must already be set by onResume. Retrofit runs the
        // callback on the main thread, which is why views are touched directly.
        API.SERVICE.getTransportOrderDetail(user_key, user_unique, idd).enqueue(new Callback<TransportOrderDetailBean>() {
            @Override
            public void onResponse(Call<TransportOrderDetailBean> call, Response<TransportOrderDetailBean> response) {
                // A null body is handled as a failure: every view stays as it was and the
                // no-network layout shows.
                if (response.body() != null) {
                    // Result "1" is success. "100" opens the card dialog carrying
                    // TRANSPORT_FINISH, and any other result closes the screen through
                    // onBackPressed.
                    if ("1".equals(response.body().getResult())) {
                        noneNet.setVisibility(View.GONE);
                        Logger.d(JSON.toJSON(response.body().getData()));
                        data = response.body();
                        order_status = data.getData().getCang_info().getReturn_status();
                        inspection_status = data.getData().getCang_info().getInspection_status();
                        express_name = data.getData().getOrders().getExpress_name();
                        if (!TextUtils.isEmpty(express_name)) {
                            zhuanyunInfo.setText(express_name);
                        }
                        // Order status "2" is the only state in which pay, address editing and
                        // transport-type choice are enabled. Within it, the return and inspection
                        // buttons are enabled only when their own status is "0". In every other
                        // order status all these actions are disabled, and the labels still
                        // reflect the return and inspection status.
                        if ("2".equals(data.getData().getOrders().getOrder_status())) {
                            pay.setEnabled(true);
                            editaddress.setEnabled(true);
                            zhuanyunType.setEnabled(true);
                            pay.setBackgroundResource(R.drawable.back_change_color);
                            if ("0".equals(order_status)) {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo);
                                tvBackGoods.setText("申请退货");
                                returnExpress.setEnabled(true);
                            } else if ("1".equals(order_status)) {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                tvBackGoods.setText("退货中");
                                returnExpress.setEnabled(false);
                            } else {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                tvBackGoods.setText("已完成退货");
                                returnExpress.setEnabled(false);
                            }
                            if ("0".equals(data.getData().getCang_info().getInspection_status())) {
                                imgOpenBox.setImageResource(R.mipmap.open_box);
                                tvOpenBox.setText("申请开箱验货");
                                checkExpress.setEnabled(true);
                            } else if ("1".equals(data.getData().getCang_info().getInspection_status())) {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                tvOpenBox.setText("验货中");
                                checkExpress.setEnabled(false);
                            } else {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                tvOpenBox.setText("已完成验货");
                                checkExpress.setEnabled(false);
                            }
                        } else {
                            pay.setEnabled(false);
                            editaddress.setEnabled(false);
                            zhuanyunType.setEnabled(false);
                            pay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                            if ("0".equals(order_status)) {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                tvBackGoods.setText("申请退货");
                                returnExpress.setEnabled(false);
                            } else if ("1".equals(order_status)) {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                tvBackGoods.setText("退货中");
                                returnExpress.setEnabled(false);
                            } else {
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                tvBackGoods.setText("已完成退货");
                                returnExpress.setEnabled(false);
                            }
                            if ("0".equals(data.getData().getCang_info().getInspection_status())) {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                tvOpenBox.setText("申请开箱验货");
                                checkExpress.setEnabled(false);
                            } else if ("1".equals(data.getData().getCang_info().getInspection_status())) {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                tvOpenBox.setText("验货中");
                                checkExpress.setEnabled(false);
                            } else {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                tvOpenBox.setText("已完成验货");
                                checkExpress.setEnabled(false);
                            }
                        }
                        // Applied after the branch above, so a return in progress ("1") overrides
                        // it. Open-box and every pay-related action end up disabled, but the
                        // open-box label keeps the text already set.
                        if ("1".equals(order_status)) {
                            imgOpenBox.setImageResource(R.mipmap.open_box2);
                            checkExpress.setEnabled(false);
                            pay.setEnabled(false);
                            editaddress.setEnabled(false);
                            zhuanyunType.setEnabled(false);
                            pay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                        }
                        // A second override for an inspection in progress. For example, with order
                        // status "2", return "0" and inspection "1", the first block enables
                        // return and pay, and this block then disables both.
                        if ("1".equals(data.getData().getCang_info().getInspection_status())) {
                            imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                            returnExpress.setEnabled(false);
                            pay.setEnabled(false);
                            editaddress.setEnabled(false);
                            zhuanyunType.setEnabled(false);
                            pay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                        }
                        // Cleared first because this method runs on every resume and on PAY
                        // events. Without it, photos would pile up and the viewer indexes would
                        // shift.
                        piclist.clear();
                        weightpic = data.getData().getCang_info().getWeigh_image();
                        if (!TextUtils.isEmpty(weightpic)) {
                            weightimgll.setVisibility(View.VISIBLE);
                            Picasso.with(TransportOrderDetailActivity.this).load(weightpic).into(weightimg);
                            // The photo viewer opens at each photo's own index in piclist; the
                            // weigh photo is added first.
                            piclist.add(weightpic);
                        }
                        checkpic = data.getData().getCang_info().getInspection_image();
                        if (!TextUtils.isEmpty(checkpic)) {
                            checkll.setVisibility(View.VISIBLE);
                            Picasso.with(TransportOrderDetailActivity.this).load(checkpic).into(checkimg);
                            piclist.add(checkpic);
                        }
                        no = data.getData().getOrders().getOrder_number();
                        orderid.setText(no);
                        date.setText(data.getData().getOrders().getOrder_time());
                        // Storage time is in seconds. A leading "-" means the free storage period
                        // has been exceeded, and the remaining digits are the overrun. For
                        // example, "-172800" becomes 172800 / 86400 = 2 days over, while "100000"
                        // gives 1.157, which the int cast truncates to 1 day free.
                        String time = data.getData().getOrders().getCang_time();
                        if ("-".equals(time.substring(0, 1))) {
                            cangTime.setText("超出免费仓储时间:" + (int) (Double.parseDouble(time.substring(1)) / 60 / 60 / 24) + "天");
                        } else {
                            cangTime.setText("免费仓储时间:"  + (int) (Double.parseDouble(time) / 60 / 60 / 24) + "天");
                        }
                        id = data.getData().getOrders().getOrder_id();
                        trackingno.setText(data.getData().getOrders().getTarcking_no());
                        status.setText(data.getData().getOrders().getOrder_status_text());
                        latefee.setText(data.getData().getOrders().getOrder_late_fee());
                        latefeenotice.setText(data.getData().getOrders().getOrder_late_fee_text());
                        weight.setText(data.getData().getCang_info().getWeight());
                        // The price is split into an integer part and a decimal part for two
                        // views. A value containing "--" goes whole into the second view. "128.50"
                        // splits at the last dot into "128" and ".50". "128" shows as "128" plus
                        // ".00", and an empty or null price shows as "0" plus ".00".
                        String price = data.getData().getOrders().getOrder_total_price();
                        if (!TextUtils.isEmpty(price) && price.contains("--")) {
                            priceSecond.setText(price);
                            priceFirst.setText("");
                        } else {
                            if (!TextUtils.isEmpty(price) && price.contains(".")) {
                                priceFirst.setText(price.substring(0, price.lastIndexOf(".")));
                                priceSecond.setText(price.substring(price.lastIndexOf(".")));
                            } else {
                                if (TextUtils.isEmpty(price)) {
                                    priceFirst.setText("0");

                                } else {
                                    priceFirst.setText(price);
                                }
                                priceSecond.setText(".00");
                            }
                        }

                        // Without express info, a fallback prompt is shown. With it, a leading
                        // space is kept so that both texts line up the same way.
                        if (TextUtils.isEmpty(data.getData().getCang_info().getExpress_info())) {
                            expressInfo.setText(" 查看物流信息");
                        } else {
                            expressInfo.setText(" " + data.getData().getCang_info().getExpress_info());
                        }

                        String receiverName = data.getData().getAddress_info().getName();
                        String receiverPhone = data.getData().getAddress_info().getTelephone();
                        String receiverAddress = data.getData().getAddress_info().getAddress();

                        // The empty-address case applies only when all three fields are empty. It
                        // shows a prompt, hides phone and address, and clears add so the pay click
                        // asks for an address. The edit button text is left unchanged here.
                        if (TextUtils.isEmpty(receiverName) && TextUtils.isEmpty(receiverPhone) && TextUtils.isEmpty(receiverAddress)) {
                            name.setText("请添加国内收货地址");
                            phone.setVisibility(View.GONE);
                            address.setVisibility(View.GONE);
                            add = false;
                        } else {
                            phone.setVisibility(View.VISIBLE);
                            address.setVisibility(View.VISIBLE);
                            name.setText(receiverName);
                            phone.setText(receiverPhone);
                            address.setText(receiverAddress);
                            editaddress.setText("修改地址");
                            add = true;
                        }
                        if (TextUtils.isEmpty(data.getData().getOrders().getOrder_mark())) {
                            notice.setText("暂无");
                        } else {
                            notice.setText(data.getData().getOrders().getOrder_mark());
                        }
                    } else if ("100".equals(response.body().getResult())) {
                        List<MessageEvent> list = new ArrayList<>();
                        list.add(MessageEvent.TRANSPORT_FINISH);
                        MyDialog.changeCard(TransportOrderDetailActivity.this, list);

                    } else {
                        TransportOrderDetailActivity.this.onBackPressed();
                    }


                } else {
                    // Wrapping the response in HttpException routes a null body through the same
                    // failure path as a network error.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<TransportOrderDetailBean> call, Throwable t) {
                // Failure only reveals the no-network layout. Nothing retries until the next
                // resume or PAY event fetches again.
                noneNet.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Bound through ButterKnife. Views disabled by initData or onEvent deliver no clicks, so the
     * status rules above decide which cases can run.
     */
    @OnClick({R.id.back, R.id.zhuanyun_type, R.id.service, R.id.copy, R.id.shipping_instruction, R.id.check_express, R.id.return_express, R.id.express_info_rl, R.id.editaddress, R.id.weightimg, R.id.checkimg, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Request code 100. The chosen transport comes back with result code 666 and is
            // applied in onActivityResult.
            case R.id.zhuanyun_type:
                Intent intentNext = new Intent(TransportOrderDetailActivity.this, TransportTypeActivity.class);
                intentNext.putExtra("order_id", id);
                startActivityForResult(intentNext, 100);
                break;
            case R.id.service:
                // Overwrites the cached launch intent field with the chat intent.
                intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.copy:
                showToast(R.string.trackingcopy);
                ClipData myClip;
                // Copies whatever tracking number is currently shown, which is empty until a fetch
                // has succeeded.
                myClip = ClipData.newPlainText("text", trackingno.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                break;
            case R.id.shipping_instruction:
                MyDialog.myShippingInstruction(TransportOrderDetailActivity.this);
                break;
            // The open-box button opens PayReturn_Activity, keyed by order number and idd with
            // type "buy". The return button below opens ReturnDetails_Activity with the same
            // extras.
            case R.id.check_express:
                Intent intentCheck = new Intent(TransportOrderDetailActivity.this, PayReturn_Activity.class);
                intentCheck.putExtra("no", no);
                intentCheck.putExtra("id", idd);
                intentCheck.putExtra("type", "buy");
                startActivity(intentCheck);
                break;
            case R.id.return_express:
                Intent intentReturn = new Intent(TransportOrderDetailActivity.this, ReturnDetails_Activity.class);
                intentReturn.putExtra("no", no);
                intentReturn.putExtra("id", idd);
                intentReturn.putExtra("type", "buy");
                startActivity(intentReturn);
                break;
            case R.id.express_info_rl:
                Intent intentNext2 = new Intent(TransportOrderDetailActivity.this, TransportMessageActivity.class);
                intentNext2.putExtra("id", idd);
                startActivity(intentNext2);
                break;
            // Request code 200. The address screen answers with result code 100, which carries
            // name, tel and add extras.
            case R.id.editaddress:
                Intent intentNext1 = new Intent(TransportOrderDetailActivity.this, AddressChooseActivity.class);
                intentNext1.putExtra("id", idd);
                startActivityForResult(intentNext1, 200);
                break;
            case R.id.weightimg:
                // The guard keeps piclist non-empty before the viewer opens. Index 0 is always the
                // weigh photo when one exists.
                if (!TextUtils.isEmpty(weightpic)) {
                    Intent intent = new Intent(TransportOrderDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("piclist", piclist);
                    intent.putExtra("current", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.checkimg:
                if (!TextUtils.isEmpty(checkpic)) {
                    Intent intent = new Intent(TransportOrderDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("piclist", piclist);
                    // For example, with both photos present this is index 1. With only an
                    // inspection photo it is index 0.
                    intent.putExtra("current", piclist.indexOf(checkpic));
                    startActivity(intent);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.pay:
                // Pay needs two things, checked in order: a transport name, from the fetch or a
                // 666 result, and then a known address. Each missing piece shows its own toast.
                if (TextUtils.isEmpty(express_name)) {
                    showToast("请选择转运方式");

                } else {
                    if (add) {
                        Intent intentPay = new Intent(TransportOrderDetailActivity.this, TransportOrderPayActivity.class);
                        intentPay.putExtra("id", idd);
                        intentPay.putExtra("no", no);
                        // Both status strings are forwarded so the payment screen gets the return
                        // and inspection state this screen used.
                        intentPay.putExtra("type", "express");
                        intentPay.putExtra("inspection_status", inspection_status);
                        intentPay.putExtra("order_status", order_status);
                        startActivity(intentPay);
                        overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);


                    } else {
                        showToast("请选择国内收货地址");
                    }

                }

                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly. The checks are independent
     * ifs, and each event matches at most one of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent == MessageEvent.TRANSPORT_DETAIL_FINISH) {
            this.onBackPressed();
        }
        if (messageEvent == MessageEvent.TRANSPORT_PAY) {
            // The views are marked paid and greyed before closing, so the screen looks consistent
            // while it finishes.
            pay.setEnabled(false);
            status.setText("已付款");
            status.setTextColor(Color.parseColor("#999999"));
            pay.setBackgroundColor(Color.parseColor("#b4b4b4"));
            this.onBackPressed();
        }
        if (messageEvent == MessageEvent.OPEN_BOX_PAY) {
            imgOpenBox.setImageResource(R.mipmap.open_box2);
            checkExpress.setEnabled(false);
        }
        if (messageEvent == MessageEvent.RETURN_PAY) {
            imgBackGoods.setImageResource(R.mipmap.tuihuo2);
            returnExpress.setEnabled(false);
        }

        // A generic payment event triggers a full re-fetch instead of a partial patch, so every
        // button rule is applied again from server data.
        if (messageEvent == MessageEvent.PAY) {

            initData();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            phone.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            name.setText(data.getStringExtra("name"));
            phone.setText(data.getStringExtra("tel"));
            // Setting add here lets pay proceed right away without waiting for a re-fetch.
            add = true;
            address.setText(data.getStringExtra("add"));
            editaddress.setText("修改地址");
        }
        if (resultCode == 666) {
            // Storing express_name satisfies the pay check. The price is split with the same rules
            // as in initData, except that the "--" case is not checked.
            express_name = data.getStringExtra("name");
            zhuanyunInfo.setText(express_name);

            String price = data.getStringExtra("price");
            if (!TextUtils.isEmpty(price) && price.contains(".")) {
                priceFirst.setText(price.substring(0, price.lastIndexOf(".")));
                priceSecond.setText(price.substring(price.lastIndexOf(".")));
            } else {
                if (TextUtils.isEmpty(price)) {
                    priceFirst.setText("0");

                } else {
                    priceFirst.setText(price);
                }
                priceSecond.setText(".00");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the click details when the screen was opened from a push notification, and null
        // otherwise.
        XGPushClickedResult click = XGPushManager.onActivityStarted(TransportOrderDetailActivity.this);
        if (click != null) {  // 判断是否来自信鸽的推送
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    // The push payload is JSON whose "order_id" key supplies idd. If that key is
                    // missing or the JSON is malformed, the exception is printed and no fetch
                    // happens.
                    JSONObject json = new JSONObject(customContent);
                    // 获取自定义key-value
                    idd = json.getString("order_id");
                    Logger.d(idd);
                    initView();
                    for (int i = 0; i != FOCUSED_STATE_SET.length; i++) {
                    }

                    // After the fetch starts, an implicit broadcast with action
                    // "HomeActivity.BookInfo" goes to any registered receiver.
                    Intent intent = new Intent();
                    intent.setAction("HomeActivity.BookInfo");
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The intent extra is read only while idd is still empty, so an id set from a push
            // payload survives later resumes instead of being replaced by the launch extra.
            if (idd.length() <= 0) {
                idd = getIntent().getStringExtra("order_id");
            }
            initView();
        }
    }

}
