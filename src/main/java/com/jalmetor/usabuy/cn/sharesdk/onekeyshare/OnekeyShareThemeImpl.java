/*
 * Runs one share. show stores the context, content and hidden set, then either shares straight to
 * a named platform or builds a landscape or portrait platform page. That page calls back into
 * getContext, getPlatformList and share, so show must run before any of them, because all three
 * read the fields it sets. Each outcome of a share is reported to the user as a toast on the main
 * thread.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.PlatformPage;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.land.PlatformPageLand;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** The classic theme: shares to the given platform, or opens the platform page. */
public class OnekeyShareThemeImpl {

	/**
	 * The fixed set and order of offered platforms. The page lists them in this order, minus the
	 * hidden ones.
	 */
	private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME, SinaWeibo.NAME, QQ.NAME};

	/**
	 * Null until show runs.
	 */
	private Context context;
	private Platform.ShareParams params;
	private Set<String> hiddenPlatforms;

	public void show(Context context, Platform.ShareParams params, String platform, Set<String> hiddenPlatforms) {
		this.context = context;
		this.params = params;
		this.hiddenPlatforms = hiddenPlatforms;
		// A named platform skips the page, and the hidden set is not checked for it.
		if (platform != null) {
			share(ShareSDK.getPlatform(platform));
			return;
		}
		PlatformPage page;
		// The orientation at the moment of showing picks the page class. A later rotation does not
		// change it.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		// Builds the dialog and shows it. The share happens later, from the user's choice.
		page.onCreate();
	}

	public Context getContext() {
		return context;
	}

	/** The platforms that are not hidden. */
	public ArrayList<Object> getPlatformList() {
		ArrayList<Object> list = new ArrayList<Object>();
		for (String name : PLATFORMS) {
			// The hidden set must be non-null here. OnekeyShare always passes its own set.
			if (!hiddenPlatforms.contains(name)) {
				// For example, with QQ hidden, the list holds the four other platforms, in the
				// same order as PLATFORMS.
				list.add(ShareSDK.getPlatform(name));
			}
		}
		return list;
	}

	/** Shares the content to platform and tells the user the outcome. */
	public void share(Platform platform) {
		// The listener is set before sharing so that no outcome is missed. It replaces any earlier
		// listener on that platform.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				toast("分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				toast("分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				toast("分享已取消");
			}
		});
		// Sends the content that was stored by show.
		platform.share(params);
	}

	private void toast(final String msg) {
		// The SDK may call back on any thread, so the toast is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Uses the context stored by show.
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
