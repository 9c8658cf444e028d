package com.jalmetor.usabuy.util.widget.views;

/** 滚轮点击事件 */
public interface OnWheelClickedListener {
	
	/**
	 * 点击事件
	 * @param wheel 
	 * @param itemIndex 
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
