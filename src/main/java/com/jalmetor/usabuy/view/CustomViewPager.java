/*
 * A plain ViewPager subclass whose two constructors only pass through; the second serves inflation
 * from layout XML.
 */
package com.jalmetor.usabuy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The guide tab's pager. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
