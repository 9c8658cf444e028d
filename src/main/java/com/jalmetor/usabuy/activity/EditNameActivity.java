/*
 * Screen for changing the user's nickname: the current name arrives in the name extra and is sent
 * to editName on save. The result tells the caller what happened. It is 200 with the trimmed new
 * name once the server accepts it, and 100 with an empty intent when the user leaves any other
 * way.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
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

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Launching intent; only its name extra is read.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);

        intent = getIntent();
        etName.setText(intent.getStringExtra("name"));
    }

    @OnClick({R.id.img_back, R.id.tv_save, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                // A name made only of whitespace is rejected here with a toast, and no request is
                // sent.
                if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showLoading();
                    String user_key = SharedPreferenceTool.getString(this,"my_key");
                    String user_unique= SharedPreferenceTool.getString(this,"my_unique");
                    // The request sends the text as typed, while the result extra carries it
                    // trimmed: for " Ann " the server gets " Ann " and the caller gets "Ann".
                    API.SERVICE.editName(user_key,user_unique,etName.getText().toString())
                            .enqueue(new Callback<AddressDeleteBean>() {
                                @Override
                                public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                                    // A null body goes to onFailure, which shows RetroUtil's error
                                    // message and dismisses the loading view.
                                    if (response.body() == null) {
                                        onFailure(call, new HttpException(response));
                                        return;
                                    }
                                    if ("1".equals(response.body().getResult())){
                                        Intent intent = new Intent();
                                        intent.putExtra("name",etName.getText().toString().trim());
                                        // finish is called directly rather than onBackPressed,
                                        // which would replace this result with code 100.
                                        setResult(200,intent);
                                        finish();
                                        overridePendingTransition(R.anim.out_from_right,R.anim.in_from_left);
                                    }else if("100".equals(response.body().getResult())){
                                        // For result "100", MyDialog.changeCard gets a list
                                        // holding PERSONFINISH and the screen stays open.
                                        List<MessageEvent> list = new ArrayList<MessageEvent>();
                                        list.add(MessageEvent.PERSONFINISH);
                                        MyDialog.changeCard(EditNameActivity.this,list);
                                    }else {
                                        showToast(response.body().getMsg());
                                    }
                                    dismissLoading();
                                }

                                @Override
                                public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                                    showToast(RetroUtil.getErrorMsg(t.getMessage()));
                                    dismissLoading();
                                }
                            });
                } else {
                    showToast("昵称不能为空");
                }
                break;
        }
    }

    /**
     * Every exit other than a successful save reports 100 with no extras, so the name extra is
     * present only with code 200.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(100,intent);
        super.onBackPressed();
    }
}
