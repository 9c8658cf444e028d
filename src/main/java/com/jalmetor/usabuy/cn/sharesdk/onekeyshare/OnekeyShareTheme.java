package com.jalmetor.usabuy.cn.sharesdk.onekeyshare;

/** 快捷分享的界面主题 */
public enum OnekeyShareTheme {
	CLASSIC;

	/** A new implementation of this theme, for one show. */
	public OnekeyShareThemeImpl getImpl() {
		return new OnekeyShareThemeImpl();
	}
}
