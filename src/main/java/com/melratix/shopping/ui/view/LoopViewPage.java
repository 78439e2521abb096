/*
 * Wraps a ViewPager and a row of indicator dots in one view that pages through caller-supplied
 * views, optionally looping without end and advancing on a timer. A caller fills a Configer (from
 * getConfiger or setConfig) and then calls start, which copies the settings into fields, builds
 * the dots, attaches DefaultPagerAdapter and schedules the Timer. Endless paging works by giving
 * the adapter a count of Integer.MAX_VALUE and opening in the middle. getCurrRealPosition maps any
 * pager position back to an index in views, and the adapter, next/pre and the dot listener all go
 * through it. start calls stop first, so a restart never leaves two timers running.
 */
package com.melratix.shopping.ui.view;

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

import com.melratix.shopping.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 原生的ViewPage封装，支持无限滚动、自动轮播等一系列功能
 */
public class LoopViewPage extends RelativeLayout {
    private static final String TAG = "LoopViewPage";
    private int currPostion;
    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private Context mContext;
    private RelativeLayout mRlPoints;
    private Timer mTimer;
    private Configer configer;
    //平滑滚动时长和跳转到下一页要延迟的时间
    private int smothDuration = 500, jumpDuration = smothDuration + 3000;
    //配置返回绑定的变量
    boolean isAutoLoop = false;
    /**
     * These fields mirror the Configer only after start has copied them in; the adapter and
     * listener read them live.
     */
    boolean isInfiniteLoop = false;
    boolean isShowPointer = true;
    boolean isPointerSmooth = true;
    int defaultPointerColor, currPointerColor;
    PointerType pointerType;
    /**
     * The page views; the adapter reuses each instance for every pager position that maps to it,
     * and one dot is drawn per entry.
     */
    List<View> views;
    private static final int POINTSIZE = 10;
    private static final int POINTDX = 5;
    /**
     * Static, so every LoopViewPage shares them and whichever instance last ran initPoints sets
     * them; both are pixel values from DensityUtil.dip2px of POINTSIZE and POINTDX.
     */
    private static int pointSize = 0;
    private static int pointsDx = 0;
    /**
     * The highlighted dot. It is added after the fixed dots so it draws over them, and only its
     * leftMargin changes as pages move.
     */
    private View movePoint;
    /**
     * Kept so the scroll listener can read the last dot's leftMargin as the furthest the moving
     * dot may travel.
     */
    private RelativeLayout.LayoutParams lastPointViewLayoutParams;
    private RelativeLayout.LayoutParams firstPointViewLayoutParams;

    /**
     * Created on the thread that constructs the view, so timer messages change pages on that
     * thread rather than on the Timer's own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int currentItem = mViewPager.getCurrentItem();
            int childCount = mPagerAdapter.getCount();
            //如果是最后一页了，就跳转到第一页
            if (++currentItem >= childCount) {
                currentItem = 0;
            }
            mViewPager.setCurrentItem(currentItem, true);
        }
    };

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
        this.mContext = context;
        //将布局加载进来
        LayoutInflater.from(context).inflate(R.layout.view_loop_viewpage, this);
        //初始化布局中的元素
        mViewPager = findViewById(R.id.vp_page);
        mRlPoints = findViewById(R.id.rl_points);//圆点点容器
        // The adapter reads views and isInfiniteLoop when called, so it is only attached to the
        // pager in initViewPager, after start has set them.
        mPagerAdapter = new DefaultPagerAdapter();
    }

    /**
     * 获得配置对象
     *
     * @return
     */
    public Configer getConfiger() {
        // start reads this field, so a Configer must exist here, from this method or setConfig,
        // before start is called.
        if (configer == null) {
            configer = new Configer();
        }
        return configer;
    }

    private void setViews(List<View> views) {
        if (views == null) {
            views = new ArrayList<>();
        }
        this.views = views;
    }

    public static enum PointerType {
        Circle, Square
    }

    /**
     * 跳转到下一页
     *
     */
    public void next() {
        // The target is taken from the pager's current item. Without looping, getCurrRealPosition
        // keeps it inside the valid page range.
        mViewPager.setCurrentItem(isInfiniteLoop ? mViewPager.getCurrentItem() + 1 : getCurrRealPosition(mViewPager.getCurrentItem() + 1));
    }

    /**
     * Mirrors next: with looping it steps back one raw position; otherwise getCurrRealPosition
     * clamps, so going back from page 0 stays on page 0.
     */
    public void pre() {
        mViewPager.setCurrentItem(isInfiniteLoop ? mViewPager.getCurrentItem() - 1 : getCurrRealPosition(mViewPager.getCurrentItem() - 1));
    }

    private void initPoints() {
        LogUtil.d("LoopViewPage", "initPoints1");
        if (!isShowPointer) {
            mRlPoints.setVisibility(GONE);
        } else {
            mRlPoints.removeAllViews();
            // Dots are spaced one size plus one gap apart: with pointSize 20 px and pointsDx 10
            // px, dots sit at leftMargin 0, 30, 60, 90.
            pointSize = DensityUtil.dip2px(mContext, POINTSIZE);
            pointsDx = DensityUtil.dip2px(mContext, POINTDX);
            int viewSize = views.size();
            for (int i = 0; i < viewSize; i++) {
                View pointView;
                //创建图形对象
                LogUtil.d("LoopViewPage", "pointerType=" + pointerType);
                //默认是圆形point
                if (pointerType == PointerType.Circle) {
                    CirclePointView cpView = new CirclePointView(mContext);
                    cpView.setColor(defaultPointerColor);
                    pointView = cpView;
                } else {//正方形point
                    pointView = new View(mContext);
                    pointView.setBackgroundColor(defaultPointerColor);
                }
                RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(pointSize, pointSize);
                if (i != 0) {
                    pointParams.leftMargin = (pointSize + pointsDx) * i;
                }
                pointView.setLayoutParams(pointParams);
                // With a single view both tags land on the same dot, the last tag wins, and both
                // saved params point at that one dot.
                if (i == 0) {
                    pointView.setTag("firstView");//设置第一个view的tag
                    firstPointViewLayoutParams = pointParams;
                }
                if (i == viewSize - 1) {
                    pointView.setTag("lastView");//设置最后一个view的tag
                    lastPointViewLayoutParams = pointParams;
                }
                mRlPoints.addView(pointView);
            }
            LogUtil.d("LoopViewPage", "initPoints2");
            // The moving dot starts at leftMargin 0, over the first dot, which matches the first
            // page shown.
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
     * 初始化ViewPager
     */
    private void initViewPager() {
        this.initPoints();
        //设置adapter
        mViewPager.setAdapter(mPagerAdapter);
        //无限循环实现的原理就是在中间加载viewPager
        if (isInfiniteLoop) {
            // count / 2 is 1073741823, which getCurrRealPosition maps to index 0, so the pager
            // opens on the first view with about a billion pages available in each direction.
            mViewPager.setCurrentItem(mPagerAdapter.getCount() / 2);
        }
        if(isShowPointer){
            // The listener only moves movePoint, which exists only when the dots are built, so it
            // is attached only in that case.
            mViewPager.addOnPageChangeListener(new DefaultOnPageChangerListenr());
        }
        //设置自动轮播
        if (isAutoLoop) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // The task runs on the Timer's background thread, so it only posts a message and
            // leaves the page change to handler. The first advance comes after jumpDuration, then
            // one every jumpDuration + smothDuration: with Configer defaults, 2500 ms, then every
            // 3000 ms, leaving room for the 500 ms slide.
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    //通知handler切换到下一页
                    handler.sendEmptyMessage(0);
                }
            };
            //schedule(task, 要延迟的时间, 要间隔多长时间)
            mTimer.schedule(task, jumpDuration, jumpDuration + smothDuration);
        }
        //改变viewpage的滑动速度
        try {
            // Replaces ViewPager's private mScroller through reflection with a
            // ViewPagerSpeedScroller using an accelerating curve and smothDuration; any failure is
            // swallowed, and the pager keeps its own scroller and speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerSpeedScroller scroller = new ViewPagerSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            field.set(mViewPager, scroller);
            scroller.setmDuration(smothDuration);
        } catch (Exception e) {
        }
        LogUtil.d(TAG, "hah =" + jumpDuration + ",smothDuration=" + smothDuration);
    }

    /**
     * 停止滚动
     */
    public void stop() {
        // Cancelling ends the timer for good, so the field is cleared and the next start creates a
        // fresh Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 按配置启动
     */
    public void start() {
        //先确保之前的销毁了
        stop();
        //设置默认值
        this.isAutoLoop = configer.isAutoLoop;
        this.isShowPointer = configer.isShowPointer;
        // Smooth dot movement is only on when the dots are shown at all.
        this.isPointerSmooth = configer.isShowPointer && configer.isPointerSmooth;
        this.defaultPointerColor = configer.defaultPointerColor;
        this.currPointerColor = configer.currPointerColor;
        this.pointerType = configer.pointerType;
        // The list is assigned as given, so later changes to it affect the pages; it must be
        // non-null because the next line calls size().
        this.views = configer.views;
        // Looping needs more than three views: with three views the pager runs from index 0 to 2
        // and stops at both ends.
        this.isInfiniteLoop = configer.isInfiniteLoop && views.size() > 3;
        this.smothDuration = configer.smothDuration;
        this.jumpDuration = configer.jumpDuration;
        LogUtil.d("LoopViewPage", "jumpDuration =" + jumpDuration + ",smothDuration=" + smothDuration);
        initViewPager();
    }

    /**
     * 创建一个配置器
     */
    public class Configer {
        /**
         * Settings read by start; each setter returns this so calls can be chained, and changes
         * only take effect at the next start call.
         */
        private boolean isAutoLoop = false;//自动轮播
        private boolean isInfiniteLoop = false;//无限循环
        private boolean isShowPointer = true;//显示圆点
        private boolean isPointerSmooth = true;//圆点是否支持平滑移动
        private PointerType pointerType = PointerType.Circle;//圆点类型
        private int currPointerColor = Color.WHITE;//当前圆点颜色
        private int defaultPointerColor = Color.GRAY;//未选中的圆点颜色
        private List<View> views;//需要处理的view
        private int smothDuration = 500;
        private int jumpDuration = 2500;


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

        public Configer setJumpDuration(int jumpDuration) {
            this.jumpDuration = jumpDuration;
            return this;
        }

        public Configer setSmothDuration(int smothDuration) {
            this.smothDuration = smothDuration;
            return this;
        }

        public Configer() {
        }
    }

    public void setConfig(Configer configer) {
        this.configer = configer;
    }

    /**
     * 根据转化后的position获取实际的position
     *
     * @param position
     * @return
     */
    public int getCurrRealPosition(int position) {
        // With looping and 4 views, realZeroPosition is 1073741823: position 1073741825 gives (2 %
        // 4) = 2, and 1073741822 gives (-1 % 4) + 4 = 3. Without looping, the position is only
        // clamped to the page range.
        int realPosition = position;
        int count = mPagerAdapter.getCount();
        int realZeroPosition = count / 2;
        //这里获取到的是转换后的position，如要获取实际初始化的position，需要将它们转换一下
        if (isInfiniteLoop) {
            if (position >= realZeroPosition) {
                realPosition = (position - realZeroPosition) % views.size();
            }
            if (position < realZeroPosition) {
                // Java's % keeps the sign of the left side, so adding views.size() turns a
                // negative remainder into a valid index.
                realPosition = ((position - realZeroPosition) % views.size() + views.size());
                // An exact multiple below the middle, such as 1073741819 with 4 views, gives -4 %
                // 4 + 4 = 4, which wraps to 0.
                if (realPosition == views.size()) {
                    realPosition = 0;
                }
            }
        }
        // The clamps keep next/pre from going past either end when not looping; with 4 views,
        // moving forward from index 3 asks for 4 and gets 3.
        if (realPosition < 0) {
            realPosition = 0;
        }
        if (realPosition >= count) {
            realPosition = count - 1;
        }
        return realPosition;
    }

    /**
     * 圆点移动事件处理
     */
    private class DefaultOnPageChangerListenr implements ViewPager.OnPageChangeListener {

        /**
         * 当滚动的时候，就是当跳转进行视图更新的时候
         *
         * @param position
         * @param positionOffset
         * @param positionOffsetPixels
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //因为是无限循环，position的范围可能是0到integer的最大值
            currPostion = position;
            // Zero offset pixels means the page is settled, so there is no in-between position to
            // draw.
            if (positionOffsetPixels != 0) {
                if (isPointerSmooth) {
                    //这里获取到的是转换后的position，如要获取实际初始化的position，需要将它们转换一下
                    int currRealPosition = getCurrRealPosition(position);
                    //计算移动的位移
                    int leftMargin = (int) ((pointsDx + pointSize) * (currRealPosition + positionOffset) + 0.5);
                    // The target is one dot step times the real index plus the scroll fraction,
                    // rounded: with a 30 px step, index 1 at offset 0.5 gives 45. The check keeps
                    // the dot from sliding past the last dot, for example when scrolling from the
                    // last view onward to the first; once scrolling goes idle, the dot is snapped
                    // to its final place.
                    if (leftMargin <= lastPointViewLayoutParams.leftMargin) {
                        //获取当前移动视图的layoutParam
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movePoint.getLayoutParams();
                        //设置新的左边距
                        layoutParams.leftMargin = leftMargin;
                        //从新放进去
                        movePoint.setLayoutParams(layoutParams);
                        //每次移动需要重绘视图
                        movePoint.invalidate();
                    }
                }
            }
        }

        /**
         * 当页面被选中的时候
         *
         * @param position
         */
        @Override
        public void onPageSelected(int position) {
        }

        /**
         * 当滚动状态改变的时候
         *
         * @param state
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            //滚动结束的时候进行移动
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                //这里获取到的是转换后的position，如要获取实际初始化的position，需要将它们转换一下
                int position = getCurrRealPosition(mViewPager.getCurrentItem());
                //计算移动的位移
                int leftMargin = (int) ((pointsDx + pointSize) * position + 0.5);
                //获取当前移动视图的layoutParam
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) movePoint.getLayoutParams();
                //设置新的左边距
                layoutParams.leftMargin = leftMargin;
                //从新放进去
                movePoint.setLayoutParams(layoutParams);
                //每次移动需要重绘视图
                movePoint.invalidate();
            }
        }
    }

    /**
     * Serves the views by mapping each pager position to a real index, so one View object can back
     * many positions when looping.
     */
    private class DefaultPagerAdapter extends PagerAdapter {
        /**
         * One params object is shared by every page added to the pager.
         */
        private ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();

        /**
         * 该页面有多少item（页面）
         *
         * @return
         */
        @Override
        public int getCount() {
            //因为ViewPager是根据getCount返回值的大小来进行滑动的，如果isInfiniteLoop为true，那么将返回int类型的最大值
            //这样就实现了无限滑动
            return isInfiniteLoop ? Integer.MAX_VALUE : views.size();
        }

        /**
         * 判断当前页面的看到的view和创建的view是不是同一个
         *
         * @param view
         * @param object
         * @return
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * 初始化并显示当前position的页面
         *
         * @param container
         * @param positions
         * @return
         */
        @Override
        public Object instantiateItem(ViewGroup container, int positions) {
            //可以将无限的position对应到当前实际item的position
            int position = getCurrRealPosition(positions);
            View view = views.get(position);
            // The same view can be requested for another position while still attached, and
            // addView needs a view without a parent, so it is removed from the container first.
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view, 0, layoutParams);
            return view;
        }

        /**
         * 移除指定position的页面
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Maps the raw position the same way instantiateItem does, so it removes the view that
            // position was backed by.
            position = getCurrRealPosition(position);
            View view = views.get(position);
            container.removeView(view);
        }
    }
}
