// Stand-in for the WeChat SDK (not served here): WeChat's answer to a request. An answer comes
// to the app as an intent with the extras named here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** int: the type of the answer (5 = pay). */
    public static final String EXTRA_TYPE = "wx_resp_type";
    /** int: 0 paid/done, -1 failed, -2 cancelled/not done. */
    public static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    /** String: why it failed. */
    public static final String EXTRA_ERR_STR = "wx_resp_err_str";

    public int errCode;
    public String errStr;

    public abstract int getType();
}
