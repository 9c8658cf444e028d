package com.jalmetor.usabuy.util.widget.views;

/**
 * 数据更新事件时候触发
 */
public interface OnWheelChangedListener {
	
	/**
	 * 数据更新
	 * @param wheel  滚轮
	 * @param oldValue  旧值
	 * @param newValue  新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
