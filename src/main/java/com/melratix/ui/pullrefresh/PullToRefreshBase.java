/*
 * Turns a vertical pull at an edge of the wrapped view into scrolling of this frame, which brings
 * in a header or footer placed one layout height outside its bounds. onInterceptTouchEvent decides
 * when a pull starts: the move must pass the touch slop, be more vertical than horizontal, go in a
 * direction the Mode allows, and begin with the wrapped view already at that edge. onTouchEvent
 * then scrolls the frame by the finger distance divided by FRICTION and sets the LoadingLayout's
 * stage. Releasing past the layout height starts a refresh and holds the frame there until
 * onRefreshComplete animates it back. mPullDirection and mRefreshing are shared by both handlers
 * and decide which of them acts.
 */
package com.melratix.ui.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melratix.ui.R;

/**
 * Wraps a scrollable view T. Pulling down at its top shows a header, pulling up at its bottom a
 * footer (as the Mode allows); releasing past the header's height starts a refresh, which lasts
 * until onRefreshComplete. Children added to this view go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** 拖动距离与手指移动距离之比 */
    private static final float FRICTION = 2.0f;
    /**
     * Milliseconds for each animated scroll, whether back to rest or into the refreshing place.
     */
    private static final int SCROLL_DURATION = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullDown() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called once per release past the threshold: the pull-down method for the header, the pull-up
     * method for the footer. The view then ignores touches until onRefreshComplete is called.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private ValueAnimator mScrollAnimator;
    private int mTouchSlop;
    /**
     * Pixel height of the header and footer. It is also the pull distance that arms a refresh and
     * the scroll kept while refreshing.
     */
    private int mLayoutHeight;
    /**
     * Where the gesture started. mInitialY is moved to the point where a pull begins, so drag
     * distance counts from there and not from the first touch.
     */
    private float mInitialY, mInitialX;
    /** 0: 未拖动, 1: 下拉中, -1: 上拉中 */
    private int mPullDirection;
    /**
     * While true, touches are neither intercepted nor handled, so a second pull can't start.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLayoutHeight = getResources().getDimensionPixelSize(R.dimen.pull_refresh_layout_height);
        mRefreshableView = createRefreshableView(context);
        // Uses super.addView because this class's own addView routes children into the refreshable
        // view.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Header sits just above the top edge, footer just below the bottom; scrolling this
        // view brings them in.
        mHeaderLayout = new LoadingLayout(context, R.string.pull_refresh_pull_label,
                R.string.pull_refresh_release_label, R.string.pull_refresh_refreshing_label);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutHeight, Gravity.TOP);
        headerParams.topMargin = -mLayoutHeight;
        super.addView(mHeaderLayout, -1, headerParams);
        mFooterLayout = new LoadingLayout(context, R.string.pull_refresh_pull_up_label,
                R.string.pull_refresh_release_up_label, R.string.pull_refresh_loading_label);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutHeight, Gravity.BOTTOM);
        footerParams.bottomMargin = -mLayoutHeight;
        super.addView(mFooterLayout, -1, footerParams);
    }

    /** Creates the view that scrolls inside this one. */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children added to this view, such as those from a layout file, go inside the refreshable
        // view when it is a ViewGroup. Otherwise they sit beside it in this frame.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Sets the header's labels: pulling, ready to release, refreshing. */
    public void setPullDownRefreshString(String pullLabel, String releaseLabel, String refreshingLabel) {
        mHeaderLayout.setPullLabel(pullLabel);
        mHeaderLayout.setReleaseLabel(releaseLabel);
        mHeaderLayout.setRefreshingLabel(refreshingLabel);
    }

    /** Ends a refresh and hides the header or footer; does nothing when none is shown. */
    public void onRefreshComplete() {
        // Both layouts are reset because the caller doesn't say which edge refreshed.
        // smoothScrollTo(0) returns at once when the frame is already at rest.
        mRefreshing = false;
        mPullDirection = 0;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    private boolean isReadyForPull(int direction) {
        // A down-pull (direction > 0) needs the wrapped view unable to scroll further up, that is,
        // at its top. An up-pull needs it at its bottom.
        return direction > 0 ? mMode.canPullDown() && !mRefreshableView.canScrollVertically(-1)
                : mMode.canPullUp() && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled or refreshing, the child gets every event.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mInitialX = ev.getX();
                // Each new gesture starts with no pull.
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // The move must pass the slop and be more vertical than horizontal. With slop 8,
                // dy 12 and dx 5 qualifies, but dy 12 with dx 20 does not, and the child keeps the
                // gesture.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mInitialX)) {
                    int direction = dy > 0 ? 1 : -1;
                    if (isReadyForPull(direction)) {
                        mPullDirection = direction;
                        // Measuring from here makes the pull start at zero rather than jumping by
                        // the slop.
                        mInitialY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Once a direction is set, returning true diverts later events from the child into
        // onTouchEvent.
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        if (mPullDirection == 0) {
            // No child took the touch: watch it here for a pull to start.
            onInterceptTouchEvent(event);
            // Claims the event stream unless disabled, so later moves still arrive here and can
            // start a pull.
            return mMode != Mode.DISABLED;
        }
        // Uses the header for a down-pull and the footer for an up-pull.
        LoadingLayout layout = mPullDirection > 0 ? mHeaderLayout : mFooterLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Distance in the pull's direction only, never past the other edge.
                int distance = Math.max(0, Math.round((event.getY() - mInitialY) * mPullDirection / FRICTION));
                // A negative scroll shows the header and a positive one the footer. A 300px pull
                // down with FRICTION 2 gives distance 150 and scrollTo(0, -150).
                scrollTo(0, -distance * mPullDirection);
                // The stage changes to release once the part in view reaches the full layout
                // height.
                layout.setState(distance >= mLayoutHeight ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no listener set, a pull never starts a refresh and just springs back.
                if (Math.abs(getScrollY()) >= mLayoutHeight && mOnRefreshListener != null) {
                    mRefreshing = true;
                    layout.setState(LoadingLayout.STATE_REFRESHING);
                    // Stops at exactly the layout height, so the whole header or footer stays in
                    // view while refreshing.
                    smoothScrollTo(-mLayoutHeight * mPullDirection);
                    if (mPullDirection > 0) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                } else {
                    // A short pull resets and scrolls back through the same path as a finished
                    // refresh.
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void smoothScrollTo(int y) {
        // Cancels any running animation so two animators never set the scroll position at once.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * Header or footer: an icon or progress bar beside the stage label and an optional
     * last-updated line.
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        /**
         * Stages in pull order. mState starts at -1 so that the first setState always applies.
         */
        static final int STATE_PULL = 0;
        static final int STATE_RELEASE = 1;
        static final int STATE_REFRESHING = 2;

        private ImageView mIcon;
        private ProgressBar mProgress;
        private TextView mLabel;
        private TextView mSubLabel;
        private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
        private int mState = -1;

        LoadingLayout(Context context, int pullLabel, int releaseLabel, int refreshingLabel) {
            super(context);
            setGravity(Gravity.CENTER);
            mIcon = new ImageView(context);
            mIcon.setVisibility(GONE);
            addView(mIcon);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(mProgress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            texts.setPadding(getResources().getDimensionPixelSize(R.dimen.pull_refresh_text_padding), 0, 0, 0);
            mLabel = new TextView(context);
            mLabel.setTextColor(getResources().getColor(R.color.pull_refresh_text_color));
            texts.addView(mLabel);
            mSubLabel = new TextView(context);
            mSubLabel.setTextColor(getResources().getColor(R.color.pull_refresh_text_color));
            mSubLabel.setVisibility(GONE);
            texts.addView(mSubLabel);
            addView(texts);
            mPullLabel = context.getString(pullLabel);
            mReleaseLabel = context.getString(releaseLabel);
            mRefreshingLabel = context.getString(refreshingLabel);
            reset();
        }

        void reset() {
            setState(STATE_PULL);
        }

        void setState(int state) {
            // Returns early when the stage is unchanged, since every move event calls this method.
            if (mState == state) {
                return;
            }
            mState = state;
            mLabel.setText(state == STATE_PULL ? mPullLabel : state == STATE_RELEASE ? mReleaseLabel : mRefreshingLabel);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            // The icon shows only when a drawable was set and no refresh is running; during a
            // refresh the progress bar takes its place.
            mIcon.setVisibility(state != STATE_REFRESHING && mIcon.getDrawable() != null ? VISIBLE : GONE);
            // The icon points down while pulling and flips once release would refresh.
            mIcon.setRotation(state == STATE_RELEASE ? 180 : 0);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mSubLabel.setText(label);
            // Hidden for null or empty text so the line takes no space.
            mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mIcon.setImageDrawable(drawable);
            // Follows the same rule as setState, so a drawable set during a refresh stays hidden
            // until the stage changes.
            mIcon.setVisibility(drawable != null && mState != STATE_REFRESHING ? VISIBLE : GONE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            refreshLabel();
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
            refreshLabel();
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
            refreshLabel();
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mLabel.setTypeface(tf);
        }

        /**
         * Clears mState so that setState gets past its unchanged-state check and shows the current
         * stage with the new label.
         */
        private void refreshLabel() {
            int state = mState;
            mState = -1;
            setState(state);
        }
    }
}
