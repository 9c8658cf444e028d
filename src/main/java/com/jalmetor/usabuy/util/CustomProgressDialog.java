/*
 * Builds a loading dialog from its own layout and style; it stays open on a touch outside the
 * window, though nothing here stops the back key from closing it.
 */
package com.jalmetor.usabuy.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.R;

/**
 * Loading dialog: a spinner with an optional message below it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context, R.style.dialog);
        setContentView(R.layout.custom_progress_dialog);
        TextView tvMsg = (TextView) findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message view with
        // GONE, which also gives up its space.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(false);
    }
}
