package com.jalmetor.usabuy.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jalmetor.usabuy.util.CustomProgressDialog;

/**
 * 所有activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The one loading dialog shared by all activities and fragments (see BaseFragment).
     */
    public static CustomProgressDialog dialog;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new dialog is built only when none is showing.
     */
    public void showLoading() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomProgressDialog(this, "");
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
