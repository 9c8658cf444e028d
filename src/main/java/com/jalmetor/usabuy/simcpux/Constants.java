/*
 * Static WeChat Pay settings: app ID, merchant ID, app secret, API key, and the prepay and notify
 * endpoint addresses.
 */
package com.jalmetor.usabuy.simcpux;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
    public static final String SP_URL = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php";
    public static final String NOTIFY_URL = "http://wxpay.weixin.qq.com/pub_v2/pay/notify.v2.php";
}
