/*
 * Banner-style view that shows a list of Views in a ViewPager with an optional row of indicator
 * dots and optional timed paging. A caller fills the inner Configer, from getConfiger or
 * setConfig, then calls start, which copies the settings into this view's fields and runs
 * initViewPager. That builds the dots, attaches the adapter, centers the pager for endless
 * looping, adds the dot listener, schedules a Timer whose ticks reach the pager through the
 * handler, and swaps in another scroller by reflection. Configer changes apply only on the next
 * start; stop cancels the timer.
 */
package com.melratix.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melratix.base.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoopViewPage extends RelativeLayout {
    private static final String TAG = "LoopViewPage";
    private final static int POINTSIZE = 10;
    private final static int POINTDX = 5;
    /**
     * Static, so every instance shares the pixel values last computed by any instance's
     * initPoints; the page listener's math reads them.
     */
    private static int pointSize = 0;
    private static int pointsDx = 0;
    private ViewPager mViewPager;
    private RelativeLayout mRlPoints;
    private PagerAdapter mPagerAdapter;
    /**
     * Created without a Looper, so it runs on the thread that built the view and the Timer thread
     * only posts messages here. Each message advances one page and wraps to 0 at the end; for
     * example, with 3 views item 2 goes to 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currItem = mViewPager.getCurrentItem();
            int count = mPagerAdapter.getCount();
            currItem++;
            if (currItem >= count) {
                currItem = 0;
            }
            mViewPager.setCurrentItem(currItem, true);

        }
    };
    private Timer mTimer;
    private int smothDuration = 500;
    private int jumpDuration = smothDuration + 2000;
    private View movePoint;
    private Configer configer;
    private RelativeLayout.LayoutParams firstPointViewLayoutParams;
    /**
     * Kept so the page listener knows the rightmost dot position and never slides the highlight
     * past it.
     */
    private RelativeLayout.LayoutParams lastPointViewLayoutParams;
    private int currPostion;
    private Context mContext;

    public LoopViewPage(Context context) {
        this(context, null);
    }

    public LoopViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_loop_viewpage, this);

        mViewPager = (ViewPager) findViewById(R.id.vp_page);
        mRlPoints = (RelativeLayout) findViewById(R.id.rl_points);
        mPagerAdapter = new DefaultPagerAdapter();
    }

    /**
     * Lazily creates a Configer with default settings; setConfig can replace it.
     */
    public Configer getConfiger() {
        if (configer == null) {
            configer = new Configer();
        }
        return configer;
    }

    /**
     * 设置显示view
     *
     * @param views
     */
    private void setViews(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
    }

    /**
     * 下一页
     */
    public void next() {
        // Works on adapter positions read from the pager, so it does not depend on the
        // page-change listener.
        int nextPos = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(nextPos);
    }

    /**
     * 上一页
     */
    public void pre() {
        int prePos = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(prePos);
    }

    /**
     * 初始化小点圆点
     */
    private void initPoints() {
        LogUtil.d(TAG, "initPoints1");
        // With dots turned off, the container is hidden and neither the dots nor the highlight are
        // created.
        if (!isShowPointer) {
            mRlPoints.setVisibility(GONE);
        } else {
            mRlPoints.removeAllViews();
            pointSize = DensityUtil.dip2px(mContext, POINTSIZE);
            pointsDx = DensityUtil.dip2px(mContext, POINTDX);
            int viewSize = views.size();
            // One static dot per view, each shifted right by its index times dot size plus gap;
            // for example, with 20 px dots and 10 px gaps the dots sit at 0, 30 and 60 px.
            for (int i = 0; i < viewSize; i++) {
                View pointView = null;
                LogUtil.d(TAG, "pointerType=" + pointerType);
                // Any pointer type other than Circle, including null, draws a square plain View.
                if (pointerType == PointerType.Circle) {
                    CirclePointView cpView = new CirclePointView(mContext);
                    cpView.setColor(defaultPointerColor);
                    pointView = cpView;
                } else {
                    pointView = new View(mContext);
                    pointView.setBackgroundColor(defaultPointerColor);
                }
                RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(pointSize, pointSize);
                if (i != 0) {
                    pointParams.leftMargin = (pointSize + pointsDx) * i;
                }
                pointView.setLayoutParams(pointParams);
                if (i == 0) {
                    pointView.setTag("firstView");
                    firstPointViewLayoutParams = pointParams;
                }
                if (i == viewSize - 1) {
                    pointView.setTag("lastView");
                    lastPointViewLayoutParams = pointParams;
                }
                mRlPoints.addView(pointView);
            }
            LogUtil.d(TAG, "initPoints2");
            // The highlight dot is added after the static dots so it is drawn on top. The
            // RelativeLayout's addView converts its LinearLayout params into RelativeLayout
            // params, which the page listener later casts to.
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (pointerType == PointerType.Circle) {
                CirclePointView cpView = new CirclePointView(mContext);
                cpView.setColor(currPointerColor);
                movePoint = cpView;
            } else {
                movePoint = new View(mContext);
                movePoint.setBackgroundColor(currPointerColor);
            }
            pointParams.leftMargin = 0;
            movePoint.setLayoutParams(pointParams);
            mRlPoints.addView(movePoint);
        }
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        // Dots must exist before the listener is added, since it reads the highlight dot and the
        // last dot's params.
        initPoints();
        mViewPager.setAdapter(mPagerAdapter);
        // Starting at the middle of Integer.MAX_VALUE positions, 1073741823, leaves room to swipe
        // far both ways; getCurrRealPosition maps that middle to view 0.
        if (isInfiniteLoop) {
            mViewPager.setCurrentItem(mPagerAdapter.getCount() / 2);
        }
        if (isShowPointer) {
            mViewPager.addOnPageChangeListener(new DefaultOnPageChangerListenr());
        }
        // The first tick comes after jumpDuration, then one every jumpDuration + smothDuration;
        // with Configer defaults that is 2500 ms, then every 3000 ms.
        if (isAutoLoop) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // TimerTask runs on the Timer's own thread, so it only sends a message to the handler.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            mTimer.schedule(task, jumpDuration, jumpDuration + smothDuration);
        }
        // 通过反射替换ViewPager的Scroller以控制滑动时长，失败时保持默认
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ViewPagerSpeedScroller mScroller = new ViewPagerSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());

            mField.set(mViewPager, mScroller);
            mScroller.setmDuration(smothDuration);
        } catch (Exception e) {
        }
        LogUtil.d(TAG, "hah =" + jumpDuration + ",smothDuration=" + smothDuration);
    }

    /**
     * Cancels the timer and drops it so the next start creates a fresh one, since a cancelled
     * Timer accepts no new tasks.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Needs a Configer, since configer is read without a null check, and a non-null view list,
     * since its size is read. Calling stop first keeps a single timer when start runs again.
     */
    public void start() {

        stop();
        isAutoLoop = configer.isAutoLoop;
        isShowPointer = configer.isShowPointer;
        // Smooth dot movement is only on when dots are shown.
        isPointerSmooth = configer.isShowPointer && configer.isPointerSmooth;
        defaultPointerColor = configer.defaultPointerColor;
        currPointerColor = configer.currPointerColor;
        pointerType = configer.pointerType;
        views = configer.views;
        // Endless looping needs more than three views: with 3 views it stays off, with 4 it turns
        // on.
        isInfiniteLoop = configer.isInfiniteLoop && views.size() > 3;
        smothDuration = configer.smothDuration;
        jumpDuration = configer.jumpDuration;
        LogUtil.d(TAG, "jumpDuration =" + jumpDuration + ",smothDuration=" + smothDuration);
        initViewPager();
    }

    /**
     * Hands out the same View objects from views for every adapter position, mapping each position
     * to a list index through getCurrRealPosition.
     */
    private class DefaultPagerAdapter extends PagerAdapter {

        private ViewPager.LayoutParams layoutParams;

        {
            layoutParams = new ViewPager.LayoutParams();
        }


        @Override
        public int getCount() {
            // Integer.MAX_VALUE positions let the user swipe as if endless; otherwise there is one
            // position per view.
            return isInfiniteLoop ? Integer.MAX_VALUE : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int positions) {
            int position = getCurrRealPosition(positions);
            View view = views.get(position);
            // A View may hold only one parent, so a view still attached from another position is
            // detached from the container before being added again.
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view, 0, layoutParams);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int currRealPosition = getCurrRealPosition(position);
            View view = views.get(currRealPosition);
            container.removeView(view);
        }
    }

    public void setConfig(Configer configer) {
        this.configer = configer;
    }

    /**
     * Working copies of the Configer settings, filled by start; the adapter and listeners read
     * these, not Configer.
     */
    boolean isAutoLoop = false;
    boolean isInfiniteLoop = false;
    boolean isShowPointer = true;
    boolean isPointerSmooth = true;
    PointerType pointerType ;
    int currPointerColor ;
    int defaultPointerColor ;
    List<View> views;



    private class DefaultOnPageChangerListenr implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currPostion = position;
            // Frames with no pixel offset are skipped, as is all tracking when smooth movement is
            // off, leaving the idle snap to place the dot.
            if (positionOffsetPixels != 0 && isPointerSmooth) {
                int currRealPosition = getCurrRealPosition(position);
                // Position is the left page and positionOffset the fraction toward the next, so
                // with 20 px dots and 10 px gaps, view 1 halfway to view 2 gives 30 * 1.5 + 0.5 =
                // 45.5, stored as 45.
                int leftMargin = (int) ((pointsDx + pointSize) * ((float) currRealPosition + positionOffset) + 0.5);
                // Between the last view and the first, the value would pass the rightmost dot, so
                // the highlight stays put until the idle snap.
                if (leftMargin <= lastPointViewLayoutParams.leftMargin) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movePoint.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    movePoint.setLayoutParams(layoutParams);
                    movePoint.invalidate();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Once idle, places the highlight exactly over the current view's dot; for example,
            // view 2 with 20 px dots and 10 px gaps gives 60 px.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = getCurrRealPosition(mViewPager.getCurrentItem());
                int leftMargin = (int) ((pointsDx + pointSize) * position + 0.5);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movePoint.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                movePoint.setLayoutParams(layoutParams);
                movePoint.invalidate();
            }
        }
    }

    /**
     * Turns an adapter position into an index into views. In endless mode positions count from the
     * middle, count / 2; below it Java's remainder is zero or negative, so the size is added and a
     * result equal to the size becomes 0. With 4 views and middle M: M + 5 gives 1, M - 1 gives 3,
     * M - 4 gives 0. Results are then kept between 0 and count - 1.
     */
    public int getCurrRealPosition(int position) {
        int currPosition = position;
        int count = mPagerAdapter.getCount();
        int realZeroPosition = count / 2;
        if (isInfiniteLoop) {
            if ((position) >= realZeroPosition) {
                currPosition = (position - realZeroPosition) % views.size();
            }
            if ((position) < realZeroPosition) {
                currPosition = ((position - realZeroPosition)) % views.size() + views.size();
                if (currPosition == views.size()) {
                    currPosition = 0;
                }
            }
        }
        currPosition = currPosition < 0 ? 0 : currPosition;
        currPosition = currPosition >= count ? count - 1 : currPosition;
        return currPosition;
    }

    public enum PointerType {Circle, Square}

    /**
     * Builder for the settings, chained through its setters and read by start; it is an inner
     * class because setImageUrls needs the outer view's context.
     */
    public class Configer {
        private boolean isAutoLoop = false;
        private boolean isInfiniteLoop = false;
        private boolean isShowPointer = true;
        private boolean isPointerSmooth = true;
        private PointerType pointerType = PointerType.Circle;
        private int currPointerColor = Color.WHITE;
        private int defaultPointerColor = Color.GRAY;
        private int smothDuration = 500;
        /**
         * Computed once from the default smothDuration, giving 2500 ms; setSmothDuration does not
         * change it.
         */
        private int jumpDuration = smothDuration + 2000;
        private List<View> views;

        /**
         * 设置自动滚动
         * 默认为false
         *
         * @param autoLoop
         */
        public Configer setAutoLoop(boolean autoLoop) {
            isAutoLoop = autoLoop;
            return this;
        }

        /**
         * 设置无限循环
         * 只有在viewpage的大小大于3的时候才有效
         *
         * @param infiniteLoop
         */
        public Configer setInfiniteLoop(boolean infiniteLoop) {
            isInfiniteLoop = infiniteLoop;
            return this;
        }

        /**
         * 是否显示小点引导
         *
         * @param showPointer
         */
        public Configer setShowPointer(boolean showPointer) {
            isShowPointer = showPointer;
            return this;
        }

        /**
         * 设置是否小点平滑滑动
         * 首先确保 setShowPointer要为true
         *
         * @param pointerSmooth
         */
        public Configer setPointerSmooth(boolean pointerSmooth) {
            isPointerSmooth = pointerSmooth;
            return this;
        }

        /**
         * 设置引导点的样式
         *
         * @param pointerType
         */
        public Configer setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        /**
         * 设置当前选中后的颜色
         *
         * @param currPointerColor
         */
        public Configer setCurrPointerColor(int currPointerColor) {
            this.currPointerColor = currPointerColor;
            return this;
        }

        /**
         * 设置非当前选中颜色
         *
         * @param defaultPointerColor
         */
        public Configer setDefaultPointerColor(int defaultPointerColor) {
            this.defaultPointerColor = defaultPointerColor;
            return this;
        }

        /**
         * 设置显示视图的集合
         *
         * @param views
         */
        public Configer setViews(List<View> views) {
            // Stored as given; a null list makes start fail when it reads the size.
            this.views = views;
            return this;
        }

        /**
         * 按url数量快捷创建图片视图
         *
         * @param imageUrls
         */
        public Configer setImageUrls(List<String> imageUrls) {
            // A null or empty list leaves the previous views unchanged.
            if (imageUrls != null && !imageUrls.isEmpty()) {
                List<View> views = new ArrayList<>();
                for (String url : imageUrls) {
                    final ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                    iv.setLayoutParams(layoutParams);
                    views.add(iv);
                    ViewTreeObserver vto = iv.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {
                            // Removes itself on the first layout pass; this removal call needs API
                            // 16, hence the annotation.
                            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }
                // Resolves to Configer's own setViews, replacing the stored list.
                setViews(views);
            }
            return this;
        }

        /**
         * 设置跳页持续时间
         *
         * @param jumpDuration
         */
        public Configer setJumpDuration(int jumpDuration) {
            this.jumpDuration = jumpDuration;
            return this;
        }

        /**
         * 设置滑动持续时间
         *
         * @param smothDuration
         */
        public Configer setSmothDuration(int smothDuration) {
            this.smothDuration = smothDuration;
            return this;
        }
    }
}
