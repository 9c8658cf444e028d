/*
 * Applies settings to a caller-supplied OnekeyShare, hides WeChat favorites, then opens the share
 * interface.
 */
package com.jalmetor.usabuy.util;

import android.content.Context;

import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {
	public static void showShare(Context context, String platformToShare, OnekeyShare onekeyshare,boolean showContentEdit) {
		OnekeyShare oks = onekeyshare;
		oks.setSilent(!showContentEdit);
		// A null platformToShare leaves the platform on the instance unchanged.
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		//隐藏微信收藏
		oks.addHiddenPlatform(WechatFavorite.NAME);
		// 启动分享GUI
		oks.show(context);
	}
}
