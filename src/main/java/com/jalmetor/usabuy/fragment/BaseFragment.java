/*
 * Base class for the app's fragments. It provides a short toast and a loading dialog kept in the
 * static BaseActivity.dialog field, so fragments and activities share one dialog slot. showLoading
 * builds and shows a dialog only when none is showing, and dismissLoading closes it and empties
 * the slot.
 */
package com.jalmetor.usabuy.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.util.CustomProgressDialog;

/**
 * 所有fragment基类
 *  */
public class BaseFragment extends Fragment {


    public void showToast(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * If a dialog is already showing, the call does nothing, so the visible dialog keeps its old
     * message.
     */
    public void showLoading(String msg){
        if (BaseActivity.dialog == null || !BaseActivity.dialog.isShowing()) {
            BaseActivity.dialog = new CustomProgressDialog(getActivity(),msg);
            BaseActivity.dialog.show();
        }
    }
    public void showLoading(){
        if (BaseActivity.dialog == null || !BaseActivity.dialog.isShowing()) {
            BaseActivity.dialog = new CustomProgressDialog(getActivity(),"");
            BaseActivity.dialog.show();
        }
    }
    public void dismissLoading(){
        if (BaseActivity.dialog != null && BaseActivity.dialog.isShowing()) {
            BaseActivity.dialog.dismiss();
            // Emptying the slot lets the next showLoading build a fresh dialog for the current
            // activity.
            BaseActivity.dialog = null;
        }
    }
}
