/*
 * Static helpers that build and show the app's pop-ups: a camera/gallery action sheet, instruction
 * panels, a wish-list form, a logged-in-elsewhere prompt, a contact-service prompt and a logout
 * confirmation. Most custom layouts are wrapped in the nested Dialogs class, which centres the
 * window. The wish-list and logout dialogs read the stored "my_key" and "my_unique" values through
 * SharedPreferenceTool and call API.SERVICE asynchronously, updating the UI in the Retrofit
 * callbacks. A wish-list result of "100" hands off to changeCard, whose static dialogChange field
 * keeps repeated calls from stacking prompts. Several handlers cast the Context to WebViewActivity
 * or BaseActivity, so callers must pass such an activity.
 */
package com.jalmetor.usabuy.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.activity.website.WebViewActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyDialog {

	/**
	 * Holds the current logged-in-elsewhere dialog. changeCard checks it before building another,
	 * and each of its button and back-key handlers sets it back to null after dismissing.
	 */
	public static Dialog dialogChange;

	public static void mPhotoDialog(final Context context, final IGetBMPListener listener, final int code) {
		// The first item reports CAMERA_KEY and the second reports GALLERY_KEY. Both pass back the
		// caller's code, so one listener can tell which request the choice belongs to.
		new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						listener.getBMP(IGetBMPListener.CAMERA_KEY, code);
					}
				})
				.addSheetItem("从相册中获取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						listener.getBMP(IGetBMPListener.GALLERY_KEY, code);
					}
				}).show();
	}

	public static void myShippingInstruction(Context context) {
		// Shows the shipping_instruction layout in a centred Dialogs window, and the close icon
		// dismisses it.
		View contentview = LayoutInflater.from(context).inflate(R.layout.shipping_instruction, null);
		final ImageView img_close = (ImageView) contentview.findViewById(R.id.img_close);
		final Dialogs dialogs = new Dialogs(context, 0, 0, contentview, R.style.dialog);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		dialogs.show();
	}

	public static void transportInstruction(Context context) {
		// Same layout and steps as myShippingInstruction.
		View contentview = LayoutInflater.from(context).inflate(R.layout.shipping_instruction, null);
		final ImageView img_close = (ImageView) contentview.findViewById(R.id.img_close);
		final Dialogs dialogs = new Dialogs(context, 0, 0, contentview, R.style.dialog);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		dialogs.show();
	}

	public static void otherBuyInstruction(Context context) {
		// Same layout and steps as myShippingInstruction.
		View contentview = LayoutInflater.from(context).inflate(R.layout.shipping_instruction, null);
		final ImageView img_close = (ImageView) contentview.findViewById(R.id.img_close);
		final Dialogs dialogs = new Dialogs(context, 0, 0, contentview, R.style.dialog);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		dialogs.show();
	}

	/** webview 加入到心愿单 **/
	public static void myWishDialog(final Context context, final String url) {
		// Form for naming the wish list that url is added to. Outside touches do not close it,
		// while the cancel button and the close icon both just dismiss it.
		View contentview = LayoutInflater.from(context).inflate(R.layout.wish_dialog, null);
		Button btn_null = (Button) contentview.findViewById(R.id.btn_null);
		Button btn_right = (Button) contentview.findViewById(R.id.btn_right);
		ImageView close = (ImageView) contentview.findViewById(R.id.img_close);
		final EditText et = (EditText) contentview.findViewById(R.id.et_wish_name);
		final Dialogs dialogs = new Dialogs(context, 0, 0, contentview, R.style.dialog);
		dialogs.setCanceledOnTouchOutside(false);
		btn_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only name is rejected with a toast before any request is
				// sent, and the trimmed text is what gets submitted.
				if (TextUtils.isEmpty(et.getText().toString().trim()))
					Toast.makeText(context, "心愿单名称不能为空", Toast.LENGTH_SHORT).show();
				else {
					String user_key = SharedPreferenceTool.getString(context, "my_key");
					String user_unique = SharedPreferenceTool.getString(context, "my_unique");
					((WebViewActivity) context).showLoading();
					// The loading indicator shown just before this call is hidden on every
					// callback path, including the null-body path through onFailure.
					API.SERVICE.joinMemberCollection(user_key, user_unique, url, et.getText().toString().trim())
							.enqueue(new Callback<AddressDeleteBean>() {
								@Override
								public void onResponse(Call<AddressDeleteBean> call,Response<AddressDeleteBean> response) {
									// Retrofit gives a null body for non-2xx replies. Wrapping the
									// response in HttpException routes it through onFailure, so
									// the failure toast and cleanup run exactly once.
									if (response.body() == null) {
										onFailure(call, new HttpException(response));
										return;
									}
									((WebViewActivity) context).dismissLoading();
									// Result "1" means success, "100" opens the
									// logged-in-elsewhere prompt carrying WEBFINISH, and any other
									// result shows the server's message.
									if ("1".equals(response.body().getResult())) {
										((WebViewActivity) context).showToast("已加入到我的心愿单");
									} else if("100".equals(response.body().getResult())){
										List<MessageEvent> list=new ArrayList<>();
										list.add(MessageEvent.WEBFINISH);
										changeCard(context,list);
									}else {
										((WebViewActivity) context).showToast(response.body().getMsg());
									}
									// The form closes after every non-null response, whichever
									// branch ran.
									dialogs.dismiss();
								}
								@Override
								public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
									((WebViewActivity) context).dismissLoading();
									((WebViewActivity) context).showToast("加入心愿单失败");
									dialogs.dismiss();
								}
							});
				}
			}
		});
		dialogs.show();
	}
	/** 账号在其他设备登录 **/
	public static void changeCard(final Context context,final List<MessageEvent> messageEvents){
		// Builds a new prompt only when none exists or the previous one is no longer showing, so
		// repeated calls show a single dialog.
		if (dialogChange == null || !dialogChange.isShowing()) {
			// Credentials and the login flag are cleared before the user answers, so the session
			// ends whichever choice is made.
			SharedPreferenceTool.clearAll(context);
			Utils.saveIsLogin(context, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("检测到您的账号已在其他设备登陆，是否重新登录？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirm resets the static guard, opens LogInActivity and backs out of the
					// current activity.
					dialogChange.dismiss();
					dialogChange = null;
					Intent intent = new Intent(context, LogInActivity.class);
					context.startActivity(intent);
					((BaseActivity) context).onBackPressed();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel also clears preferences again, posts GETOUT on the EventBus and opens
					// FrActivity.
					dialogChange.dismiss();
					dialogChange = null;
					SharedPreferenceTool.clearAll(context);
					Utils.saveIsLogin(context, false);
					((BaseActivity) context).onBackPressed();
					EventBus.getDefault().post(MessageEvent.GETOUT);
					Intent intent = new Intent(context,FrActivity.class);
					context.startActivity(intent);
				}
			});

			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// The back key acts like cancel but does not clear preferences a second time.
					// Returning true consumes the key, so the dialog's own back handling does not
					// also run.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialogChange.dismiss();
						dialogChange = null;
						((BaseActivity) context).onBackPressed();
						EventBus.getDefault().post(MessageEvent.GETOUT);
						Intent intent = new Intent(context,FrActivity.class);
						context.startActivity(intent);
						return true;
					}
					return false;
				}
			});

			// The handlers above read dialogChange when they run. It is assigned here, before
			// show(), so it is non-null by the time any of them fires.
			dialogChange = builder.create();
			dialogChange.setCanceledOnTouchOutside(false);
			dialogChange.show();
		}
	}

	/**联系客服***/
	public static void setmessage(final Context context){
		View mView = LayoutInflater.from(context).inflate(R.layout.jalmetor_messagedialog, null);
		Button btnleft =(Button) mView.findViewById(R.id.btnleft);
		Button btnright = (Button) mView.findViewById(R.id.btnright);
		final Dialogs dialog = new Dialogs(context,0,0,mView,R.style.dialog);
		// Back and outside touches cannot close this prompt, so only the two buttons do.
		dialog.setCancelable(false);
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) context).onBackPressed();
				dialog.dismiss();
			}
		});
		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ChatActivity.class);
				context.startActivity(intent);
				((BaseActivity) context).onBackPressed();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 退出登录 **/
	public static void Getout(final Context context) {
		View contentview = LayoutInflater.from(context).inflate(R.layout.jalmetor_dialog, null);
		Button btnleft = (Button) contentview.findViewById(R.id.btnleft);
		Button btnright = (Button) contentview.findViewById(R.id.btnright);
		final Dialogs dialog = new Dialogs(context, 0, 0, contentview, R.style.dialog);
		// The left button only closes the confirmation.
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String key = SharedPreferenceTool.getString(context, "my_key");
				String unique = SharedPreferenceTool.getString(context, "my_unique");
				// The logout request is queued and the dialog is dismissed right after, without
				// waiting, so the result toasts appear once the dialog is gone.
				API.SERVICE.getmemberLogout(key, unique).enqueue(new Callback<AddressDeleteBean>() {
					@Override
					public void onResponse(Call<AddressDeleteBean> call,Response<AddressDeleteBean> response) {
						// A null body becomes an HttpException so the failure toast is shown.
						if (response.body() == null) {
							onFailure(call, new HttpException(response));
							return;
						}
						// On result "1" the stored key and unique are overwritten with empty
						// strings, and the log line prints them back.
						if ("1".equals(response.body().getResult())) {
							SharedPreferenceTool.putString(context, "my_key", "");
							SharedPreferenceTool.putString(context, "my_unique", "");
							Toast.makeText(context, "退出登录成功", Toast.LENGTH_SHORT).show();
							Logger.d(SharedPreferenceTool.getString(context, "my_key") + " " + SharedPreferenceTool.getString(context, "my_unique"));
						} else Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
						Toast.makeText(context, "退出登录失败", Toast.LENGTH_SHORT).show();
					}
				});
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Dialog whose content is the view supplied by the caller, themed by style and centred in its
	 * window.
	 */
	public static class Dialogs extends Dialog {
		private static final int default_width = 334;
		private static final int default_height = 240;

		public Dialogs(Context context, View layout, int style) {
			this(context, default_width, default_height, layout, style);
		}

		public Dialogs(Context context, int width, int height, View layout, int style) {
			super(context, style);
			setContentView(layout);
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Setting gravity alone has no visible effect; setAttributes applies the change to the
			// window.
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}
	}
}
