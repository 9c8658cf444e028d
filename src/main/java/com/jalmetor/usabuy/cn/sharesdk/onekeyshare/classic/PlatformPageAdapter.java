/*
 * Serves share platforms as centred TextView cells for a grid, one per list position, each
 * labelled with its Platform name. A cell is built and styled only when no recycled view is passed
 * in; every call then sets just its text. Subclasses fix the column count.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** One cell per platform, showing its name, in a grid of getNumColumns() columns. */
public abstract class PlatformPageAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. Every element must be a Platform, or the cast in getView
	 * throws ClassCastException.
	 */
	private final ArrayList<Object> platforms;
	private final int numColumns;

	public PlatformPageAdapter(ArrayList<Object> platforms, int numColumns) {
		this.platforms = platforms;
		this.numColumns = numColumns;
	}

	public int getNumColumns() {
		return numColumns;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public Object getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(parent.getContext());
			// 64 dp in pixels, truncated. For example, density 2.0 gives 128 px and density 1.5
			// gives 96 px.
			int height = (int) (64 * parent.getResources().getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(0xFF333333);
			// The side padding is a quarter of the height, so 128 px gives 32 px on each side.
			cell.setPadding(height / 4, 0, height / 4, 0);
		}
		// Set on every call, so a recycled cell never keeps the name of the previous platform.
		cell.setText(((Platform) platforms.get(position)).getName());
		return cell;
	}
}
