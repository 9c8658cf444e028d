/*
 * Draws a vertical picker itself rather than hosting child views: for each index near the current
 * one it asks the adapter for a view, measures and lays it out, and paints it onto the canvas at
 * an offset. Drags call doScroll directly, flings start the Scroller, and computeScroll replays
 * the scroller's positions through doScroll and then calls justify to settle on an item. All of
 * them share currentItem and scrollingOffset, and doScroll keeps the offset smaller than one item
 * height.
 */
package com.jalmetor.usabuy.util.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalmetor.usabuy.util.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical wheel that shows the adapter's items with the current one in the middle.
 * It scrolls by drag and fling and always comes to rest on an item.
 */
public class WheelView extends View {

    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    /** How far the items are moved from their rest position, in pixels; positive is downwards. */
    private int scrollingOffset;
    /**
     * Last reading of the Scroller; fling and startScroll both begin at y 0, so this is reset to 0
     * before each and computeScroll turns readings into deltas.
     */
    private int lastScrollY;
    /**
     * Set from ACTION_DOWN to ACTION_UP or CANCEL; while set, computeScroll does not call justify,
     * so the wheel is not snapped under the finger.
     */
    private boolean touching;

    private WheelViewAdapter viewAdapter;
    /** Parent handed to the adapter when it makes item views; never shown itself. */
    private final LinearLayout itemsParent;
    /**
     * Item views kept by drawing slot and handed back to the adapter for reuse; slot is index -
     * currentItem + half, so the current item always uses the middle slot.
     */
    private final List<View> recycled = new ArrayList<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new LinearLayout(context);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The velocity is negated so getCurrY runs opposite to the finger, and
                // computeScroll's lastScrollY - y flips it back; half the int range leaves the
                // fling unbounded here, with doScroll doing the clamping.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * A new adapter stops any motion, returns to item 0 and drops the cached height and reused
     * views, which belong to the old items; listeners are not told.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        recycled.clear();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // The first item's height stands for all items; onDraw later measures every item to
            // exactly this height.
            View item = viewAdapter.getItem(0, null, itemsParent);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Moves the items by delta pixels, stepping the current item at each whole item height. */
    private void doScroll(int delta) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int max = viewAdapter.getItemsCount() - 1;
        scrollingOffset += delta;
        // Division truncates toward zero, so the count keeps the offset's sign: with h 40, an
        // offset of 95 gives count 2, moving to currentItem - 2 and leaving 15; -95 gives -2 and
        // -15.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos > max) {
            count = currentItem - max;
            pos = max;
        }
        int offset = scrollingOffset - count * h;
        // At the first item the wheel may not move further down, nor at the last further up, so
        // the leftover there is dropped.
        if (pos == 0 && offset > 0 || pos == max && offset < 0) {
            offset = 0;
        }
        // setCurrentItem zeroes scrollingOffset, so the leftover can only be stored after it.
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    /** Scrolls to the nearest item once the wheel is let go. */
    private void justify() {
        int h = getItemHeight();
        if (scrollingOffset == 0 || h == 0) {
            return;
        }
        // Goes back to the current row unless over half an item has passed: with h 40, an offset
        // of 25 moves 15 more onto the next row, while 15 moves 15 back.
        int distance = -scrollingOffset;
        if (scrollingOffset > h / 2) {
            distance = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2) {
            distance = -h - scrollingOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -distance, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller moves, its change since the last frame goes through doScroll and
        // another frame is posted; once it ends, or nothing moves and no finger is down, justify
        // settles the wheel and does nothing at offset 0.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidate();
            }
        } else if (!touching) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        // One extra row on each side is drawn so a row sliding in is already painted: with 5
        // visible, half is 3 and indexes currentItem - 3 to currentItem + 3 are tried.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }
            int slot = i - currentItem + half;
            while (recycled.size() <= slot) {
                recycled.add(null);
            }
            View item = viewAdapter.getItem(i, recycled.get(slot), itemsParent);
            recycled.set(slot, item);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            int top = centerTop + (i - currentItem) * h + scrollingOffset;
            // Rows fade with distance from the centre row as a share of half rows: with h 40 and
            // half 3, a row 60 px away gets 0.5 and alpha 0.5, never below 0.2.
            float distance = Math.abs(top - centerTop) / (float) (h * half);
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.setAlpha(Math.max(0.2f, 1 - distance));
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }
}
