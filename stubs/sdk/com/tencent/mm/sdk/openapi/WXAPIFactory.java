// Stand-in for the WeChat SDK (not served here). There is no WeChat app here, so nothing can be
// paid: a pay request is answered at once "not paid" (errCode -2) by opening the app's
// <package>.wxapi.WXPayEntryActivity with the answer in the extras named in BaseResp/PayResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            /** The id is only needed by WeChat itself, which is absent. */
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(BaseResp.EXTRA_TYPE, 5);
                intent.putExtra(BaseResp.EXTRA_ERR_CODE, -2);
                intent.putExtra(BaseResp.EXTRA_ERR_STR, "WeChat is not available here");
                intent.putExtra(PayResp.EXTRA_PREPAY_ID, pay.prepayId);
                intent.putExtra(PayResp.EXTRA_EXT_DATA, pay.extData);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra(BaseResp.EXTRA_TYPE, 0) != 5) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(BaseResp.EXTRA_ERR_STR);
                resp.prepayId = intent.getStringExtra(PayResp.EXTRA_PREPAY_ID);
                resp.returnKey = intent.getStringExtra(PayResp.EXTRA_RETURN_KEY);
                resp.extData = intent.getStringExtra(PayResp.EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
