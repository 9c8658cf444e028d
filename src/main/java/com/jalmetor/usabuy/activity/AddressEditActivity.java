/*
 * Form for adding a new shipping address or editing an existing one, chosen by the isAdd extra,
 * which is true when absent. In edit mode onCreate fills the name, phone, street and region from
 * intent extras. The region lives in three string fields that the city picker popup overwrites.
 * Save validates the form with isInfoTrue, then calls addAddress or editAddress with the stored
 * key and unique values. Success posts UPDATE_ADDRESS on the EventBus and leaves the screen, and a
 * text watcher deletes characters so the street field stays within four lines.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.util.ChangeCityDialog;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.RetroUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;


    /**
     * Region defaults, used in add mode and preset into the picker. In edit mode the province,
     * city and area extras replace them, and these are null if absent; isInfoTrue rejects a null
     * or empty province.
     */
    String province_id = "北京市";
    String city_id = "北京市";
    String area_id = "东城区";

    /**
     * Set from ChangeCityDialog.showPopop so that save and back can dismiss a picker that is still
     * showing.
     */
    PopupWindow popupWindow;

    /**
     * Launching intent, read again at save time for isAdd and address_id.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the address within four lines by removing the character just typed
                int lines = etAddress.getLineCount();
                String str = etAddress.getText().toString();
                if (lines > 4) {
                    int selStartIndex = etAddress.getSelectionStart();
                    int selEndIndex = etAddress.getSelectionEnd();
                    // With a plain cursor that is neither at the start nor at the end, the
                    // character just before the cursor is removed: for "abcdef" with the cursor at
                    // 3, "c" goes and "abdef" remains. With a selection, or a cursor at 0 or at
                    // the end, the last character is dropped instead.
                    if (selStartIndex == selEndIndex && selStartIndex < str.length() &&
                            selStartIndex >= 1) {
                        str = str.substring(0, selStartIndex - 1) + str.substring(selStartIndex);
                    } else {
                        str = str.substring(0, str.length() - 1);
                    }
                    // setText fires this watcher again, so the line check repeats on the shorter
                    // text one character at a time; the cursor then moves to the end.
                    etAddress.setText(str);
                    etAddress.setSelection(etAddress.getText().length());
                }
            }
        });

        intent = getIntent();
        // Because isAdd defaults to true, a caller that omits it gets the empty add form; both
        // modes take the title from the title extra.
        if (intent.getBooleanExtra("isAdd",true)) {
            tvTitle.setText(intent.getStringExtra("title"));
        } else {
            tvTitle.setText(intent.getStringExtra("title"));
            etName.setText(intent.getStringExtra("name"));
            etPhone.setText(intent.getStringExtra("phone"));
            etAddress.setText(intent.getStringExtra("address"));
            province_id = intent.getStringExtra("province");
            city_id = intent.getStringExtra("city");
            area_id = intent.getStringExtra("area");
            tvCity.setText(province_id + "-" + city_id + "-" + area_id);
        }
    }

    @OnClick({R.id.img_back, R.id.tv_save, R.id.tv_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                if (isInfoTrue()) {
                    showLoading();
                    // An open region picker is closed and dropped before the request; the region
                    // sent is whatever the three fields already hold.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    String user_key = SharedPreferenceTool.getString(this, "my_key");
                    String user_unique = SharedPreferenceTool.getString(this, "my_unique");
                    String phone = etPhone.getText().toString().trim();
                    String address = etAddress.getText().toString().trim();
                    String name = etName.getText().toString().trim();
                    // Add and edit send the same fields; edit also passes the address_id extra to
                    // name the record being changed.
                    if (intent.getBooleanExtra("isAdd",true)) {
                        API.SERVICE.addAddress(user_key, user_unique, province_id
                                , city_id, area_id, phone, address, name)
                                .enqueue(new Callback<AddressDeleteBean>() {
                                    @Override
                                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                                        // A null body is treated as a failure, so the loading view
                                        // is dismissed and RetroUtil's error message is shown as a
                                        // toast.
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        dismissLoading();
                                        if ("1".equals(response.body().getResult())) {
                                            // Posts UPDATE_ADDRESS to EventBus subscribers before
                                            // closing the form.
                                            EventBus.getDefault().post(MessageEvent.UPDATE_ADDRESS);
                                            onBackPressed();
                                        } else if ("100".equals(response.body().getResult())){
                                            // For result "100", MyDialog.changeCard gets a list
                                            // holding ADDRESSFINISH. The add form then stays open,
                                            // while the edit branch below also calls
                                            // onBackPressed.
                                            List<MessageEvent> list = new ArrayList<MessageEvent>();
                                            list.add(MessageEvent.ADDRESSFINISH);
                                            MyDialog.changeCard(AddressEditActivity.this,list);
                                        } else {
                                            showToast(response.body().getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                                        showToast(RetroUtil.getErrorMsg(t.getMessage()));
                                        dismissLoading();
                                    }
                                });
                    } else {
                        Logger.d(intent.getStringExtra("address_id"));
                        API.SERVICE.editAddress(user_key, user_unique, intent.getStringExtra("address_id"), province_id
                                , city_id, area_id, phone, address, name)
                                .enqueue(new Callback<AddressDeleteBean>() {
                                    @Override
                                    public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        dismissLoading();
                                        if ("1".equals(response.body().getResult())) {
                                            EventBus.getDefault().post(MessageEvent.UPDATE_ADDRESS);
                                            onBackPressed();
                                        } else if ("100".equals(response.body().getResult())){
                                            List<MessageEvent> list = new ArrayList<MessageEvent>();
                                            list.add(MessageEvent.ADDRESSFINISH);
                                            MyDialog.changeCard(AddressEditActivity.this,list);
                                            onBackPressed();
                                        } else {
                                            showToast(response.body().getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                                        // Edit failures, including a null body, only dismiss the
                                        // loading view; no toast is shown here.
                                        dismissLoading();
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_city:
                etName.clearFocus();
                etAddress.clearFocus();
                etPhone.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                ChangeCityDialog dialog = new ChangeCityDialog(AddressEditActivity.this);
                // The picker opens on the region currently stored. Its listener writes the choice
                // back to the three fields and shows it in the label as province-city-area, for
                // example "A-B-C".
                dialog.setAddress(province_id, city_id, area_id);
                dialog.setAddresskListener(new ChangeCityDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        tvCity.setText(province + "-" + city + "-" + area);
                        province_id = province;
                        city_id = city;
                        area_id = area;
                    }
                });

                popupWindow = dialog.showPopop(activityAddressEdit);
                break;
        }
    }

    /**
     * Checks name, phone, region and street in that order and shows a toast only for the first one
     * that is missing. Text fields are trimmed first, so input made only of whitespace counts as
     * empty.
     */
    public boolean isInfoTrue() {
        boolean flag = false;
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(province_id)) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Both the back button and successful saves end here, so any picker still showing is dismissed
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onBackPressed();
    }
}
