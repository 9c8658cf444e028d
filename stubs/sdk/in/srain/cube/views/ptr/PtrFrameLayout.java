// Stand-in for the Ultra-Pull-To-Refresh load-more fork (not served here): a frame around one content
// view. Pulling down at the top of the content starts a refresh, pulling up at its end starts a
// load-more (handler must be a PtrHandler2); refreshComplete() ends either.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class PtrFrameLayout extends ViewGroup {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private static final int IDLE = 0, DRAGGING = 1, REFRESHING = 2, LOADING = 3;

    private final int mTouchSlop;
    private final int mBarHeight;
    private final TextView mHeader;
    private final TextView mFooter;
    private Mode mMode = Mode.REFRESH;
    private PtrHandler mPtrHandler;
    private int mState = IDLE;
    private boolean mPullDown;
    private int mOffset;
    private float mDownX, mDownY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = addBar(context, "下拉刷新");
        mFooter = addBar(context, "加载更多");
    }

    private TextView addBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        return bar;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void refreshComplete() {
        if (mState == REFRESHING || mState == LOADING) {
            mState = IDLE;
            mHeader.setText("下拉刷新");
            // The content snaps back at once here, whereas the library scrolls the header closed
            // over a set duration after refreshComplete().
            setOffset(0);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int barWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int barHeight = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        mHeader.measure(barWidth, barHeight);
        mFooter.measure(barWidth, barHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int bottom = getHeight() - getPaddingBottom() + mOffset;
        View content = getContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        mHeader.layout(left, top - mBarHeight, left + mHeader.getMeasuredWidth(), top);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mBarHeight);
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        View content = getContent();
        if (!isEnabled() || mState != IDLE || mPtrHandler == null || content == null
                || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        mPullDown = dy > 0;
        boolean can = mPullDown
                ? (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                        && mPtrHandler.checkCanDoRefresh(this, content, mHeader)
                : (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mPtrHandler instanceof PtrHandler2
                        && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooter);
        if (can) {
            mState = DRAGGING;
        }
        return can;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() && mState != DRAGGING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == DRAGGING || startDrag(ev)) {
                    int dy = (int) (ev.getY() - mDownY);
                    // The offset follows the finger one to one here, whereas the library divides
                    // the finger's travel by a resistance (1.7 by default) before it moves the
                    // content, so a pull here reaches the release threshold sooner.
                    setOffset(mPullDown ? Math.max(0, dy) : Math.min(0, dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == DRAGGING) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
        }
        return true;
    }

    // The finger must have travelled more than 1.2 bar heights (60dp) for the pull to count.
    private void release(boolean up) {
        int threshold = mBarHeight * 6 / 5;
        if (up && mOffset > threshold) {
            mState = REFRESHING;
            mHeader.setText("正在刷新");
            setOffset(mBarHeight);
            mPtrHandler.onRefreshBegin(this);
        } else if (up && mOffset < -threshold) {
            mState = LOADING;
            setOffset(-mBarHeight);
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mState = IDLE;
            setOffset(0);
        }
    }
}
