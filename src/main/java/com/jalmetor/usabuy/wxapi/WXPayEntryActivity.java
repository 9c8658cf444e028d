/*
 * Receives WeChat SDK callbacks. Both onCreate and onNewIntent pass their intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. onResp shows a toast for the
 * outcome, posts MessageEvent.PAY on EventBus only on success, broadcasts the error code to this
 * app's package, and then finishes.
 */
package com.jalmetor.usabuy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.simcpux.MLog;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private static IPaySeccuss paySeccuss;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent sees the newest delivery, not the one
		// that created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		MLog.d(TAG, "onPayFinish, errCode = " + resp.errCode + ", errStr = "
				+ resp.errStr);
		// 5: 微信支付回调
		if (resp.getType() == 5) {
			// errCode 0 is success, -2 is cancel, -1 is failure; any other code also shows the
			// failure toast.
			if (resp.errCode == 0) {
				Utils.showToast(this, "支付成功");
				EventBus.getDefault().post(MessageEvent.PAY);
			} else if (resp.errCode == -2) {
				Utils.showToast(this, "支付取消");
			} else if (resp.errCode == -1) {
				Utils.showToast(this, "支付失败");
			} else {
				Utils.showToast(this, "支付失败");
			}
		} else {
			Utils.showToast(this, "支付失败");
		}

		// Sent for every response, whatever its type or code. For example, a cancel carries the
		// string "-2", and setPackage keeps delivery inside this app.
		Intent mIntent = new Intent("TAG_BROADCAST_WEIXIN_PAY");
		mIntent.setPackage(getPackageName());
		mIntent.putExtra("code", String.valueOf(resp.errCode));
		sendBroadcast(mIntent);
		finish();
	}

	public static void setOnPaySuccss(IPaySeccuss paySuccss) {
		paySeccuss = paySuccss;
	}
}
