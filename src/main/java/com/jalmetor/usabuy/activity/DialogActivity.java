package com.jalmetor.usabuy.activity;

import android.os.Bundle;

import com.jalmetor.usabuy.util.MyDialog;

/**
 * Shown by MessageReceiver when a customer-service message arrives while the app is in front:
 * a dialog that offers to open the chat. The screen itself has no content.
 */
public class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDialog.setmessage(this);
    }
}
