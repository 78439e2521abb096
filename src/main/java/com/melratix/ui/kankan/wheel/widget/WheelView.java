/*
 * Draws a vertical picker from adapter-made item views that are never added as children. onMeasure
 * sizes the items and takes the row height from the first one, and onDraw shifts the canvas so
 * that item i sits (i - mPosition) rows from the centre. mPosition is the shared state: drag moves
 * change it directly, and mScrollRunnable drives it from the Scroller during a fling, then snaps
 * it to a whole index. Listeners hear about a start once the finger passes the touch slop, and
 * about a finish when the settle ends. An adapter change drops the cached views, clamps the
 * position and asks for a new layout.
 */
package com.melratix.ui.kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.melratix.ui.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems of the adapter's item views, the current one in the
 * middle between two lines. It scrolls by drag and fling and always settles on an item.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter mViewAdapter;
    /** Item views made by the adapter, by index; they are measured and drawn, never attached. */
    private SparseArray<View> mItemViews = new SparseArray<>();
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Row height in pixels, taken from the first item in onMeasure, or 40dp when that is zero.
     * Drag and fling code converts between pixels and positions with it.
     */
    private int mItemHeight;
    /** Index of the item at the centre, fractional while scrolling. */
    private float mPosition;
    /**
     * True from the first move past the slop until the settle finishes. Guards both listener
     * callbacks, so each gesture reports one start and one finish.
     */
    private boolean mScrolling;
    /**
     * True while a finger is down. It makes mScrollRunnable stop, so a pending fling can't move
     * the wheel under the finger.
     */
    private boolean mDragging;
    /**
     * mDownY is where the touch began and is used for the slop test; mLastY is the previous move
     * and is used for each move's delta.
     */
    private float mDownY, mLastY;
    private int mTouchSlop;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private Paint mLinePaint;

    /**
     * Indexes may now point at other items, so cached views are dropped. Re-setting the current
     * item rounds and clamps the position to the new count: a position of 3.4 with only 2 items
     * becomes 1.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mItemViews.clear();
            setCurrentItem(getCurrentItem());
            requestLayout();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint = new Paint();
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // Stops a running fling so it can't keep moving positions that belonged to the old data.
        mScroller.forceFinished(true);
        mDataObserver.onChanged();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        // Rounds to the nearest index, then clamps. With mPosition 2.6 and 3 items, round gives 3,
        // which is clamped to 2. With no items the upper bound is -1 and max gives 0.
        return Math.max(0, Math.min(Math.round(mPosition), getItemsCount() - 1));
    }

    /** Shows the item at index in the middle; an index out of range is clamped. */
    public void setCurrentItem(int index) {
        mPosition = Math.max(0, Math.min(index, getItemsCount() - 1));
        invalidate();
    }

    private View getItemView(int index) {
        View view = mItemViews.get(index);
        if (view == null) {
            // Called only when the count is above zero, so an adapter is set. Each index is built
            // once, with no view to reuse and no parent, and is kept until the data changes.
            view = mViewAdapter.getItem(index, null, null);
            mItemViews.put(index, view);
        }
        return view;
    }

    private void measureItem(View view, int width) {
        // A width of 0 lets an item take its natural width, as onMeasure needs; a positive width
        // forces the drawing width, as onDraw needs.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap width fits the widest item; height defaults to visibleItems rows of the first item.
        int width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            View view = getItemView(i);
            measureItem(view, 0);
            width = Math.max(width, view.getMeasuredWidth());
            if (i == 0) {
                mItemHeight = view.getMeasuredHeight();
            }
        }
        // A zero row height would make the divisions in touch and scroll code fail, so 40dp stands
        // in when there are no items or the first item has no height.
        if (mItemHeight <= 0) {
            mItemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Draws visibleItems/2 + 1 rows on each side so that rows partly in view at the edges
        // appear while scrolling. With 5 visible items and mPosition 7.3, half is 3 and indexes 4
        // to 10 are drawn, clamped to the list.
        int half = mVisibleItems / 2 + 1;
        int first = Math.max(0, (int) mPosition - half);
        int last = Math.min(getItemsCount() - 1, (int) mPosition + half);
        for (int i = first; i <= last; i++) {
            View view = getItemView(i);
            if (view.getMeasuredWidth() != width) {
                measureItem(view, width);
            }
            view.layout(0, 0, width, view.getMeasuredHeight());
            canvas.save();
            // Centres item i (i - mPosition) rows from the middle. With mPosition 2.5, item 2 sits
            // half a row above centre and item 3 half a row below.
            canvas.translate(getPaddingLeft(), centerY + (i - mPosition) * mItemHeight - view.getMeasuredHeight() / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines bound the centre row, one item height apart.
        float top = centerY - mItemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDragging = true;
                mDownY = mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tap that stays within the slop neither scrolls nor tells the listeners.
                if (!mScrolling && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    break;
                }
                startScrolling();
                // Moving the finger down moves the position back. With height 100, a 50px move
                // down takes position 3 to 2.5, clamped to the first and last index.
                mPosition = Math.max(0, Math.min(mPosition - (event.getY() - mLastY) / mItemHeight, getItemsCount() - 1));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives pixels per second. The velocity is negated for the fling because the
                // offset grows as the finger moves up.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                // A tap that never left the slop ends here, with no fling and no listener calls.
                if (!mScrolling) {
                    break;
                }
                // The fling runs in pixels, position times item height. At position 2 with height
                // 100 it starts at y 200 and stays between 0 and (count - 1) * 100.
                mScroller.fling(0, Math.round(mPosition * mItemHeight), 0, -velocity,
                        0, 0, 0, (getItemsCount() - 1) * mItemHeight);
                // Removing any queued run first keeps a single chain stepping the scroller.
                removeCallbacks(mScrollRunnable);
                postOnAnimation(mScrollRunnable);
                break;
            default:
                break;
        }
        return true;
    }

    /** Steps the fling and the final settle on the animation clock, then reports the finish. */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // A new touch, or a scroll already marked finished, ends the chain.
            if (!mScrolling || mDragging) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                mPosition = mScroller.getCurrY() / (float) mItemHeight;
                invalidate();
                postOnAnimation(this);
            } else if (mPosition != Math.round(mPosition)) {
                // The fling ended between two items: settle on the nearer one.
                int y = Math.round(mPosition * mItemHeight);
                // Goes from the current pixel offset to the nearest item's offset: 2.3 with height
                // 100 goes from 230 to 200. Later runs step this scroll until the position is
                // whole.
                mScroller.startScroll(0, y, 0, getCurrentItem() * mItemHeight - y);
                postOnAnimation(this);
            } else {
                mScrolling = false;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    /**
     * Reports a start only when changing from idle, so the many moves of one gesture report it
     * once.
     */
    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }
}
