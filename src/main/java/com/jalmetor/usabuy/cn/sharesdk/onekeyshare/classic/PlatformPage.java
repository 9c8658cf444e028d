/*
 * Builds and shows the platform chooser dialog. A subclass chooses the orientation through
 * requestPortraitOrientation or requestLandscapeOrientation and supplies the grid adapter through
 * newAdapter. onCreate then reads the platform list from the theme implementation, sizes the grid
 * to the adapter's column count, and hands the chosen platform back to the implementation's share.
 */
package com.jalmetor.usabuy.cn.sharesdk.onekeyshare.classic;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台选择页: a dialog listing the platforms; choosing one shares to it. In landscape it sits
 * centred and wraps its row, in portrait it spans the bottom of the screen.
 */
public abstract class PlatformPage {

	private final OnekeyShareThemeImpl impl;
	/**
	 * False by default, so a subclass that requests nothing gets the portrait layout. It must be
	 * set before onCreate, which reads it.
	 */
	private boolean landscape;
	/**
	 * Assigned in onCreate before the dialog is shown, so it is set by the time any click arrives.
	 */
	private Dialog dialog;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void onCreate() {
		// Final so that the click listener can read entries from it.
		final PlatformPageAdapter adapter = newAdapter(impl.getPlatformList());
		GridView grid = new GridView(impl.getContext());
		grid.setBackgroundColor(0xFFFFFFFF);
		// The adapter decides how many platforms fit in one row.
		grid.setNumColumns(adapter.getNumColumns());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed first, so the share outcome toast appears without the dialog in front
				// of it.
				dialog.dismiss();
				impl.share((Platform) adapter.getItem(position));
			}
		});
		dialog = new Dialog(impl.getContext(), R.style.ActionSheetDialogStyle);
		// A tap outside closes the dialog without sharing anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(grid);
		Window window = dialog.getWindow();
		// The window layout must be set after setContentView and before show.
		if (landscape) {
			window.setGravity(Gravity.CENTER);
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The dialog appears only here, after its window has been sized.
		dialog.show();
	}

	protected void requestPortraitOrientation() {
		landscape = false;
	}

	protected void requestLandscapeOrientation() {
		landscape = true;
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platforms);
}
