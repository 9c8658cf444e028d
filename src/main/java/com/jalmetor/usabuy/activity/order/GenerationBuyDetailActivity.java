/*
 * Loads one order's detail from API.SERVICE.myOrderBuyDetail by id, then fills in the prices,
 * receiver address, remark and up to four photos, and enables or disables the product-pay,
 * transport-pay, return and open-box actions from the returned status codes. The id comes from a
 * push-notification click's custom content or from the "id" extra of the stored intent, and
 * onResume reloads the detail each time it runs. A broadcast on "cn.com.usabuy.sss" and an
 * EventBus PAY event also reload it. netWork stores fields such as order_id, no, express_name, add
 * and the photo list, and onClick reads them later. The address and transport-type screens report
 * back through onActivityResult, which updates those fields in place without a reload. onCreate
 * registers with EventBus and the broadcast receiver, and onDestroy unregisters both.
 */
package com.jalmetor.usabuy.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalmetor.usabuy.entity.MyOrderBuyDetail;
import com.jalmetor.usabuy.photoview.PhotoViewActivity;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Holds no order data until netWork succeeds, so every field below that depends on the response
 * keeps its default until then.
 */
public class GenerationBuyDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_kefu)
    ImageView imgKefu;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_product_size)
    TextView tvProductSize;
    @BindView(R.id.tv_product_url)
    TextView tvProductUrl;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_order_freight_status)
    TextView tvOrderFreightStatus;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_tax_price)
    TextView tvTaxPrice;
    @BindView(R.id.tv_product_freight_price)
    TextView tvProductFreightPrice;
    @BindView(R.id.tv_product_usa_price)
    TextView tvProductUsaPrice;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.tv_product_total_price)
    TextView tvProductTotalPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_guoji_first)
    TextView tvGuojiFirst;
    @BindView(R.id.tv_guoji_next)
    TextView tvGuojiNext;
    @BindView(R.id.tv_product_freight_price2)
    TextView tvProductFreightPrice2;
    @BindView(R.id.tv_order_payTime)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telete)
    TextView tvTelete;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.linear_wuliu)
    LinearLayout linearWuliu;
    @BindView(R.id.btn_daimai_pay)
    TextView btnDaimaiPay;
    @BindView(R.id.zhuanyun_info)
    TextView zhuanyunInfo;
    @BindView(R.id.zhuanyun_type)
    LinearLayout zhuanyunType;
    @BindView(R.id.linear_edit)
    LinearLayout linearEdit;
    @BindView(R.id.btn_zhuan_pay)
    TextView btnZhuanPay;
    @BindView(R.id.activity_generation_buy_detail)
    LinearLayout activityGenerationBuyDetail;
    @BindView(R.id.img_shop_car)
    ImageView imgShopCar;
    @BindView(R.id.img_web_order)
    ImageView imgWebOrder;
    @BindView(R.id.img_weight)
    ImageView imgWeight;
    @BindView(R.id.img_yanhuo)
    ImageView imgYanhuo;
    @BindView(R.id.img_back_goods)
    ImageView imgBackGoods;
    @BindView(R.id.img_open_box)
    ImageView imgOpenBox;
    @BindView(R.id.linear_go_back)
    LinearLayout linearGoBack;
    @BindView(R.id.linear_open_box)
    LinearLayout linearOpenBox;
    @BindView(R.id.tv_back_goods)
    TextView tvBackGoods;
    @BindView(R.id.tv_open_box)
    TextView tvOpenBox;
    @BindView(R.id.linear_shipping_instruction)
    LinearLayout linearShippingInstruction;
    @BindView(R.id.none_net)
    LinearLayout noneNet;
    /**
     * Copied from the last successful response. onClick reads no, order_id, express_name and the
     * four image URLs to decide which screen to open and which extras to send.
     */
    String time, no, order_id, shop_car, web_order, weight, img_yanhuo, express_name;
    Intent intent;
    String id = "";//初始为空，通过Intent或者Tpush消息进行赋值。
    /**
     * Order time from the last response, sent as the "time" extra when product payment is started.
     */
    private String ordertime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything can touch them. The first load happens in onResume,
        // which follows onCreate, so nothing is requested here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generation_buy_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Kept so onResume can read its "id" extra. It is replaced by the customer-service click
        // and by each received broadcast.
        intent = getIntent();
        receiver = new MyBroadReceiver();
        // Only broadcasts with exactly this action reach the receiver, and each one triggers a
        // full reload.
        IntentFilter filter = new IntentFilter("cn.com.usabuy.sss");
        registerReceiver(receiver, filter);
    }


    //请求代购详情并刷新本界面。
    public void netWork() {
        // Each path through the callbacks below ends in dismissLoading, so the indicator never
        // stays up.
        showLoading();
        // The stored user key and unique value are sent with the current id. If id is still empty,
        // the request goes out with an empty id.
        String user_key = SharedPreferenceTool.getString(this, "my_key");
        String user_unique = SharedPreferenceTool.getString(this, "my_unique");
        // The call is asynchronous. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which is why the callbacks can update views directly.
        API.SERVICE.myOrderBuyDetail(user_key, user_unique, id).
                enqueue(new retrofit2.Callback<MyOrderBuyDetail>() {
                    @Override
                    public void onResponse(Call<MyOrderBuyDetail> call, Response<MyOrderBuyDetail> response) {
                        // A response without a body, such as an HTTP error status, is handed to
                        // onFailure. It therefore shows the no-network layout just as a transport
                        // error does.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Only result "1" fills the screen. Other results are handled in the else
                        // branch further down.
                        if ("1".equals(response.body().getResult())) {
                            // Hides the no-network layout that an earlier failure may have left
                            // visible.
                            noneNet.setVisibility(View.GONE);
                            Logger.d(JSON.toJSON(response.body().getData()));
                            MyOrderBuyDetail.DataBean.AddressInfoBean addressInfo = response.body().getData().getAddress_info();
                            MyOrderBuyDetail.DataBean.CangInfoBean cangInfo = response.body().getData().getCang_info();
                            MyOrderBuyDetail.DataBean.OrdersBean order = response.body().getData().getOrders();
                            MyOrderBuyDetail.DataBean.OrderProductInfoBean productInfo = response.body().getData().getOrder_product_info();
                            // These values are kept for the click handlers: order_id for address,
                            // transport, return and open-box screens, and no and ordertime for the
                            // payment screens.
                            ordertime = order.getOrder_time();
                            order_id = order.getOrder_freight_id();
                            time = order.getOrder_pay_time();
                            no = order.getOrder_number();
                            tvOrderNumber.setText(no);
                            tvOrderTime.setText(order.getOrder_time());
                            tvProductSize.setText(productInfo.getProduct_size());
                            tvProductUrl.setText("商品链接:" + productInfo.getProduct_url());
                            tvProductName.setText("商品名称:" + productInfo.getProduct_name());
                            tvOrderFreightStatus.setText(order.getOrder_status_text());
                            tvProductPrice.setText("商品价格:" + productInfo.getProduct_unit_price());
                            tvTaxPrice.setText(productInfo.getProduct_tax_name() + " " + productInfo.getProduct_tax_price());
                            tvProductFreightPrice.setText("美国境内运费:" + productInfo.getProduct_freight_price());
                            tvProductUsaPrice.setText("费用合计:" + productInfo.getProduct_price());
                            tvExchangeRate.setText("汇率:" + productInfo.getExchange_rate());
                            express_name = order.getExpress_name();
                            // An empty express name leaves the previous transport label untouched.
                            // The transport pay click then refuses to proceed until a type is
                            // chosen.
                            if (!TextUtils.isEmpty(express_name)) {
                                zhuanyunInfo.setText(express_name);
                            }
                            // Splits the total at the last dot so the integer part and the
                            // decimals show in two views. For example, "128.50" gives "128" and
                            // ".50". "128" gives "128" and ".00", and an empty value gives "0" and
                            // ".00".
                            String price = productInfo.getProduct_total_price();
                            if (!TextUtils.isEmpty(price) && price.contains(".")) {
                                tvProductTotalPrice.setText(price.substring(0, price.lastIndexOf(".")));
                                tvPrice2.setText(price.substring(price.lastIndexOf(".")));
                            } else {
                                if (TextUtils.isEmpty(price)) {
                                    tvProductTotalPrice.setText("0");
                                } else {
                                    tvProductTotalPrice.setText(price);
                                }
                                tvPrice2.setText(".00");
                            }
                            // Uses the same split for the freight price, except that a value
                            // containing "--" is shown whole in tvGuojiNext with tvGuojiFirst
                            // blank. This test runs before the dot test, so "--.5" is also shown
                            // whole.
                            String price2 = order.getOrder_freight_price();
                            if (!TextUtils.isEmpty(price2) && price2.contains("--")) {
                                tvGuojiNext.setText(price2);
                                tvGuojiFirst.setText("");
                            } else if (!TextUtils.isEmpty(price2) && price2.contains(".")) {
                                tvGuojiFirst.setText(price2.substring(0, price2.lastIndexOf(".")));
                                tvGuojiNext.setText(price2.substring(price2.lastIndexOf(".")));
                            } else {
                                if (TextUtils.isEmpty(price2)) {
                                    tvGuojiFirst.setText("0");
                                } else {
                                    tvGuojiFirst.setText(price2);
                                }
                                tvGuojiNext.setText(".00");
                            }
                            // The pay-time view is hidden when the pay time is empty or contains
                            // "-". Otherwise its visibility is not changed here.
                            String data = order.getOrder_pay_time();
                            if (!TextUtils.isEmpty(data)) {
                                if (data.contains("-")) {
                                    tvOrderPayTime.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tvOrderPayTime.setVisibility(View.INVISIBLE);
                            }
                            // The remaining-pay-time text is written only when there is no express
                            // info. In that case the logistics row shows a fixed prompt; otherwise
                            // it shows the express info.
                            if (TextUtils.isEmpty(cangInfo.getExpress_info())) {
                                tvOrderPayTime.setText("剩余支付时间：" + data);
                                tvExpressInfo.setText(" 查看物流信息");
                            } else {
                                tvExpressInfo.setText(" " + cangInfo.getExpress_info());
                            }
                            tvWeight.setText("实际重量：" + cangInfo.getWeight());
                            String receiverName = addressInfo.getName();
                            String receiverPhone = addressInfo.getTelephone();
                            String receiverAddress = addressInfo.getAddress();
                            // The address counts as missing only when name, phone and address are
                            // all empty. The add flag set here gates the transport pay click.
                            if (TextUtils.isEmpty(receiverName) && TextUtils.isEmpty(receiverPhone) && TextUtils.isEmpty(receiverAddress)) {
                                tvName.setText("请添加国内收货地址");
                                tvTelete.setVisibility(View.GONE);
                                address.setVisibility(View.GONE);
                                add = false;
                            } else {
                                tvName.setVisibility(View.VISIBLE);
                                tvTelete.setVisibility(View.VISIBLE);
                                address.setVisibility(View.VISIBLE);
                                tvName.setText(receiverName);
                                tvTelete.setText(receiverPhone);
                                address.setText(receiverAddress);
                                tvAddress.setText("修改地址");
                                add = true;
                            }
                            // An empty remark shows the placeholder text instead of a blank.
                            if (TextUtils.isEmpty(order.getOrder_mark())) {
                                tvBeizhu.setText("暂无");
                            } else {
                                tvBeizhu.setText(order.getOrder_mark());
                            }
                            // Stored so they can be forwarded as extras when transport payment is
                            // started.
                            order_status = cangInfo.getReturn_status();
                            inspection_status = cangInfo.getInspection_status();
                            // Order status "2" enables transport pay and leaves return and open
                            // box enabled only while their own status is "0". Any other order
                            // status disables all three, and only the labels follow the statuses.
                            // A status other than "0" or "1", including null, falls into the last
                            // branch.
                            if ("2".equals(order.getOrder_status())) {
                                btnZhuanPay.setEnabled(true);
                                btnZhuanPay.setBackgroundResource(R.drawable.back_change_color);
                                if ("0".equals(cangInfo.getReturn_status())) {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo);
                                    tvBackGoods.setText("申请退货");
                                    linearGoBack.setEnabled(true);
                                } else if ("1".equals(cangInfo.getReturn_status())) {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                    tvBackGoods.setText("退货中");
                                    linearGoBack.setEnabled(false);
                                } else {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                    tvBackGoods.setText("已完成退货");
                                    linearGoBack.setEnabled(false);
                                }
                                if ("0".equals(cangInfo.getInspection_status())) {
                                    imgOpenBox.setImageResource(R.mipmap.open_box);
                                    tvOpenBox.setText("申请开箱验货");
                                    linearOpenBox.setEnabled(true);
                                } else if ("1".equals(cangInfo.getInspection_status())) {
                                    imgOpenBox.setImageResource(R.mipmap.open_box2);
                                    tvOpenBox.setText("验货中");
                                    linearOpenBox.setEnabled(false);
                                } else {
                                    imgOpenBox.setImageResource(R.mipmap.open_box2);
                                    tvOpenBox.setText("已完成验货");
                                    linearOpenBox.setEnabled(false);
                                }
                            } else {
                                btnZhuanPay.setEnabled(false);
                                btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                                // The labels and images match the enabled branch above, but every
                                // control stays disabled because the order status is not "2".
                                if ("0".equals(cangInfo.getReturn_status())) {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                    tvBackGoods.setText("申请退货");
                                    linearGoBack.setEnabled(false);
                                } else if ("1".equals(cangInfo.getReturn_status())) {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                    tvBackGoods.setText("退货中");
                                    linearGoBack.setEnabled(false);
                                } else {
                                    imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                    tvBackGoods.setText("已完成退货");
                                    linearGoBack.setEnabled(false);
                                }
                                if ("0".equals(cangInfo.getInspection_status())) {
                                    imgOpenBox.setImageResource(R.mipmap.open_box2);
                                    tvOpenBox.setText("申请开箱验货");
                                    linearOpenBox.setEnabled(false);
                                } else if ("1".equals(cangInfo.getInspection_status())) {
                                    imgOpenBox.setImageResource(R.mipmap.open_box2);
                                    tvOpenBox.setText("验货中");
                                    linearOpenBox.setEnabled(false);
                                } else {
                                    imgOpenBox.setImageResource(R.mipmap.open_box2);
                                    tvOpenBox.setText("已完成验货");
                                    linearOpenBox.setEnabled(false);
                                }
                            }
                            // The checks from here on run after the order-status block and only
                            // disable controls, except that product pay status "2" enables
                            // btnDaimaiPay. For example, order status "2", return "0", inspection
                            // "0" and product pay "2" first enable transport, return and open box,
                            // and the block at 335 then disables all three and enables only
                            // product payment.
                            if ("1".equals(productInfo.getProduct_pay_status())) {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                linearOpenBox.setEnabled(false);
                                btnZhuanPay.setEnabled(false);
                                btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                            }
                            if ("1".equals(cangInfo.getInspection_status())) {//如果正在验货中，禁用其他功能
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                linearGoBack.setEnabled(false);
                                btnZhuanPay.setEnabled(false);
                                btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                            }
                            // linearEdit and zhuanyunType become enabled only when product pay
                            // status is not "2" and order status is "2". In every other case both
                            // stay disabled.
                            if ("2".equals(productInfo.getProduct_pay_status())) {
                                btnDaimaiPay.setEnabled(true);
                                btnDaimaiPay.setBackgroundResource(R.drawable.back_change_color);
                                btnDaimaiPay.setText("支付商品费用");
                                btnZhuanPay.setEnabled(false);
                                btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                                imgBackGoods.setImageResource(R.mipmap.tuihuo2);
                                linearGoBack.setEnabled(false);
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                linearOpenBox.setEnabled(false);
                                linearEdit.setEnabled(false);
                                zhuanyunType.setEnabled(false);
                            } else {
                                btnDaimaiPay.setEnabled(false);
                                btnDaimaiPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                                btnDaimaiPay.setText("商品已支付");
                                linearEdit.setEnabled(false);
                                zhuanyunType.setEnabled(false);
                                if ("2".equals(order.getOrder_status())) {
                                    linearEdit.setEnabled(true);
                                    zhuanyunType.setEnabled(true);
                                }
                            }
                            // Any return status other than "0" disables open box and transport
                            // pay, whatever the earlier blocks set.
                            if (!cangInfo.getReturn_status().equals("0")) {
                                imgOpenBox.setImageResource(R.mipmap.open_box2);
                                linearOpenBox.setEnabled(false);
                                btnZhuanPay.setEnabled(false);
                                btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
                            }
                            // Fixed label. The amount beside it is the split freight price set
                            // above.
                            tvProductFreightPrice2.setText("转运费用 ￥");
                            // The photo list is rebuilt on every load. all counts the images added
                            // so far, so each int_ index is that image's position in piclist. For
                            // example, with only the weigh and inspection images present,
                            // int_weight is 0, int_img_yanhuo is 1 and piclist holds two URLs.
                            piclist.clear();
                            all = 0;
                            shop_car = cangInfo.getOrder_car_image();
                            if (!TextUtils.isEmpty(shop_car)) {
                                // Picasso loads asynchronously into the view. An image without a
                                // URL is skipped, and neither its index nor piclist changes.
                                Picasso.with(GenerationBuyDetailActivity.this).load(shop_car).into(imgShopCar);
                                int_shop_car = all++;
                                piclist.add(cangInfo.getOrder_car_image());
                            }
                            web_order = cangInfo.getWesite_order_image();
                            if (!TextUtils.isEmpty(web_order)) {
                                Picasso.with(GenerationBuyDetailActivity.this).load(web_order).into(imgWebOrder);
                                int_web_order = all++;
                                piclist.add(cangInfo.getWesite_order_image());
                            }
                            weight = cangInfo.getWeigh_image();
                            if (!TextUtils.isEmpty(weight)) {
                                Picasso.with(GenerationBuyDetailActivity.this).load(weight).into(imgWeight);
                                int_weight = all++;
                                piclist.add(cangInfo.getWeigh_image());
                            }
                            img_yanhuo = cangInfo.getInspection_image();
                            if (!TextUtils.isEmpty(img_yanhuo)) {
                                Picasso.with(GenerationBuyDetailActivity.this).load(img_yanhuo).into(imgYanhuo);
                                int_img_yanhuo = all++;
                                piclist.add(cangInfo.getInspection_image());
                            }
                            Logger.d(shop_car + "  " + web_order + "   " + weight + "   " + img_yanhuo);
                        } else {
                            // Result "100" shows MyDialog.changeCard and keeps the screen open.
                            // Any other result shows the server message and closes the screen.
                            if ("100".equals(response.body().getResult())) {
                                MyDialog.changeCard(GenerationBuyDetailActivity.this, null);
                            } else {
                                showToast(response.body().getMsg());
                                finish();
                            }
                        }
                        // Runs after both the success and the error branches that have a body. The
                        // no-body case already dismissed in onFailure before returning.
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Call<MyOrderBuyDetail> call, Throwable t) {
                        // Shows the no-network overlay over the previous content. The fields from
                        // the last successful load keep their values.
                        Logger.d(t.getMessage());
                        noneNet.setVisibility(View.VISIBLE);
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.img_kefu, R.id.linear_wuliu, R.id.linear_edit, R.id.img_shop_car,
            R.id.img_web_order, R.id.img_weight, R.id.img_yanhuo, R.id.btn_daimai_pay, R.id.zhuanyun_type,
            R.id.btn_zhuan_pay, R.id.linear_shipping_instruction, R.id.linear_go_back, R.id.linear_open_box})
    public void onClick(View view) {
        // Each bound view opens its own screen. The photo cases all pass the whole piclist plus
        // that image's index, so the viewer starts on the tapped image and can page through the
        // rest.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_kefu:
                // This replaces the stored intent field, which onResume reads only while id is
                // still empty.
                intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_wuliu:
                // Sends the detail id, not order_id, with type "buy".
                Intent intent1 = new Intent(this, TransportMessageActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("type", "buy");
                startActivity(intent1);
                break;
            case R.id.linear_edit:
                // Request code 200. onActivityResult checks only the result code, and result 100
                // applies the chosen address.
                Intent intent2 = new Intent(this, AddressChooseActivity.class);
                intent2.putExtra("id", order_id);
                startActivityForResult(intent2, 200);
                break;
            case R.id.img_shop_car:
                // A tap does nothing until this image's URL has loaded, so the index passed is
                // always the one set in the last load that had this image.
                if (!TextUtils.isEmpty(shop_car)) {
                    Intent intent3 = new Intent(this, PhotoViewActivity.class);
                    intent3.putExtra("piclist", piclist);
                    intent3.putExtra("current", int_shop_car);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.img_web_order:
                if (!TextUtils.isEmpty(web_order)) {
                    Intent intent4 = new Intent(this, PhotoViewActivity.class);
                    intent4.putExtra("piclist", piclist);
                    intent4.putExtra("current", int_web_order);
                    startActivity(intent4);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.img_weight:
                if (!TextUtils.isEmpty(weight)) {
                    Intent intent5 = new Intent(this, PhotoViewActivity.class);
                    intent5.putExtra("piclist", piclist);
                    intent5.putExtra("current", int_weight);
                    startActivity(intent5);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.img_yanhuo:
                if (!TextUtils.isEmpty(img_yanhuo)) {
                    Intent intent6 = new Intent(this, PhotoViewActivity.class);
                    intent6.putExtra("piclist", piclist);
                    intent6.putExtra("current", int_img_yanhuo);
                    startActivity(intent6);
                    overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                }
                break;
            case R.id.btn_daimai_pay:
                // Sends ordertime, id and no from the last load, with type "express".
                Intent intent7 = new Intent(this, OtherBuy_Activity.class);
                intent7.putExtra("time", ordertime);
                intent7.putExtra("id", id);
                intent7.putExtra("no", no);
                intent7.putExtra("type", "express");
                startActivity(intent7);
                break;
            case R.id.btn_zhuan_pay:
                // Payment needs both a transport type (express_name from the response or from
                // result 666) and an address (add from the response or from result 100).
                if (TextUtils.isEmpty(express_name)) {
                    showToast("请选择转运方式");
                } else {
                    if (add) {
                        Intent intent8 = new Intent(this, TransportOrderPayActivity.class);
                        intent8.putExtra("id", order_id);
                        intent8.putExtra("no", no);
                        intent8.putExtra("type", "express");
                        intent8.putExtra("inspection_status", inspection_status);
                        intent8.putExtra("order_status", order_status);
                        intent8.putExtra("tittle", "代付订单支付");
                        startActivity(intent8);
                    } else {
                        showToast("请选择国内收货地址");
                    }

                }
                break;
            case R.id.zhuanyun_type:
                // Request code 100. The chosen type comes back with result code 666.
                Intent intent9 = new Intent(this, TransportTypeActivity.class);
                intent9.putExtra("order_id", order_id);
                startActivityForResult(intent9, 100);
                break;
            case R.id.linear_shipping_instruction://运输指南
                MyDialog.myShippingInstruction(this);
                break;
            case R.id.linear_open_box:
                // The open-box and return screens below both receive order_id and no with type
                // "express".
                Intent intent10 = new Intent(this, PayReturn_Activity.class);
                intent10.putExtra("id", order_id);
                intent10.putExtra("no", no);
                intent10.putExtra("type", "express");
                startActivity(intent10);
                break;
            case R.id.linear_go_back:
                Intent intent11 = new Intent(this, ReturnDetails_Activity.class);
                intent11.putExtra("id", order_id);
                intent11.putExtra("no", no);
                intent11.putExtra("type", "express");
                startActivity(intent11);
                break;
        }

    }

    //界面跳转的接受消息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on resultCode, so any screen that returns 100 or 666 updates these views.
        // data must carry the extras in those cases. Result 100 applies a chosen address and sets
        // add so transport pay can proceed.
        if (resultCode == 100) {
            tvName.setVisibility(View.VISIBLE);
            tvTelete.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvTelete.setText(data.getStringExtra("tel"));
            address.setText(data.getStringExtra("add"));
            tvAddress.setText("修改地址");
            add = true;
        }
        // Result 666 applies a chosen transport type and its price. It uses the same dot split as
        // netWork but without the "--" case. For example, "35.00" gives "35" and ".00", and an
        // empty price gives "0" and ".00".
        if (resultCode == 666) {
            express_name = data.getStringExtra("name");
            zhuanyunInfo.setText(express_name);
            String price = data.getStringExtra("price");
            if (!TextUtils.isEmpty(price) && price.contains(".")) {
                tvGuojiFirst.setText(price.substring(0, price.lastIndexOf(".")));
                tvGuojiNext.setText(price.substring(price.lastIndexOf(".")));
            } else {
                if (TextUtils.isEmpty(price)) {
                    tvGuojiFirst.setText("0");
                } else {
                    tvGuojiFirst.setText(price);
                }
                tvGuojiNext.setText(".00");
            }

        }
    }

    //本界面的接受/返回消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. Each event is tested separately. The
        // first four only update the matching controls locally, while PAY reloads the whole detail
        // and recomputes every state.
        if (event == MessageEvent.OTHER_PAY) {
            btnDaimaiPay.setEnabled(false);
            tvOrderFreightStatus.setText("已支付");
            btnDaimaiPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
        }
        if (event == MessageEvent.TRANSPORT_PAY) {
            btnZhuanPay.setEnabled(false);
            btnZhuanPay.setBackgroundColor(Color.parseColor("#b4b4b4"));
        }
        if (event == MessageEvent.OPEN_BOX_PAY) {
            imgOpenBox.setImageResource(R.mipmap.open_box2);
            linearOpenBox.setEnabled(false);
        }
        if (event == MessageEvent.RETURN_PAY) {
            imgBackGoods.setImageResource(R.mipmap.tuihuo2);
            linearGoBack.setEnabled(false);
        }
        if (event == MessageEvent.PAY) {
            netWork();
        }
    }

    /**
     * Photo URLs in display order, sent to PhotoViewActivity. The int_ fields below index into
     * this list, and all is the next free position while it is being built.
     */
    private ArrayList<String> piclist = new ArrayList<>();
    int all, int_shop_car, int_web_order, int_weight, int_img_yanhuo;
    /**
     * Copied from the response in netWork and forwarded unchanged to TransportOrderPayActivity.
     */
    String inspection_status, order_status;
    /**
     * True once a receiver address is present, either from the response or from result 100. It
     * must be true for transport pay to open.
     */
    boolean add;

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate. Each register has exactly one unregister
        // here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;

    /**
     * An inner class so it can call netWork and replace the outer activity's intent field.
     */
    class MyBroadReceiver extends BroadcastReceiver {

        /**
         * This stores the broadcast's intent in place of the launch intent and reloads the detail.
         * onResume reads its "id" extra only if id is still empty.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            GenerationBuyDetailActivity.this.intent = intent;
            netWork();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so each resume reloads the detail.
        super.onResume();
        // Gives the notification click result when the screen was opened from a push. Otherwise
        // click is null and the id comes from the stored intent.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            // Empty custom content returns without loading, leaving the screen as it was.
            if (customContent == null || customContent.length() == 0) {
                return;
            }
            JSONObject json;
            try {
                // A missing "order_id" key makes getString throw JSONException. The catch below
                // then skips both the reload and the broadcast.
                json = new JSONObject(customContent);
                id = json.getString("order_id");
                netWork();
                for (int i = 0; i < FOCUSED_STATE_SET.length; i++) {
                }
                // Sent after the reload has been queued, with action "HomeActivity.ReceiveInfo".
                Intent intent = new Intent();
                intent.setAction("HomeActivity.ReceiveInfo");
                sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The intent's "id" is read only while id is empty. After that it persists across
            // resumes and received broadcasts, and each resume reloads the same order.
            if (id.length() <= 0) {
                id = intent.getStringExtra("id");
            }
            netWork();
        }
    }
}
