/*
 * Lets a signed-in user change their password. It checks the old and new entries, passes both
 * through MD5Util.encrypt, and submits them with the stored token and username through the member
 * password-change call. The click listener drives everything. The enqueued Retrofit callback then
 * branches on the server's result code: "1" wipes the stored credentials and closes the screen,
 * "100" opens MyDialog.changeCard, and anything else shows the server's message.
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

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.RetroUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Change_Pwd_Activity extends BaseActivity {

	private ImageView back;
	private TextView change_set;
	private TextView changephone;
	private EditText changeold;
	private EditText changenew;
	
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd_activity);
		mContext = this;
		setview();
	}

	private void setview() {
		back = (ImageView) findViewById(R.id.back);
		change_set = (TextView) findViewById(R.id.change_set);
		changephone = (TextView) findViewById(R.id.changephone);
		changeold = (EditText) findViewById(R.id.changeold);
		changenew = (EditText) findViewById(R.id.changenew);
		back.setOnClickListener(mlistener);
		change_set.setOnClickListener(mlistener);

		// The stored phone number is only displayed. When the preference is empty, the label keeps
		// whatever text the layout gives it.
		String tel = SharedPreferenceTool.getString(mContext,"phone");
		if (tel.length() > 0) {
			changephone.setText(tel);
		}
	}

	private OnClickListener mlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.change_set:
				String token = SharedPreferenceTool.getString(mContext, "my_key");
				String username = SharedPreferenceTool.getString(mContext, "my_unique");
				String oldpwd = changeold.getText().toString();
				String newpwd = changenew.getText().toString();
				// Checks run in order and stop at the first failure, so a blank old password is
				// reported before anything about the new one. For example, a new password "abc"
				// passes the empty check but stops at the 6-character minimum, and 21 characters
				// stop at the 20 maximum. Lengths are measured before trimming.
				if (oldpwd.length() == 0) {
					Toast.makeText(mContext, "原密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (newpwd.length() == 0) {
					Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (newpwd.length() < 6 ){
					showToast("新密码长度不能小于6位");
				}else if(newpwd.length() > 20){
					showToast("新密码长度不能大于20位");
				} else {
					// Both values are trimmed and then replaced by their MD5Util.encrypt output,
					// which is what the request sends instead of the typed text.
					oldpwd = MD5Util.encrypt(oldpwd.trim());
					newpwd = MD5Util.encrypt(newpwd.trim());

					Call<AddressDeleteBean> call = API.SERVICE.getmemberPasswordChange(token, username, oldpwd, newpwd);
					call.enqueue(new Callback<AddressDeleteBean>() {
						@Override
						public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
							// A response without a parsed body, such as an HTTP error status, is
							// wrapped in an HttpException and routed to onFailure, so every error
							// shows one RetroUtil message.
							if (response.body() == null) {
								onFailure(call, new HttpException(response));
								return;
							}
							Logger.d("333");
							AddressDeleteBean addressDeleteBean = response.body();
							if ("1".equals(addressDeleteBean.getResult())){
								// After a successful change the stored token and username are
								// blanked, so later requests that read these keys no longer carry
								// the old session.
								SharedPreferenceTool.putString(mContext,"my_key","");
								SharedPreferenceTool.putString(mContext,"my_unique","");
								Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
								finish();
							}else if("100".equals(addressDeleteBean.getResult())){
								// The list names SETTING_FINISH, the event that Set_Activity
								// subscribes to and answers by calling onBackPressed.
								List<MessageEvent> destroyEventList = new ArrayList<>();
								destroyEventList.add(MessageEvent.SETTING_FINISH);
								MyDialog.changeCard(Change_Pwd_Activity.this,destroyEventList);
							}else{
								Toast.makeText(mContext, addressDeleteBean.getMsg(), Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
							showToast(RetroUtil.getErrorMsg(t.getMessage()));
						}
					});
				}
				break;
			case R.id.back:
				finish();
				break;
			}
		}
	};
}
