package com.jalmetor.usabuy.util.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelViewAdapter {
	
	/**
	 * 获取元素总数
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 获得View
	 * @param index
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	/**
	 * 获取空元素View
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册观察者
	 * @param observer the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer from data set changes
	 * @param observer the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
