/*
 * Full-screen launch screen that waits two seconds, then opens Start_Activity for new users or
 * FrActivity otherwise, and finishes itself. A Handler message with what 0, posted in onCreate,
 * drives that hand-off. When the screen was opened from an XG push click and is not the task root,
 * the pending message is removed and the screen closes at once. Back needs a second press within
 * the same two-second window to finish and exit the process.
 */
package com.jalmetor.usabuy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class SplashScreenActivity extends Activity {

	/**
	 * This value is used both as the splash delay and as the double-press window for back, in
	 * milliseconds.
	 */
	private static final long ANIM_LAST_TIME = 2 * 1000;// 启动页持续时间
	private Context sContext;
	@SuppressWarnings("unused")
	private String mToken = "";
	/**
	 * Time of the last first back press. Because it starts at 0, the first press always shows the
	 * hint.
	 */
	private long sExitTime = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (0 == msg.what) {
				enterApp();
			}
		};
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);
		sContext = this;
		// The message is posted before the push check so that check can cancel it.
		handler.sendEmptyMessageDelayed(0, ANIM_LAST_TIME);
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (null != click) {
			// 判断是否来自信鸽的打开方式 Activity如果不在最底层，直接finish
			if (!isTaskRoot()) {
				handler.removeMessages(0);
				finish();
			}
		}
	}

	private void enterApp() {
		loadData(this);
		// Every path finishes the splash, so pressing back from the next screen does not return
		// here.
		if (Utils.getIsNew(sContext)) {
			// 进入新用户引导界面
			Intent intent = new Intent(sContext, Start_Activity.class);
			startActivity(intent);
			finish();
		} else {
			// 判断是否登录
			if (Utils.getIsLogin(sContext)) {
				Intent intent = new Intent(sContext, FrActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(sContext, FrActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}


	private String loadData(Context context) {
		// Reads "pwd" from the private "gesture" preferences, and gets an empty string when it is
		// missing.
		SharedPreferences sharedPreferences = context.getSharedPreferences("gesture",Context.MODE_PRIVATE);
		String pwd = sharedPreferences.getString("pwd","");
		return pwd;
	}

	/**
	 * 点击返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 ignores auto-repeat events from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: a first press at 10000 ms stores sExitTime. A press at 11500 ms, 1500 ms
			// later, exits; one at 12500 ms shows the hint again.
			if ((System.currentTimeMillis() - sExitTime) > ANIM_LAST_TIME) {
				Utils.toast(sContext, "再按一次退出程序");
				sExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Consumes the key, so the default back handling never finishes the activity on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
