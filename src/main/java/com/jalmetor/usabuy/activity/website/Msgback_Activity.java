/*
 * Sends the user's feedback text to the server with the stored token and username, after rejecting
 * an empty entry. A loading indicator is shown before the request and dismissed on every outcome.
 * Result "1" closes the screen, "100" opens MyDialog.changeCard with no events, and any other
 * result shows the server's message.
 */
package com.jalmetor.usabuy.activity.website;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.RetroUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Msgback_Activity extends BaseActivity{
	private ImageView back;
	private TextView msg_set;
	private EditText etmsg;
	private Context mContext;
	/**
	 * Holds the last submitted text. It is refilled from the input on each tap of the send
	 * control.
	 */
	private String feedback ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgback_activity);
		mContext = this;

		back = (ImageView) findViewById(R.id.back);
		msg_set = (TextView) findViewById(R.id.msg_set);
		etmsg = (EditText) findViewById(R.id.etmsg);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		msg_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				feedback = etmsg.getText().toString();
				// Only a zero-length entry is rejected; text made only of spaces is sent as typed.
				if (feedback.length() == 0) {
					Toast.makeText(mContext, "意见反馈内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					showLoading();
					String token = SharedPreferenceTool.getString(mContext, "my_key");
					String username = SharedPreferenceTool.getString(mContext, "my_unique");
					Call<AddressDeleteBean> call = API.SERVICE.getmemberFeedback(token, username, feedback);
					call.enqueue(new Callback<AddressDeleteBean>() {
						@Override
						public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
							// A missing body becomes an HttpException passed to onFailure, which
							// also dismisses the loading indicator, so that path clears it too.
							if (response.body() == null) {
								onFailure(call, new HttpException(response));
								return;
							}
							AddressDeleteBean addressDeleteBean = response.body();
							if ("1".equals(addressDeleteBean.getResult())) {
								showToast("意见反馈成功!");
								finish();
							}else if("100".equals(addressDeleteBean.getResult())){
								MyDialog.changeCard(Msgback_Activity.this,null);
							}else {
								showToast(response.body().getMsg());
							}
							// Reached after every branch above, including the one that finishes
							// the activity, so the indicator never stays up after a parsed
							// response.
							dismissLoading();
						}

						@Override
						public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
							showToast(RetroUtil.getErrorMsg(t.getMessage()));
							dismissLoading();
						}
					});
				}
			}
		});
	}
}
