/*
 * A swipe-menu list view whose measure pass ignores the height it is offered and asks for as much
 * height as its rows need.
 */
package com.jalmetor.usabuy.util;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/** A swipe-menu list that shows all its rows, for use inside a ScrollView. */
public class MyCeHuaListView extends SwipeMenuListView {

    public MyCeHuaListView(Context context) {
        super(context);
    }

    public MyCeHuaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCeHuaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; AT_MOST with it lets the list report the summed height of all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
