/*
 * Runs a three-page intro ViewPager, building each page from one of the layouts in the layout
 * array, and on leaving the last page opens FrActivity and finishes itself. Leaving happens on a
 * click of page 2, or when scrolling goes idle on page 2 after the pager was already snapped
 * there. onPageSelected records the page, and setCurrentItem arms isScrollEnd once the pager rests
 * on page 2. Before navigating, a user who is not logged in also gets Utils.saveIsNew(false). The
 * current page survives recreation through onSaveInstanceState and onCreate.
 */
package com.jalmetor.usabuy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.home.FrActivity;

public class Start_Activity extends Activity {
	/**
	 * Bundle key for the pager position written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private Context mContext;
	private Button btntiao;
	// 是否已停在最后一页
	boolean isScrollEnd = false;
	/**
	 * Set by onPageSelected, and from the saved state in onCreate. It is read only once scrolling goes idle.
	 */
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		mContext = this;
		adapter = new ImagePagerAdapter();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// A fresh launch starts on page 0; a recreated activity resumes on its saved page, though
		// isScrollEnd starts false again.
		pageIndex = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_POSITION);
		pager.setCurrentItem(pageIndex);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				pageIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Trace: the user swipes to page 2, so pageIndex becomes 2 and isScrollEnd is
				// still false, so setCurrentItem runs and arms it. The next idle while still on
				// page 2, such as a drag past the end, navigates away.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if (isScrollEnd && pageIndex == 2) {
							// Both branches open FrActivity and finish; only the not-logged-in
							// branch first records saveIsNew false.
							if (Utils.getIsLogin(mContext)) {
								Intent intent = new Intent(mContext,
										FrActivity.class);
								startActivity(intent);
								finish();
							} else {
								Utils.saveIsNew(mContext, false);
								Intent intent = new Intent();
								intent.setClass(mContext, FrActivity.class);
								startActivity(intent);
								finish();

							}
					} else {
						// Any other idle re-snaps the pager to pageIndex and arms or disarms
						// isScrollEnd for the next idle.
						setCurrentItem();
					}
				}
			}
		});
	}

	/**
	 * getCount and instantiateItem index this array, so index 2 is the last page that the other
	 * checks look for.
	 */
	private int[] layout = new int[] { R.layout.item_page_image1,
			R.layout.item_page_image2, R.layout.item_page_image3 };
	DisplayImageOptions options;

	private class ImagePagerAdapter extends PagerAdapter implements
			View.OnTouchListener {
		private LayoutInflater inflater;
		/**
		 * Kept in dp and passed through Utils.dip2px each time it is compared against pixel
		 * coordinates.
		 */
		final int FLING_MIN_DISTANCE = 40;// 最小滑动距离(dp)
		float downX1, downX2;

		ImagePagerAdapter() {
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return layout.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(layout[position], view, false);

			// Clicking the last page leaves the intro without waiting for a swipe.
			if (position == 2) {
				imageLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

							if (Utils.getIsLogin(mContext)) {
								Intent intent = new Intent(mContext,
										FrActivity.class);
								startActivity(intent);
								finish();
							} else {
								Utils.saveIsNew(mContext, false);
								Intent intent = new Intent();
								intent.setClass(mContext, FrActivity.class);
								startActivity(intent);
								finish();

							}

					}
				});
			}
			if (position == layout.length - 1) {
			}

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the key object, so identity with
			// the child view is the match.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// The adapter keeps no state of its own; the activity saves the position.
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getItemPosition(Object object) {

			// Reports every page as changed, so a data-set change makes the pager rebuild its
			// pages rather than reuse them.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Only compares horizontal positions; the event is never consumed, because the method
			// returns false.
			switch (event.getAction()) {

			// 当触屏幕时 记录下当前位置的值给X1
			case MotionEvent.ACTION_DOWN:
				downX1 = event.getX();
				break;

			// 当离开触屏 记录下位置的值给X2
			case MotionEvent.ACTION_UP:
				downX2 = event.getX();
				// 如果位置差大于默认值,执行动作
				if (downX1 - downX2 > Utils.dip2px(mContext, this.FLING_MIN_DISTANCE)) {
						if (Utils.getIsLogin(mContext)) {
							Intent intent = new Intent(mContext,
									FrActivity.class);
							startActivity(intent);
							finish();
						} else {
							Utils.saveIsNew(mContext, false);
							Intent intent = new Intent();
							intent.setClass(mContext, FrActivity.class);
							startActivity(intent);
							finish();

						}
				}

				break;
			// Any other action, such as a move, reruns the same check against the latest x, so a
			// long leftward drag can navigate before the finger lifts.
			default:
				downX2 = event.getX();
				// 如果位置差大于默认值,执行动作
				if (downX1 - downX2 > Utils.dip2px(mContext, this.FLING_MIN_DISTANCE)) {
						if (Utils.getIsLogin(mContext)) {
							Intent intent = new Intent(mContext,
									FrActivity.class);
							startActivity(intent);
							finish();
						} else {
							Utils.saveIsNew(mContext, false);
							Intent intent = new Intent();
							intent.setClass(mContext, FrActivity.class);
							startActivity(intent);
							finish();

						}
				}

				break;
			}

			return false;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Smooth-scrolls to pageIndex and sets isScrollEnd true only for page 2, false for pages 0 and
	 * 1.
	 */
	private void setCurrentItem() {
		pager.setCurrentItem(pageIndex, true);

		if (pageIndex == 2) {
			isScrollEnd = true;
		} else {
			isScrollEnd = false;
		}
	}
}
