/*
 * Shows the transfer instructions and stores a "don't show again" choice in preferences. Next
 * leads to TransferInfoActivity, or to LogInActivity when nobody is logged in. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy so that a later screen can
 * close this one.
 */
package com.jalmetor.usabuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.util.Utils;

/**
 * 转运说明: shown before the transfer warehouse address until "不再提示" is ticked.
 */
public class TransferInstructionActivity extends BaseActivity {

    @BindView(R.id.cb_no_more)
    CheckBox cbNoMore;

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_instruction);
        ButterKnife.bind(this);
        cbNoMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the inverse of the tick under "isShow" in the "isShow" preferences.
                // Ticking writes false and unticking writes true again. commit() writes
                // synchronously.
                getSharedPreferences("isShow", MODE_PRIVATE).edit().putBoolean("isShow", !isChecked).commit();
            }
        });
        // TransferInfoActivity's finish button closes this screen too.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // This registration must stay paired with unregisterReceiver in onDestroy, so the receiver
        // lives exactly as long as the activity.
        registerReceiver(receiver, new IntentFilter("cn.com.shengdi.usabuy"));
    }

    @OnClick({R.id.img_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                if (Utils.getIsLogin(this)) {
                    startActivity(new Intent(this, TransferInfoActivity.class));
                } else {
                    startActivity(new Intent(this, LogInActivity.class));
                }
                // The slide animation runs after either startActivity call, so it plays for both
                // target screens.
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
