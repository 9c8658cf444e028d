package com.jalmetor.usabuy.cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 快捷分享: holds the content to share, then shares it to the platform set, or lets the user pick
 * one from the theme's platform page.
 */
public class OnekeyShare {

	private final Platform.ShareParams params = new Platform.ShareParams();
	private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
	private String platform;
	private final Set<String> hiddenPlatforms = new HashSet<String>();

	public OnekeyShare() {
	}

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	/** The platform page is always shown as a dialog here. */
	public void setDialogMode() {
	}

	/** The platforms here have no client app to sign in through, so there is no SSO to disable. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setComment(String comment) {
		params.setComment(comment);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	/** Only a venue platform uses it, and none is offered here. */
	public void setVenueName(String venueName) {
	}

	/** Only a venue platform uses it, and none is offered here. */
	public void setVenueDescription(String venueDescription) {
	}

	/** There is no content editing page here: the content is always shared as set. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		theme.getImpl().show(context, params, platform, hiddenPlatforms);
	}
}
