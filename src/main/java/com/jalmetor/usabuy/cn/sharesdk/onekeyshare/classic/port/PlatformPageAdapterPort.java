package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.port;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Portrait: a grid of three platforms a row. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> platforms) {
		super(platforms, 3);
	}
}
