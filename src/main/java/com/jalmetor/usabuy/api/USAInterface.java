/*
 * Declares the shop's HTTP endpoints as a Retrofit service: each method becomes a form-encoded
 * POST whose path is resolved against API.BASE_URL, and whose parameters are sent as the named
 * form fields. API builds the implementation once through RETROFIT.create, so callers go through
 * API.SERVICE, get a Call, and must execute or enqueue it before any request is sent. The Gson
 * converter registered in API turns each response body into the entity bean named in the return
 * type. Most endpoints take the user_key and user_unique pair. Login, registration, verification
 * codes, password reset, the update check and the two payment order calls do not, and bindPhone
 * takes only user_key.
 */
package com.jalmetor.usabuy.api;

import com.jalmetor.usabuy.entity.AddressBean;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.BuyOtherbean;
import com.jalmetor.usabuy.entity.ExpressListBean;
import com.jalmetor.usabuy.entity.HomeBean;
import com.jalmetor.usabuy.entity.LoginBean;
import com.jalmetor.usabuy.entity.MyInfo;
import com.jalmetor.usabuy.entity.MyOrderBuyDetail;
import com.jalmetor.usabuy.entity.MyWishBean;
import com.jalmetor.usabuy.entity.NavigationAll;
import com.jalmetor.usabuy.entity.NavigationClass;
import com.jalmetor.usabuy.entity.NavigationListBean;
import com.jalmetor.usabuy.entity.OrderTransportBean;
import com.jalmetor.usabuy.entity.Orderreturnbean;
import com.jalmetor.usabuy.entity.RegisterBean;
import com.jalmetor.usabuy.entity.Tokenbean;
import com.jalmetor.usabuy.entity.TransferInfoBean;
import com.jalmetor.usabuy.entity.Transmessagebean;
import com.jalmetor.usabuy.entity.TransportOrderDetailBean;
import com.jalmetor.usabuy.entity.TransportOrderPayBean;
import com.jalmetor.usabuy.entity.WebsiteDetailBean;
import com.jalmetor.usabuy.entity.WeixinpayBaseBean;
import com.jalmetor.usabuy.entity.Zfbbean;
import com.jalmetor.usabuy.entity.otherbuy_bean;
import com.jalmetor.usabuy.entity.updatebean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface USAInterface {
    //手机号码注册
    @FormUrlEncoded
    @POST("systemRegister")
    Call<RegisterBean> register(@Field("phone_number") String phone_number, @Field("verification_code") String verification_code,
                                @Field("password") String password);

    //第三方登录
    @FormUrlEncoded
    @POST("systemThirdLogin")
    Call<LoginBean> thirdLogin(@Field("auth_type") String auth_type, @Field("open_id") String open_id, @Field("union_id") String union_id,
                               @Field("nickname") String nickname, @Field("avatar_url") String avatar_url);

    //手机号码登录
    @FormUrlEncoded
    @POST("systemLogin")
    Call<LoginBean> login(@Field("phone_number") String phone_number, @Field("password") String password);


    //忘记密码
    @FormUrlEncoded
    @POST("systemForgetPassword")
    Call<AddressDeleteBean> forgetPassword(@Field("phone_number") String phone_number, @Field("verification_code") String verification_code,
                                           @Field("password") String password);

    //获取验证码
    @FormUrlEncoded
    @POST("systemGetVerificationCode")
    Call<AddressDeleteBean> getAuthCode(@Field("phone_number") String phone_number, @Field("verification_type") String verification_type);

    //首页接口
    @FormUrlEncoded
    @POST("homeIndex")
    Call<HomeBean> gethomeIndex(@Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //意见反馈
    @FormUrlEncoded
    @POST("memberFeedback")
    Call<AddressDeleteBean> getmemberFeedback(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("content") String content);

    //　会员修改密码
    @FormUrlEncoded
    @POST("memberPasswordChange")
    Call<AddressDeleteBean> getmemberPasswordChange(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("old_password") String old_password,
                                                    @Field("new_password") String new_password);

    //检查版本更新
    @FormUrlEncoded
    @POST("sytemCheckUpdate")
    Call<updatebean> getsytemCheckUpdate(@Field("version") String version);

    //退出登录
    @FormUrlEncoded
    @POST("memberLogout")
    Call<AddressDeleteBean> getmemberLogout(@Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //更新用户头像
    @FormUrlEncoded
    @POST("memberAvatarUpdate")
    Call<AddressDeleteBean> getmemberAvatarUpdate(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("avatar_url") String avatar_url);

    //更新订单的物流
    @FormUrlEncoded
    @POST("memberOrderExpressUpdate")
    Call<AddressDeleteBean> memberOrderExpressUpdate(@Field("express_id") String express_id, @Field("order_id") String order_id,
                                                     @Field("user_key") String user_key, @Field("user_unique") String user_unique);


    //微信支付下单
    @FormUrlEncoded
    @POST("wx_order_create")
    Call<WeixinpayBaseBean> getwx_order_create(@Field("device_info") String device_info, @Field("total_fee") String total_fee, @Field("body") String body,
                                               @Field("out_trade_no") String out_trade_no, @Field("timestamp") String timestamp);

    //支付宝下单
    @FormUrlEncoded
    @POST("alipay_order_create")
    Call<Zfbbean> getalipay_order_create(@Field("out_trade_no") String out_trade_no);

    //获取代购订单支付信息
    @FormUrlEncoded
    @POST("memberOrderBuyPay")
    Call<otherbuy_bean> getmemberOrderBuyPay(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                             @Field("order_id") String order_id);

    //网站详情
    @FormUrlEncoded
    @POST(value = "navigationSiteDetail")
    Call<WebsiteDetailBean> getnavigationSiteDetail(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                    @Field("site_id") String site_id);


    //品牌馆
    @FormUrlEncoded
    @POST("navigationBrandDetail")
    Call<WebsiteDetailBean> getnavigationBrandDetail(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                     @Field("site_id") String site_id);

    //加入代购清单
    @FormUrlEncoded
    @POST("memberCollectionJoin")
    Call<AddressDeleteBean> joinMemberCollection(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                 @Field("url") String url, @Field("name") String name);

    //代购清单
    @FormUrlEncoded
    @POST("memberWishList")
    Call<MyWishBean> getMyWishList(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("page") String page);


    //订单退货
    @FormUrlEncoded
    @POST("memberOrderReturn")
    Call<Orderreturnbean> getmemberOrderReturn(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                               @Field("order_type") String order_type, @Field("order_id") String order_id);

    //删除代购清单
    @FormUrlEncoded
    @POST("memberWishDelete")
    Call<AddressDeleteBean> deleteMemberCollection(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("wist_id") String wist_id);

    //订单验货
    @FormUrlEncoded
    @POST("memberOrderInspection")
    Call<Orderreturnbean> getmemberOrderInspection(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                   @Field("order_id") String order_id, @Field("order_type") String order_type);

    //修改昵称
    @FormUrlEncoded
    @POST("memberNicknameUpdate")
    Call<AddressDeleteBean> editName(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("user_nickname") String user_nickname);

    //地址管理
    @FormUrlEncoded
    @POST("memberAddressManage")
    Call<AddressBean> getAddressList(@Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //绑定手机
    @FormUrlEncoded
    @POST("systemBindPhone")
    Call<AddressDeleteBean> bindPhone(@Field("user_key") String user_key, @Field("phone_number") String phone_number, @Field("verification_code") String verification_code
    );


    //绑定环信账号
    @FormUrlEncoded
    @POST("systemBindEasemobInfo")
    Call<AddressDeleteBean> bindEasemobInfo(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("easemob_name") String easemob_name,
                                            @Field("easemob_password") String easemob_password);

    //新增地址
    @FormUrlEncoded
    @POST("memberAddressAdd")
    Call<AddressDeleteBean> addAddress(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("province_id") String province_id,
                                       @Field("city_id") String city_id, @Field("area_id") String area_id, @Field("telephone") String telephone,
                                       @Field("address") String address, @Field("name") String name);


    //转仓信息
    @FormUrlEncoded
    @POST("memberMeicang")
    Call<TransferInfoBean> getTransferInfo(@Field("user_key") String user_key, @Field("user_unique") String user_unique);


    //设置默认地址
    @FormUrlEncoded
    @POST("memberAddressSetDefault")
    Call<AddressDeleteBean> memberAddressEdit(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("address_id") String address_id);

    //地址编辑
    @FormUrlEncoded
    @POST("memberAddressEdit")
    Call<AddressDeleteBean> editAddress(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("address_id") String address_id,
                                        @Field("province_id") String province_id, @Field("city_id") String city_id, @Field("area_id") String area_id,
                                        @Field("telephone") String telephone, @Field("address") String address, @Field("name") String name);

    //删除地址
    @FormUrlEncoded
    @POST("memberAddressDelete")
    Call<AddressDeleteBean> deleteAddress(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("address_id") String address_id);

    //转仓订单选择地址
    @FormUrlEncoded
    @POST("memberOrderAddress")
    Call<AddressDeleteBean> memberOrderAddress(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("order_id") String order_id,
                                               @Field("address_id") String address_id);

    //获取购买订单列表
    @FormUrlEncoded
    @POST("memberOrderBuy")
    Call<BuyOtherbean> getmemberOrderBuy(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                         @Field("page") String page, @Field("order_type") String order_type);

    //获取集运订单列表
    @FormUrlEncoded
    @POST("memberOrderExpress")
    Call<OrderTransportBean> getTransportOrder(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("page") String page,
                                               @Field("order_type") String order_type);

    //获取订单详情
    @FormUrlEncoded
    @POST("memberOrderDetail")
    Call<TransportOrderDetailBean> getTransportOrderDetail(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("order_id") String order_id);

    //获取物流信息
    @FormUrlEncoded
    @POST("memberOrderExpressDetail")
    Call<Transmessagebean> getMemberOrderExpressDetail(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                       @Field("order_id") String order_id, @Field("order_type") String order_type);

    //获取集运订单支付信息
    @FormUrlEncoded
    @POST("memberOrderFreightPay")
    Call<TransportOrderPayBean> getTransportPay(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                                @Field("order_type") String order_type, @Field("order_id") String order_id);

    //获取预约物流信息
    @FormUrlEncoded
    @POST("systemExpress")
    Call<ExpressListBean> getChooseExpressInfo(@Field("order_id")String order_id, @Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //会员信息
    @FormUrlEncoded
    @POST("memberInfo")
    Call<MyInfo> getMyInfo(@Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //更新推送 token
    @FormUrlEncoded
    @POST("memberTokenUpdate")
    Call<Tokenbean> getmemberTokenUpdate(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("push_token") String push_token);


    /**代购资讯**/
    //代购条件
    @FormUrlEncoded
    @POST("navigationClass")
    Call<NavigationClass> navigationClass(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("class_id") String class_id);

    //全部
    @FormUrlEncoded
    @POST("navigationIndex")
    Call<NavigationAll> navigationAll(@Field("user_key") String user_key, @Field("user_unique") String user_unique, @Field("page") String page);

    //代购资讯列表
    @FormUrlEncoded
    @POST("navigationList")
    Call<NavigationListBean> getNavigationList(@Field("user_key") String user_key, @Field("user_unique") String user_unique);

    //代购订单详情
    @FormUrlEncoded
    @POST("memberOrderBuyDetail")
    Call<MyOrderBuyDetail> myOrderBuyDetail(@Field("user_key") String user_key, @Field("user_unique") String user_unique,
                                            @Field("order_id") String order_id);

}
