/*
 * Public-field holder of a bitmap, a text label and a click listener for one item.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {

	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;

}
