// Stand-in for the WeChat SDK (not served here): the answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final String EXTRA_PREPAY_ID = "wx_resp_prepay_id";
    public static final String EXTRA_RETURN_KEY = "wx_resp_return_key";
    public static final String EXTRA_EXT_DATA = "wx_resp_ext_data";

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
