/*
 * Uses the list size, read once at construction, as the column count so the whole list fits one
 * row; an empty list gives zero columns.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.land;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Landscape: all platforms in one row. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> platforms) {
		super(platforms, platforms.size());
	}
}
