/*
 * Shows a draggable round music badge in its own overlay window: a circular cover image with a
 * play/pause icon centred on top, placed through WindowManager using the layout parameters built
 * here. Once the finger passes half the touch slop, touches move the window. On release the badge
 * fades to half opacity and slides to the nearer screen edge. A tap reaches the listener only
 * after a 500 ms wait, while a second release within 300 ms of the first press is reported as a
 * multiple click instead. EventBus music-state events switch the icon, start or stop the cover's
 * spin, and can replace the cover image.
 */
package com.melratix.shopping.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.MusicState;
import com.melratix.shopping.service.MusicService;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerFloatView extends FrameLayout {

    private static final String TAG = "MusicPlayerFloatView";

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private int screenWidth;
    /**
     * Number of taps in the current sequence: 0 when none is pending, 1 while a first tap waits
     * out its 500 ms delay.
     */
    private int clickNum = 0;
    /**
     * Time of the first press of a tap sequence in milliseconds; 0 means cleared, which makes any
     * later time difference far too large to count as a click.
     */
    private long fistTouchTime = 0;
    /**
     * Window in milliseconds, measured from the first press, within which a second release counts
     * as a multiple click.
     */
    private static final int TAP_TIME_INTERVAL = 300;

    private CircleImageView circleImageView;
    private ImageView playBtn;
    private RotateAnimation routateAnim;
    /**
     * Used as the duration of one full turn in milliseconds, so the cover spins once every 5
     * seconds.
     */
    private static final int ROTATE_VELOCITY = 5000;

    private ObjectAnimator mAlphaTransparent;
    private ObjectAnimator mUnAlphaTransparent;

    /**
     * Last state applied by setState; -1 matches neither 0 nor 1, so the next state received is
     * always applied.
     */
    private int currState = -1;

    private MusicPlayerFloatView.OnClickListener onClickListener;

    float startTouchX, startTouchY;
    private int minMoveDistence;
    private boolean isDragging;

    public MusicPlayerFloatView(Context context, WindowManager windownManager) {
        super(context);
        this.mWindowManager = windownManager;
        screenWidth = WindownUtils.getScreenWidth(context);
        // A finger must move half the system touch slop before the touch counts as a drag.
        minMoveDistence = ViewConfiguration.get(getContext()).getScaledTouchSlop()/2;
        // The layout parameters are built after screenWidth is set because initLayoutParams reads
        // it.
        initLayoutParams();
        addChildView(context);
        //注册eventBus事件
        EventBus.getDefault().register(this);
    }

    /**
     * Resetting currState means that after registering again, the first event re-applies the icon
     * and spin even if the state has not changed.
     */
    public void unRegisterEventBus(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
            currState = -1;
        }
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    public void registerEventBus(){
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 添加子View
     */
    private void addChildView(Context context) {
        // The cover fills the whole badge; the play icon is added second so it draws on top of it.
        circleImageView = new CircleImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        circleImageView.setImageResource(R.mipmap.good_img);
        circleImageView.setBorderWidth(2);
        circleImageView.setBorderColor(Color.WHITE);
        addView(circleImageView, lp);

        playBtn = new ImageView(context);
        int width = DensityUtil.sp2px(context,20);
        int height = DensityUtil.sp2px(context,20);
        LayoutParams param = new LayoutParams(width, height);
        playBtn.setImageResource(R.mipmap.ic_play);
        addView(playBtn, param);
    }

    /**
     * 初始化参数
     */
    private void initLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams();
        // A phone-type overlay window drawn above application windows; FLAG_NOT_FOCUSABLE below
        // keeps it from taking key focus.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        // Starts at the left edge, with a top offset equal to the screen width in pixels.
        mLayoutParams.y = screenWidth;
        int height = DensityUtil.sp2px(getContext(),50);
        // Width and height share the same 50 sp value, so the window is square.
        mLayoutParams.height = height;
        mLayoutParams.width = height;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }


    /**
     * 布局参数对象
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //自己计算宽高,保持正方形
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        // Both helpers throw unless the spec is EXACTLY, so the badge needs a fixed size from its
        // window or parent; the smaller side then becomes both sides.
        int kuandu = measureWidth(widthMeasureSpec);
        int gaodu = measureHeight(heightMeasureSpec);
        int bianchang = Math.min(kuandu, gaodu);
        setMeasuredDimension(bianchang, bianchang);
    }

    /**
     * 宽度测量规格
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {// 具体的值和match_parent，占父容器大小已知的情况
        } else {
            throw new IllegalArgumentException("layout_width属性不能是WRAP_CONTENT");
        }
        return size;
    }

    /**
     * 高度测量规格
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {// 具体的值和match_parent，占父容器大小已知的情况
        } else {
            throw new IllegalArgumentException("layout_height属性不能是WRAP_CONTENT");
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        circleImageView.layout(left, top, right, bottom);
        // Centres the play icon: for a 150 px badge and a 60 px icon, l = (150 - 60) / 2 = 45 and
        // r = (150 + 60) / 2 = 105.
        int l = (getMeasuredWidth() - playBtn.getMeasuredWidth())/2;
        int t = (getMeasuredHeight() - playBtn.getMeasuredHeight())/2;
        int r = (getMeasuredWidth() + playBtn.getMeasuredWidth())/2;
        int b = (getMeasuredHeight() + playBtn.getMeasuredHeight())/2;
        playBtn.layout(l,t,r,b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only the first press of a sequence records the start time; the 800 ms and 300 ms
                // checks on release are measured from it.
                if(clickNum == 0){//第一次点击
                    fistTouchTime = System.currentTimeMillis();
                }else{
                    // On a press while a tap is still pending, the start time is scheduled to be
                    // cleared 500 ms later.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fistTouchTime = 0;
                        }
                    },500);
                }
                onTouchDown();//透明度动画变化
                isDragging = false;
                startTouchX = x;
                startTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveDistancex= (int) Math.abs(x - startTouchX);
                int moveDistancey = (int) Math.abs(y - startTouchY);
                // Movement past the threshold on either axis starts the drag, and isDragging stays
                // true until the next press.
                if(moveDistancex > minMoveDistence || moveDistancey > minMoveDistence){
                    isDragging = true;
                }
                if(isDragging){
                    // Puts the window's centre under the finger once the drag has passed the
                    // threshold.
                    mLayoutParams.x = (int) x - getMeasuredWidth() / 2;
                    mLayoutParams.y = (int) y - getMeasuredHeight() / 2;
                }
                // Runs on every move, including moves before the drag starts, when the parameters
                // are unchanged.
                mWindowManager.updateViewLayout(this, mLayoutParams);
                LogUtil.d(TAG,"dx = "+(x-startTouchX)+","+(y-startTouchY));

                // Moving past the threshold cancels the pending tap, so a drag is never reported
                // as a click. The start point stays at the press until the drag starts, so the
                // threshold applies to the total distance from the press rather than to each step.
                if(isDragging){//点击事件会在500里面取消
                    clickNum = 0;
                    fistTouchTime = 0;
                    startTouchX = x;
                    startTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();//松开时透明度需要变化
                // Captured before the delayed task is posted, so the 800 ms check compares this
                // release time and not the time the task runs.
                final long currTime = System.currentTimeMillis();
                // First release. Example: press at 0 ms, release at 120 ms, no second tap; 500 ms
                // later clickNum is still 1 and 120 - 0 < 800, so onClick fires. After a drag
                // fistTouchTime is 0, so the difference is the whole clock value and no click
                // fires.
                if(clickNum == 0){
                    clickNum++;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(onClickListener != null && clickNum == 1 && currTime - fistTouchTime < 800){
                                onClickListener.onClick();
                            }
                            fistTouchTime = 0;
                            clickNum = 0;
                        }
                    },500);
                }else{
                    // Second release. Example: press at 0, release at 100, press again at 180,
                    // release at 250; 250 - 0 < 300, so onMultipleClick fires and clickNum returns
                    // to 0, which makes the pending task skip onClick. If it comes 300 ms or
                    // later, nothing happens here and the pending task still decides the single
                    // click.
                    if(currTime - fistTouchTime < TAP_TIME_INTERVAL){//多次点击
                        if(onClickListener != null){
                            onClickListener.onMultipleClick();
                            fistTouchTime = 0;
                            clickNum = 0;
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setBackgroundImage(String url){
        // Null or empty URLs are ignored, leaving the current cover in place.
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().displayImage(url, circleImageView);
        }
    }

    /**
     * 向屏幕边缘靠拢
     */
    private void toSide() {

        int start = mLayoutParams.x;
        int end = 0;
        // Picks an edge from the window's left side. On a 1080 px screen with a 150 px badge, x =
        // 700 is past 540, so the badge slides to 1080 - 150 = 930; x = 300 slides to 0.
        if(mLayoutParams.x > screenWidth/2){
            end = screenWidth - getMeasuredWidth();
        }

        ObjectAnimator xAnim = ObjectAnimator.ofFloat(mLayoutParams,"x",start,end);
        xAnim.setDuration(200);
        xAnim.setInterpolator(new DecelerateInterpolator());
        // The listener writes each animated value into the parameters and pushes them to the
        // window manager. It is skipped while the badge is not attached, since updating a view the
        // window manager does not hold fails.
        xAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(MusicService.isFloatViewAttachedToWindow()){
                    mLayoutParams.x = ((Float)animation.getAnimatedValue()).intValue();
                    mWindowManager.updateViewLayout(MusicPlayerFloatView.this,mLayoutParams);
                }
            }
        });
        xAnim.start();
    }

    private void startRouteAnima() {
        // Created once and reused: a linear, endlessly repeating full turn about the cover's
        // centre.
        if(routateAnim == null){
            routateAnim = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            routateAnim.setRepeatCount(Animation.INFINITE);
            routateAnim.setInterpolator(new LinearInterpolator());
            routateAnim.setDuration(ROTATE_VELOCITY);
        }
        circleImageView.startAnimation(routateAnim);
    }

    private void stopRouteAnima(){
        // Clearing the animation drops the spin entirely, so the cover returns to its unrotated
        // position instead of pausing mid-turn.
        circleImageView.clearAnimation();
    }

    private void onTouchUp() {
        // On release the badge first starts its slide to an edge, then fades from full to half
        // opacity over one second.
        toSide();

        // Both fade animators are created on first use and reused on later touches.
        if(mAlphaTransparent == null){
            mAlphaTransparent = ObjectAnimator.ofFloat(this,"alpha",1,0.5f);
            mAlphaTransparent.setDuration(1000);
            mAlphaTransparent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    setAlpha(alpha);
                }
            });
        }
        mAlphaTransparent.start();
    }

    private void onTouchDown() {
        if(mUnAlphaTransparent == null){
            // Pressing brings the badge back from half to full opacity over one second.
            mUnAlphaTransparent = ObjectAnimator.ofFloat(this,"alpha",0.5f,1);
            mUnAlphaTransparent.setDuration(1000);
            mUnAlphaTransparent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    setAlpha(alpha);
                }
            });
        }
        mUnAlphaTransparent.start();

    }


    public void setOnMulipleClickListener(MusicPlayerFloatView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 显示播放状态
     */
    public void setState(int state) {
        // A repeated event with the same state returns here without touching the icon or the spin.
        // State 0 means playing and state 1 means paused; any other value only updates currState.
        if(currState != state){
            currState = state;
            switch (state){
                case 0:// 播放
                    startRouteAnima();
                    playBtn.setImageResource(R.mipmap.ic_pasue_white);
                    break;
                case 1: // 暂停
                    stopRouteAnima();
                    playBtn.setImageResource(R.mipmap.ic_play);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MusicState musicState){
        LogUtil.d(TAG,"onEvnet="+musicState.getState());
        int state = musicState.getState();
        switch (state){
            // The time update reports whether music is playing; the prepared state carries a new
            // story image for the background.
            case MusicState.STATE_UPTATE_TIME: // 根据是否在播放切换显示状态
                if(musicState.isPlaying()){
                    setState(0);
                }else{
                    setState(1);
                }
                break;
            case MusicState.STATE_PREPARED:
                // 切换悬浮窗背景
                ImageLoader.getInstance().displayImage(musicState.getStory().getStory_img(),circleImageView);
                break;
        }
    }

    /**
     * Callbacks from the tap logic: onClick for a single tap after the 500 ms wait, and
     * onMultipleClick for a second release within 300 ms of the first press.
     */
    public interface OnClickListener {
        void onClick();
        void onMultipleClick();
    }

}
