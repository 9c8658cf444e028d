/*
 * Vertical ScrollView that lets gestures go on to its children when they move more sideways than
 * up or down, so horizontally scrolling children still get them. ACTION_DOWN records the start
 * point, and each later move compares absolute distances from it.
 */
package com.jalmetor.usabuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private int downY = 0, moveY = 0;
	private int downX = 0, moveX = 0;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveY = Math.abs((int) event.getY() - downY);
			moveX = Math.abs((int) event.getX() - downX);
			// 横向滑动不拦截，交给子View处理
			intercepted = moveX > moveY ? false : super.onInterceptTouchEvent(event);
			break;
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			downX = (int) event.getX();
			intercepted = super.onInterceptTouchEvent(event);
			break;
		default:
			intercepted = super.onInterceptTouchEvent(event);
			break;
		}
		return intercepted;
	}

}
