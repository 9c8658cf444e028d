/*
 * Landscape variant of PlatformPage: onCreate requests landscape orientation before running the
 * base onCreate, and newAdapter returns a PlatformPageAdapterLand built from this page and the
 * given data list.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.land;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPage;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
		return new PlatformPageAdapterLand(this, data);
	}

}
