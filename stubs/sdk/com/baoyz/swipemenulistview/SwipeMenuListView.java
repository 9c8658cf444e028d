// Stand-in for the SwipeMenuListView library (not served here): a ListView whose rows reveal a menu of
// buttons (built by a SwipeMenuCreator) when swiped sideways. setAdapter wraps the app's adapter so each
// row holds the app's row view plus its menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    /** Swipe to the left; the menu sits at the right of the row. */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    private MenuRow mTouchedRow;
    private MenuRow mOpenRow;
    private boolean mSwiping;
    private float mDownX, mDownY;
    private int mStartOpen;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
            mTouchedRow = child instanceof MenuRow ? (MenuRow) child : null;
            if (mOpenRow != null && mOpenRow != mTouchedRow) {
                mOpenRow.setOpen(0);
                mOpenRow = null;
            }
            mStartOpen = mTouchedRow == null ? 0 : mTouchedRow.open;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mSwiping && mTouchedRow != null && mTouchedRow.menuWidth > 0
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list saw the press: cancel it so the swipe neither clicks nor scrolls.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = mTouchedRow.menuWidth;
        if (action == MotionEvent.ACTION_MOVE) {
            int open = mStartOpen - mDirection * (int) (ev.getX() - mDownX);
            mTouchedRow.setOpen(Math.max(0, Math.min(menuWidth, open)));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release the row snaps open only when more than half of its menu shows; the
            // library also opens on a fast fling toward the menu, which is not detected here.
            boolean opened = mTouchedRow.open > menuWidth / 2;
            mTouchedRow.setOpen(opened ? menuWidth : 0);
            mOpenRow = opened ? mTouchedRow : null;
            mSwiping = false;
        }
        return true;
    }

    /** One list row: the app's row view over a menu that slides in from the side. */
    private class MenuRow extends FrameLayout {
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        View content;
        int position;
        int menuWidth;
        int open;

        MenuRow(View rowContent) {
            super(SwipeMenuListView.this.getContext());
            setContent(rowContent);
            if (mMenuCreator != null) {
                // The creator gets a bare menu; the library first sets the row's view type on it,
                // so that menus can differ between row types.
                mMenuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackgroundDrawable(item.getBackground());
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOpen(0);
                            if (mOpenRow == MenuRow.this) {
                                mOpenRow = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT,
                    mDirection == DIRECTION_LEFT ? Gravity.RIGHT : Gravity.LEFT));
            setOpen(0);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        /**
         * Moves the row at once; the library animates opening and closing with a scroller, while
         * here every open and close, including a menu-button close, jumps straight to its end
         * state.
         */
        void setOpen(int amount) {
            open = amount;
            content.setTranslationX(-mDirection * amount);
            menuView.setTranslationX(mDirection * (menuWidth - amount));
        }
    }

    /** Wraps the app's adapter; each row is a MenuRow, data changes are passed on. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new MenuRow(content);
            } else {
                row.setContent(content);
            }
            row.position = position;
            row.setOpen(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            return row;
        }
    }
}
