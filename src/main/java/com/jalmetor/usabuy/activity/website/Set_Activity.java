/*
 * Settings screen offering change password, about-us and logout. One shared click listener routes
 * taps by view id, and the change-password screen opens only when Utils.getIsNum returns an empty
 * value. Logout goes through a centered confirmation dialog that fires a server logout request
 * and, without waiting for it, clears all stored preferences, marks the user logged out and opens
 * the login screen. The activity stays registered with EventBus from onCreate to onDestroy and
 * closes itself when SETTING_FINISH arrives.
 */
package com.jalmetor.usabuy.activity.website;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.AboutUsActivity;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Set_Activity extends BaseActivity {

	private ImageView back;
	private Button btn_out;
	private Context mContext;
	/**
	 * Used by the change-password branch; the about-us branch declares its own local intent
	 * instead.
	 */
	private Intent intent;
	private RelativeLayout rlchangepwd;

	@BindView(R.id.linear_about_us)
	RelativeLayout linearAboutUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		// Binding must come before setview, which sets a listener on the bound linearAboutUs and
		// would otherwise hit a null field. The register call is balanced by unregister in
		// onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		mContext = this;

		setview();
	}

	private void setview() {
		back = (ImageView) findViewById(R.id.back);
		rlchangepwd = (RelativeLayout) findViewById(R.id.rlchangepwd);
		btn_out = (Button) findViewById(R.id.btn_out);

		back.setOnClickListener(mlistener);
		rlchangepwd.setOnClickListener(mlistener);
		btn_out.setOnClickListener(mlistener);
		linearAboutUs.setOnClickListener(mlistener);
	}

	private OnClickListener mlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.rlchangepwd:
				// A non-empty value blocks the change-password screen and shows a toast instead.
				String isNnum = Utils.getIsNum(mContext);
				if (isNnum.length() == 0) {
					intent = new Intent(mContext, Change_Pwd_Activity.class);
					startActivity(intent);
				} else {
					showToast("第三方登录无法修改密码");
				}
				break;
			case R.id.linear_about_us:
				Intent intent= new Intent(Set_Activity.this,AboutUsActivity.class);
				startActivity(intent);
				// Custom enter and exit animations replace the default transition for this screen
				// change.
				overridePendingTransition(R.anim.out_from_left,R.anim.in_from_right);
				break;
			case R.id.btn_out:
				Getout(mContext);
				break;
			}
		}
	};

	/**
	 * Builds the logout confirmation from the jalmetor_dialog layout. The left button only closes
	 * the dialog, and the right one performs the logout.
	 */
	public void Getout(final Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.jalmetor_dialog, null);
		Button btnleft = (Button) layout.findViewById(R.id.btnleft);
		Button btnright = (Button) layout.findViewById(R.id.btnright);

		final Dialog dialogs = new Dialogs(context, 0, 0, layout, R.style.dialog);
		btnleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		btnright.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Token and username are read here, before clearAll below wipes them, so the
				// logout request carries the current session.
				String token = SharedPreferenceTool.getString(context, "my_key");
				String username = SharedPreferenceTool.getString(context, "my_unique");
				Call<AddressDeleteBean> call = API.SERVICE.getmemberLogout(token, username);
				call.enqueue(new Callback<AddressDeleteBean>() {
					@Override
					public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
						if (response.body() == null) {
							onFailure(call, new HttpException(response));
							return;
						}
						AddressDeleteBean addressDeleteBean = response.body();
						// Only a non-"1" result is reported. Success and network failure stay
						// silent because the local logout below has already happened by the time
						// this callback runs on the main thread.
						if (!"1".equals(addressDeleteBean.getResult())) {
							Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Call<AddressDeleteBean> call, Throwable t) {

					}
				});

				// The local logout does not wait for the server. It shows success, clears every
				// preference, stores the logged-out flag, opens LogInActivity and closes this
				// screen, in that order.
				Toast.makeText(context, "退出登录成功", Toast.LENGTH_SHORT).show();
				SharedPreferenceTool.clearAll(Set_Activity.this);
				Utils.saveIsLogin(context, false);
				Intent intent = new Intent(context, LogInActivity.class);
				startActivity(intent);
				dialogs.dismiss();
				finish();
			}
		});
		dialogs.show();
	}

	/**
	 * Dialog whose window gravity is set to the screen center. The three-argument constructor
	 * supplies 334 and 240 as the size arguments.
	 */
	public static class Dialogs extends Dialog {
		private final static int default_width = 334;
		private final static int default_height = 240;

		public Dialogs(Context context, View layout, int style) {
			this(context, default_width, default_height, layout, style);
		}

		public Dialogs(Context context, int width, int height, View layout, int style) {
			super(context, style);
			setContentView(layout);
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);

		}

	}

	/**
	 * Delivered on the main thread so onBackPressed can touch the UI. Any other MessageEvent value
	 * is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		if (messageEvent == MessageEvent.SETTING_FINISH) {

			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so EventBus stops holding this activity once
		// it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
