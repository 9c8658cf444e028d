/*
 * Shows the signed-in member's profile screen: avatar, nickname, two order-count badges, and
 * entries that open other screens or a share sheet. netWork fetches member info using the key and
 * unique values stored in shared preferences, then fills the bound views on success. It runs on
 * view creation, on each resume and on a login-state callback, but only while Utils reports the
 * user as logged in. The name and imgUrl fields hold the last known profile values; the fetch, the
 * profile editor's result and MineHeaderUpData events all update them. The share popup sits in a
 * static field so the popup's own click listener can dismiss it.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.MyWishListActivity;
import com.jalmetor.usabuy.activity.PersonalDataActivity;
import com.jalmetor.usabuy.activity.ShippingAddressActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.activity.order.BuyOtherActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderActivity;
import com.jalmetor.usabuy.activity.website.Msgback_Activity;
import com.jalmetor.usabuy.activity.website.Set_Activity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShare;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShareTheme;
import com.jalmetor.usabuy.entity.MineHeaderUpData;
import com.jalmetor.usabuy.entity.MyInfo;
import com.jalmetor.usabuy.util.ILoginStateChanged;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.ShareUtil;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements ILoginStateChanged so Utils can call loginState when the login state changes;
 * onCreateView registers this instance for that.
 */
public class MineFragment extends BaseFragment implements ILoginStateChanged {
    View view;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.linear_daimai)
    LinearLayout linearDaimai;
    @BindView(R.id.linear_transport)
    LinearLayout linearTransport;
    @BindView(R.id.linear_mine)
    RelativeLayout linearMine;
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;
    @BindView(R.id.linear_myWish)
    LinearLayout linearMyWish;
    @BindView(R.id.linear_shared)
    LinearLayout linearShared;
    @BindView(R.id.linear_msgBack)
    LinearLayout linearMsgBack;
    @BindView(R.id.linear_call)
    LinearLayout linearCall;
    @BindView(R.id.linear_setting)
    LinearLayout linearSetting;
    @BindView(R.id.img_daimai)
    ImageView imgDaimai;
    @BindView(R.id.tv_daimai_count)
    TextView tvDaimaiCount;
    @BindView(R.id.relative_daimai)
    RelativeLayout relativeDaimai;
    @BindView(R.id.img_transport)
    ImageView imgTransport;
    @BindView(R.id.tv_transport_count)
    TextView tvTransportCount;
    @BindView(R.id.relative_transport)
    RelativeLayout relativeTransport;
    @BindView(R.id.linear_header)
    RelativeLayout linearHeader;
    private Context mContext;
    /**
     * Static, so every instance shares it. sharedPopupWindow sets it, and it is reset to null only
     * when the close button dismisses the popup.
     */
    public static PopupWindow popupWindow;
    /**
     * Nickname passed to the profile editor and compared in onActivityResult. It starts at this
     * literal until a successful fetch replaces it, and the fetch maps a null or empty nickname to
     * an empty string.
     */
    String name = "机器人";
    String imgUrl;//头像地址
    /**
     * One share configuration reused for every platform button. share() fills its fields before
     * each fetch and before the popup opens.
     */
    OnekeyShare oks = new OnekeyShare();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must follow inflation and come before netWork, because the fetch callback writes
        // into the bound views.
        ButterKnife.bind(this, view);
        // Cached host activity. The callbacks and listeners below use it as the context for
        // preferences, Picasso, intents and broadcasts.
        mContext = getActivity();
        Logger.d("-------HomeDesCreate");
        // Registers this fragment with Utils as a login-state listener, passing 1 as the second
        // argument.
        Utils.setOnLoginStateChangedListener(this, 1);
        // Balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Fetches only when logged in, since the request needs the stored key and unique values.
        if (Utils.getIsLogin(getActivity())) {
            netWork();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so badge counts and profile changes made in other screens
        // appear when the user comes back.
        if (Utils.getIsLogin(getActivity())) {
            netWork();
        }
    }

    /**
     * Requests member info asynchronously and fills the views on success. The request key comes
     * from "my_key" and "my_unique" in shared preferences. The callback runs later, after the call
     * has returned, so every view write happens inside onResponse.
     */
    public void netWork() {
        share();//初始化分享平台需要的字段
        String user_key = SharedPreferenceTool.getString(mContext, "my_key");
        String user_unique = SharedPreferenceTool.getString(mContext, "my_unique");
        API.SERVICE.getMyInfo(user_key, user_unique).enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                // A null body, for example from an HTTP error status, is routed to onFailure
                // wrapped in an HttpException. Both failure paths therefore end the same way.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Result "1" means success. The data holds member_info for the header and
                // member_order_info for the two badges.
                if ("1".equals(response.body().getResult())) {
                    MyInfo.DataBean.MemberInfoBean info = response.body().getData().getMember_info();
                    name = info.getNickname();
                    if (TextUtils.isEmpty(name))
                        name = "";
                    imgUrl = info.getAvatar_url();
                    Utils.saveHeadUrl(mContext, imgUrl);
                    tvName.setText(name);
                    // Falls back to the bundled newtx drawable when there is no avatar URL, so a
                    // previous picture is replaced.
                    if (!TextUtils.isEmpty(info.getAvatar_url())) {//头像
                        Picasso.with(mContext).load(info.getAvatar_url()).into(imgHeader);
                    } else {
                        imgHeader.setImageResource(R.drawable.newtx);
                    }
                    MyInfo.DataBean.MemberOrderInfoBean orderInfo = response.body().getData().getMember_order_info();
                    // Badge rule, shared by both counts: an empty value or 0 hides the badge, 1 to
                    // 99 shows the number, and anything above 99 shows "99". For example, "150"
                    // shows 99, "7" shows 7 and "0" hides it.
                    if (TextUtils.isEmpty(orderInfo.getExpress_buy_number())) {//待买
                        tvDaimaiCount.setVisibility(View.GONE);
                    } else {
                        int i = Integer.parseInt(orderInfo.getExpress_buy_number());
                        if (i == 0) {
                            tvDaimaiCount.setVisibility(View.GONE);
                        } else if (i > 99) {
                            tvDaimaiCount.setVisibility(View.VISIBLE);
                            tvDaimaiCount.setText("99");
                        } else {

                            tvDaimaiCount.setVisibility(View.VISIBLE);
                            tvDaimaiCount.setText("" + i);
                        }
                    }
                    // Same badge rule as above, applied to the express_number count.
                    if (TextUtils.isEmpty(orderInfo.getExpress_number())) {//待运
                        tvTransportCount.setVisibility(View.GONE);
                    } else {
                        int i = Integer.parseInt(orderInfo.getExpress_number());
                        if (i == 0) {
                            tvTransportCount.setVisibility(View.GONE);
                        } else if (i > 99) {
                            tvTransportCount.setVisibility(View.VISIBLE);
                            tvTransportCount.setText("99");
                        } else {

                            tvTransportCount.setVisibility(View.VISIBLE);
                            tvTransportCount.setText("" + i);
                        }
                    }
                } else if ("100".equals(response.body().getResult())) {
                    // Result "100" hands off to MyDialog.changeCard and leaves the views
                    // unchanged. Any other result shows the server's msg as a toast.
                    MyDialog.changeCard(mContext, null);
                } else
                    showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                // Only dismisses the loading indicator; the views keep whatever they showed
                // before.
                dismissLoading();
            }
        });
    }

    /**
     * Routes entry clicks. The header opens the profile editor for a result. Orders, address, wish
     * list, feedback and settings go to LogInActivity when logged out. Customer service opens
     * ChatActivity regardless of login, and share opens the popup.
     */
    @OnClick({R.id.linear_header, R.id.linear_daimai, R.id.linear_transport, R.id.linear_address, R.id.linear_myWish
            , R.id.linear_shared, R.id.linear_msgBack, R.id.linear_call, R.id.linear_setting})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.linear_header://修改个人资料
                intent = new Intent(mContext, PersonalDataActivity.class);
                // Passes the current name and avatar URL so the editor starts with them.
                intent.putExtra("name", name);
                intent.putExtra("imgUrl", imgUrl);
                startActivityForResult(intent, 100);
                // overridePendingTransition must run right after startActivity to animate that
                // transition; every navigation branch repeats this pair.
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_daimai://待买订单
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, BuyOtherActivity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_transport://待运订单
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, TransportOrderActivity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_address://收货地址
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, ShippingAddressActivity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_myWish://我的心愿单
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, MyWishListActivity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_shared:
                // Refreshes oks before building the popup, so the platform buttons share the
                // current content.
                share();
                sharedPopupWindow();
                // Broadcasts isShow=true on this action when the sheet opens. The close button in
                // myOnClick sends false on the same action, so receivers can tell whether the
                // sheet is showing.
                Intent intent1 = new Intent("cn.com.usabuy.realshow");
                intent1.putExtra("isShow", true);
                mContext.sendBroadcast(intent1);
                break;
            case R.id.linear_msgBack://留言反馈
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, Msgback_Activity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_call://客服
                intent = new Intent(mContext, ChatActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
            case R.id.linear_setting://设置
                if (Utils.getIsLogin(getActivity())) {
                    intent = new Intent(mContext, Set_Activity.class);
                } else {
                    intent = new Intent(mContext, LogInActivity.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
        }
    }

    public void sharedPopupWindow() {
        // Builds a new popup on every call and inflates it with no parent, so nothing keeps the
        // previous sheet's views.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.shared_view, null);
        LinearLayout shareQQ = (LinearLayout) contentView.findViewById(R.id.linear_qq);
        LinearLayout shareWechat = (LinearLayout) contentView.findViewById(R.id.linear_wechat);
        LinearLayout sharedCircleWechat = (LinearLayout) contentView.findViewById(R.id.linear_circlewechat);
        LinearLayout sharedSina = (LinearLayout) contentView.findViewById(R.id.linear_sina);
        ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
        shareQQ.setOnClickListener(myOnClick);
        shareWechat.setOnClickListener(myOnClick);
        sharedCircleWechat.setOnClickListener(myOnClick);
        sharedSina.setOnClickListener(myOnClick);
        img_close.setOnClickListener(myOnClick);
        // The popup fills the whole window, so the sheet's layout decides where its visible
        // content sits.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popupWindow.setOutsideTouchable(true);
        AnimationDrawable drawable = new AnimationDrawable();
        popupWindow.setBackgroundDrawable(drawable);

        // showAtLocation uses linearMine only to reach its window. Gravity.BOTTOM with zero
        // offsets pins the sheet to the bottom of that window.
        popupWindow.showAtLocation(linearMine, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Handles the buttons inside the share popup. Each platform button calls ShareUtil.showShare
     * with the shared oks and that platform's NAME constant, and the popup stays open afterwards.
     * Only the close button sends the isShow=false broadcast and dismisses the popup.
     */
    View.OnClickListener myOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:
                    Intent intent = new Intent("cn.com.usabuy.realshow");
                    intent.putExtra("isShow", false);
                    mContext.sendBroadcast(intent);
                    // Dismisses only a popup that exists and is showing. Clearing the static
                    // reference afterwards means the next share tap builds a fresh popup.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                case R.id.linear_qq:
                    ShareUtil.showShare(mContext, QQ.NAME, oks, true);
                    break;
                case R.id.linear_wechat:
                    ShareUtil.showShare(mContext, Wechat.NAME, oks, true);
                    break;
                case R.id.linear_circlewechat:
                    ShareUtil.showShare(mContext, WechatMoments.NAME, oks, true);
                    break;
                case R.id.linear_sina:
                    ShareUtil.showShare(mContext, SinaWeibo.NAME, oks, true);
                    break;
            }
        }
    };

    //修改资料完成后返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 200; the request code is not checked. The label changes only
        // when the returned name differs from the stored one: a stored "" and a returned "abc"
        // updates both the field and the label.
        if (resultCode == 200) {
            if (!name.equals(data.getStringExtra("name"))) {
                name = data.getStringExtra("name");
                tvName.setText(name);
            }
        }
    }

    /**
     * Runs on the main thread, which makes the Picasso load into imgHeader a valid view update.
     * Only MINE_HEADER events are handled. An empty URL still overwrites imgUrl but leaves the
     * current picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineHeaderUpData event) {
        if (event.event == MessageEvent.MINE_HEADER) {
            imgUrl = event.url;
            if (!TextUtils.isEmpty(imgUrl))
                Picasso.with(getActivity()).load(imgUrl).into(imgHeader);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering in onDestroyView, matching the register in onCreateView, means a recreated
        // view can register again without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
        Logger.d("-------MineDestroy");
    }

    /**
     * Fills oks with fixed share content: title, links, text, image and site fields. The values
     * never change, so repeated calls from netWork and the share tap only set the same values
     * again.
     */
    private void share() {
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        // title标题，在印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("美买购");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://www.shop.example/api/index.php/homeIndex/appdownload");

        // text是分享文本，所有平台都需要这个字段
        oks.setText("美国官网购，就上美买购");
        oks.setImageUrl("http://www.shop.example/share_logo.png");

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://www.shop.example/api/index.php/homeIndex/appdownload");
        // Linked-In以外的平台都支持此参数
        oks.setComment("分享");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("美买购");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.shop.example/api/index.php/homeIndex/appdownload");
        // venueName是分享社区的名称，仅在Foursquare使用
        oks.setVenueName("美买购");
        // venueDescription是分享社区的描述，仅在Foursquare使用
        oks.setVenueDescription("美买购");
    }

    @Override
    public void loginState(boolean isLogin) {
        if (isLogin) {
            netWork();
        }
    }

}
