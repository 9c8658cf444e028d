package com.jalmetor.usabuy.util.widget;

public class RetroUtil {
	/**
	 * Returns t itself when neither prefix matches. t must not be null.
	 */
	public static String getErrorMsg(String t) {
		String msg = t;
		if (t.startsWith("Unable to resolve host")) {
			msg = "无法访问到服务器，请检查网络";
		} else if (t.startsWith("recvfrom failed: ECONNRESET")) {
			msg = "无法访问到服务器，请检查网络";
		}
		return msg;
	}
}
