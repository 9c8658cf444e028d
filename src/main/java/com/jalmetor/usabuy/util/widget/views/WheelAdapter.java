package com.jalmetor.usabuy.util.widget.views;

/** 
 * 滚轮适配器
 */
public interface WheelAdapter {
	/**
	 * 获取元素总数
	 * 
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 * @return the wheel item text
	 */
	public String getItem(int index);
	
	/**
	 * 获取元素长度
	 * 
	 * @return the maximum length of item texts
	 */
	public int getMaximumLength();
}
