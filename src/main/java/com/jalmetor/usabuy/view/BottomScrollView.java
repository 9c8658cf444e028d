package com.jalmetor.usabuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener when it has been scrolled to the bottom of its content. */
public class BottomScrollView extends ScrollView {

    private OnScrollBottomListener listener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll position stops changing at the end, so this fires once per arrival there.
        if (t > oldt && getScrollY() + getHeight() >= getChildAt(0).getHeight()) {
            listener.srollToBottom();
        }
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
    }
}
