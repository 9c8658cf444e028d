/*
 * Portrait variant of PlatformPage: onCreate requests portrait orientation before running the base
 * onCreate, and newAdapter returns a PlatformPageAdapterPort built from this page and the given
 * data list.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.port;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPage;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}


	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterPort(this, data);
	}

}
