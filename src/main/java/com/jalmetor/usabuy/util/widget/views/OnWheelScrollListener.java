package com.jalmetor.usabuy.util.widget.views;

/**
 * 滚轮滑动监听器
 */
public interface OnWheelScrollListener {
	
	/**
	 * 滑动开始
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滑动结束
	 * @param wheel 
	 */
	void onScrollingFinished(WheelView wheel);
}
