/*
 * Implementers receive true when the user is logged in and false otherwise.
 */
package com.jalmetor.usabuy.util;

/** 登录状态变化监听接口 */
public interface ILoginStateChanged {

	public void loginState(boolean isLogin);
}
