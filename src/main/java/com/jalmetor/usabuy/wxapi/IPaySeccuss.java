/*
 * Callback contract that reports a payment result as a single boolean.
 */
package com.jalmetor.usabuy.wxapi;

public interface IPaySeccuss {
	public void paySeccuss(boolean isSeccuss);
}
