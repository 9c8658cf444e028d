/*
 * Callback handed a Platform and its ShareParams so the implementer can edit those parameters.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享内容编辑回调 */
public interface ShareContentCustomizeCallback {

	public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
