/*
 * Shows a list of caller-supplied views in a ViewPager, with an optional row of position dots,
 * optional timed auto-advance and optional endless wrap-around. A caller fills a Configer,
 * obtained from getConfiger or passed to setConfig, and then calls start. start copies those
 * settings into this view's own fields and builds the adapter, dots, listener and timer, so
 * settings changed later take effect only on the next start. The adapter, the page listener and
 * next/pre all map pager indexes back to list indexes through getCurrRealPosition. Auto-advance
 * runs on a java.util.Timer whose task only posts a message, and the Handler then moves the pager.
 */
package com.melratix.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melratix.ui.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述: 循环播放轮播图 默认是不循环播放
 * 1）可设置是否循环
 * 2）可设置是否显示点 点的形状 点的颜色
 */


public class LoopViewPage extends RelativeLayout {
    private final static String TAG = "LoopViewPage";
    private Context mContext;


    public LoopViewPage(Context context) {
        this(context, null);
    }

    public LoopViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the default adapter created
     * however the view is built; nothing is shown until start is called.
     */
    public LoopViewPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private ViewPager mViewPager;
    private RelativeLayout mRlPoints;

    private PagerAdapter mPagerAdapter;


    /**
     * These are defaults only; start overwrites both with the Configer values, in milliseconds.
     */
    private int smothDuration = 500;//滑动动画时长
    private int jumpDuration = smothDuration + 2000;//跳转下一图片间隔时间

    /**
     * Created lazily when auto-loop starts and discarded by stop, so each start gets a fresh
     * timer.
     */
    private Timer mTimer;

    /**
     * Inflates view_loop_viewpage into this layout, which must contain a ViewPager with id vp_page
     * and a RelativeLayout with id rl_points.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_loop_viewpage, this);
        mViewPager = (ViewPager) findViewById(R.id.vp_page);
        mRlPoints = (RelativeLayout) findViewById(R.id.rl_points);
        this.mPagerAdapter = new DefaultPagerAdapter();
    }

    /**
     * Creates the Configer on the first call and returns the same instance afterwards, so the
     * chained setters called on it are what start later reads.
     */
    public Configer getConfiger() {
        if (null == configer) {
            configer = new Configer();
        }
        return configer;
    }

    private Configer configer;

    public enum PointerType {
        Circle, Square//圆点模式|正方形模式
    }

    /**
     * Holds settings only and never touches the pager. start copies each field out, and views must
     * be set to a non-null list before start because start calls views.size().
     */
    public class Configer {
        private boolean isAutoLoop = false;//是否是自动循环
        private boolean isInfiniteLoop = false;//是否是无限循环
        private boolean isShowPointer = true;//是否显示底部点
        private boolean isPointerSmooth = true;//是否平滑移动
        private PointerType pointerType = PointerType.Circle;

        private int currPointerColor = Color.WHITE;//当前点的颜色
        private int defaultPointerColor = Color.GRAY;//默认的点的颜色
        private List<View> views;//PagerView的集合

        private int smothDuration = 500;//滑动动画时长
        private int jumpDuration = 2500;//跳转下一图片间隔时间

        public Configer setAutoLoop(boolean autoLoop) {
            isAutoLoop = autoLoop;
            return this;
        }

        public Configer setInfiniteLoop(boolean infiniteLoop) {
            isInfiniteLoop = infiniteLoop;
            return this;
        }

        public Configer setShowPointer(boolean showPointer) {
            isShowPointer = showPointer;
            return this;
        }

        public Configer setPointerSmooth(boolean pointerSmooth) {
            isPointerSmooth = pointerSmooth;
            return this;
        }

        public Configer setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Configer setCurrPointerColor(int currPointerColor) {
            this.currPointerColor = currPointerColor;
            return this;
        }

        public Configer setDefaultPointerColor(int defaultPointerColor) {
            this.defaultPointerColor = defaultPointerColor;
            return this;
        }

        public Configer setViews(List<View> views) {
            this.views = views;
            return this;
        }

        /**
         * Gap in milliseconds before the first automatic advance; the repeat period is this value
         * plus the slide duration.
         */
        public Configer setJumpDuration(int jumpDuration) {
            this.jumpDuration = jumpDuration;
            return this;
        }

        /**
         * Milliseconds one page-slide animation takes, applied through the replacement scroller.
         */
        public Configer setSmothDuration(int smothDuration) {
            this.smothDuration = smothDuration;
            return this;

        }
    }

    /**
     * These are static, so all instances share them; initPoints recomputes them in pixels each
     * time, and the page listener reads them to place the moving dot.
     */
    private static int pointsDx = 0;//小白点之间的间隔
    private static int pointSize = 0;//小白点的大小
    private final static int POINTDX = 5;//小白点之间的间隔
    private final static int POINTSIZE = 10;//小白点的大小

    /**
     * Working copies filled by start from the Configer; the adapter and the listener read these
     * fields, not the Configer.
     */
    boolean isAutoLoop = false;
    boolean isInfiniteLoop = false;
    boolean isShowPointer = true;
    boolean isPointerSmooth = true;
    int currPointerColor;
    int defaultPointerColor;
    PointerType pointerType;
    List<View> views;


    private void setViews(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
    }

    //下一个
    public void next() {
        // In endless mode the adapter index simply steps up. Otherwise getCurrRealPosition clamps
        // it, so on the last of 5 pages index 5 becomes 4 and the pager stays put.
        int newPostion = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(isInfiniteLoop ? newPostion : getCurrRealPosition(newPostion));
    }

    //上一个
    public void pre() {
        // Same rule as next: in normal mode, -1 from the first page clamps to 0.
        int newPostion = mViewPager.getCurrentItem() - 1;
        mViewPager.setCurrentItem(isInfiniteLoop ? newPostion : getCurrRealPosition(newPostion));
    }

    /**
     * 初始化底部小圆点
     */
    private void initPoints() {
        LogUtil.d(TAG, "initPoints1");
        // With dots off, the container is hidden and no dot views exist; start also skips
        // registering the page listener that would move them.
        if (!isShowPointer) {
            mRlPoints.setVisibility(GONE);
            return;
        }

        // Clearing first lets start be called again without stacking a second set of dots.
        mRlPoints.removeAllViews();//移除所有点并初始化

        pointSize = DensityUtil.dip2px(mContext, POINTSIZE);
        pointsDx = DensityUtil.dip2px(mContext, POINTDX);
        //add points
        int viewSize = views.size();
        View pointView;
        for (int i = 0; i < viewSize; i++) {
            LogUtil.d(TAG, "pointerType=" + pointerType);
            if (pointerType == PointerType.Circle) {
                CirclePointView cpView = new CirclePointView(mContext);
                cpView.setColor(defaultPointerColor);
                pointView = cpView;
            } else {
                pointView = new View(mContext);
                pointView.setBackgroundColor(defaultPointerColor);
            }


            // Dots sit side by side through left margins. With a 10 px dot and a 5 px gap, dot i
            // starts at 15*i, so the third dot sits at 30.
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
                // The last dot's params give the rightmost margin the moving dot may reach during
                // a smooth scroll.
                pointView.setTag("lastView");
                lastPointViewLayoutParams = pointParams;
            }
            mRlPoints.addView(pointView);
        }

        //add currview
        LogUtil.d(TAG, "initPoints2");
        // The highlighted dot is added last so it is drawn over the fixed dots, and it starts at
        // margin 0, over the first dot.
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(pointSize, pointSize);
        if (pointerType == PointerType.Circle) {
            CirclePointView cpView = new CirclePointView(mContext);
            cpView.setColor(currPointerColor);
            movePoint = cpView;
        } else {
            movePoint = new View(mContext);//初始化当前选择点
            movePoint.setBackgroundColor(currPointerColor);
        }
        pointParams.leftMargin = 0;
        movePoint.setLayoutParams(pointParams);
        mRlPoints.addView(movePoint);
    }


    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        //add points
        initPoints();

        //setAdapter
        mViewPager.setAdapter(mPagerAdapter);
        if (isInfiniteLoop) {
            // Half of Integer.MAX_VALUE, 1073741823, maps to list index 0 and leaves room to swipe
            // far in either direction.
            int currItem = mPagerAdapter.getCount() / 2;//设置当前选择位置
            mViewPager.setCurrentItem(currItem);
        }
        //显示圆点需要监听page位置改变
        if (isShowPointer) {
            // The listener only drives the moving dot, so it is needed only when dots are shown.
            mViewPager.addOnPageChangeListener(new DefaultOnPageChangerListenr());
        }

        //开启自动滑动定时器
        if (isAutoLoop) {
            if (null == mTimer) {
                mTimer = new Timer();
            }
            //定时任务
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so it only posts a message
                    // and leaves the pager change to the Handler.
                    LoopViewPage.this.handler.sendEmptyMessage(0);
                }
            };
            // With defaults, the first advance comes after 2500 ms and then every 3000 ms, which
            // adds the 500 ms slide time on top of the wait.
            mTimer.schedule(task, jumpDuration, jumpDuration + smothDuration);
        }
        //初始化滑动速度
        try {
            // Replaces ViewPager's private mScroller by reflection so that slides last
            // smothDuration. Any failure is ignored, and the pager then keeps its own scroller and
            // speed.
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
     * break timer
     */
    public void stop() {
        if (null != mTimer) {
            // A cancelled Timer cannot be scheduled again, so the field is reset to null and the
            // next start builds a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void start() {
        // Stops any running timer first. configer must already be non-null, set through
        // getConfiger or setConfig.
        stop();

        this.isAutoLoop = configer.isAutoLoop;
        this.isShowPointer = configer.isShowPointer;
        // Smooth dot movement needs the dots to exist, so it is forced off when they are hidden.
        this.isPointerSmooth = configer.isShowPointer && configer.isPointerSmooth;
        this.defaultPointerColor = configer.defaultPointerColor;
        this.currPointerColor = configer.currPointerColor;
        this.pointerType = configer.pointerType;
        this.views = configer.views;
        // With exactly 3 views, endless mode stays off and the adapter count is 3.
        this.isInfiniteLoop = configer.isInfiniteLoop && views.size() > 3;//使用循环必须保证要循环的布局哥数大于3,否则仍然是普通轮播
        smothDuration = configer.smothDuration;
        jumpDuration = configer.jumpDuration;
        LogUtil.d(TAG, "jumpDuration =" + jumpDuration + ",smothDuration=" + smothDuration);
        initViewPager();
    }

    public void setConfig(Configer configer) {
        this.configer = configer;
    }

    /**
     * Maps a pager index to an index into views. In endless mode indexes count from the middle:
     * with 5 views, middle+7 gives 2, middle-1 gives (-1 % 5)+5 = 4, and middle-5 gives 0+5 = 5,
     * which is reset to 0. Otherwise the index is kept as is and only clamped.
     */
    public int getCurrRealPosition(int position) {
        int currItem = position;
        int currRealPosition = position;
        int mCount = mPagerAdapter.getCount();
        int mZeroPosition = mCount / 2;
        if (isInfiniteLoop) {
            if (currItem >= mZeroPosition) {
                currRealPosition = (currItem - mZeroPosition) % views.size();
            }

            if (currItem < mZeroPosition) {
                currRealPosition = (currItem - mZeroPosition) % views.size() + views.size();
                if (currRealPosition == views.size()) {
                    currRealPosition = 0;
                }
            }
        }

        // The final clamp into 0..count-1 keeps next and pre within the list in normal mode; for
        // example, -1 becomes 0.
        if (currRealPosition < 0) {
            currRealPosition = 0;
        }
        if (currRealPosition >= mCount) {//数组越界保护
            currRealPosition = mCount - 1;
        }
        return currRealPosition;
    }


    private int currPostion;//当前实际位置
    private View movePoint;//动态移动小白点
    private LayoutParams firstPointViewLayoutParams;
    private LayoutParams lastPointViewLayoutParams;

    /**
     * Moves the highlighted dot: while scrolling it follows the page offset, and when scrolling
     * stops it snaps to the exact page.
     */
    private class DefaultOnPageChangerListenr implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Records the left page of the scroll on every callback, including unsmoothed ones.
            currPostion = position;
            // A zero pixel offset means the pager sits exactly on a page, so there is nothing to
            // interpolate.
            if (positionOffsetPixels == 0) {
                return;
            }
            if (!isPointerSmooth) {
                return;
            }
            int currRealPosition = getCurrRealPosition(position);

            // The dot position is page plus fraction, times the dot pitch, rounded. With a 15 px
            // pitch, page 2 at offset 0.4 gives 36.5, truncated to 36.
            int leftMargin = (int) ((pointsDx + pointSize) * (currRealPosition + positionOffset) + 0.5);

            /**由于平滑移动会有误差导致越界*/
            if (leftMargin <= lastPointViewLayoutParams.leftMargin) {
                // Only margins up to the last dot's are applied. Swiping from the last page to the
                // first in endless mode would push past it, and the idle snap then puts the dot on
                // the first point.
                LayoutParams newParams = (LayoutParams) movePoint.getLayoutParams();
                newParams.leftMargin = leftMargin;
                movePoint.setLayoutParams(newParams);
                movePoint.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Snapping on idle corrects rounding drift and covers moves that onPageScrolled
            // skipped, as in non-smooth mode.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currpos = getCurrRealPosition(mViewPager.getCurrentItem());//真实位置
                int leftMargin = (int) ((pointsDx + pointSize) * (currpos) + 0.5);
                LayoutParams newParams = (LayoutParams) movePoint.getLayoutParams();
                newParams.leftMargin = leftMargin;
                movePoint.setLayoutParams(newParams);
                movePoint.invalidate();
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the looper of
     * the thread that built this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currentItem = mViewPager.getCurrentItem();
            int count = mPagerAdapter.getCount();//总页数

            // Wraps to the first page at the end: with 5 pages, item 4 becomes 5, which is >= 5,
            // so the pager goes to 0.
            currentItem = ++currentItem >= count ? 0 : currentItem;
            mViewPager.setCurrentItem(currentItem, true);
        }
    };

    private class DefaultPagerAdapter extends PagerAdapter {
        /**
         * One shared params object is used for every page added to the pager.
         */
        private ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();

        @Override
        public int getCount() {
            if (isInfiniteLoop) {
                // Integer.MAX_VALUE pages let the user swipe practically without end, and
                // getCurrRealPosition folds them onto the list.
                return Integer.MAX_VALUE;
            } else {
                return views.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int positions) {
            int position = positions;
            position = getCurrRealPosition(position);
            View view = views.get(position);
            // In endless mode several pager indexes map to the same View, and a View can have only
            // one parent, so it is detached from the container before being added again.
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view, 0, layoutParams);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same mapping picks which list view to remove.
            position = getCurrRealPosition(position);
            View view = views.get(position);
            container.removeView(view);
        }

    }


}
