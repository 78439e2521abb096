/*
 * ViewFlipper that shows one child at a time and, with several, moves to the next every three
 * seconds with a half-second slide. setViews replaces all children and restarts the cycle. The
 * slide animations are built once in init.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直方向自动轮播的View，如个人中心的最新物流：每隔一段时间向上滚出当前条目
 */
public class UpView extends ViewFlipper {
    /** 每条停留的时间 */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UpView(Context context) {
        this(context, null);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        //从下方进入，向上方退出
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Both animations move by the view's own height, so the new item slides up from just below
        // while the old one leaves above.
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要轮播的View，替换已有的；多于一条时开始自动轮播
     */
    public void setViews(List<View> views) {
        // Stopping first leaves the flipper still for a null list or a single item, since flipping
        // only restarts for two or more.
        stopFlipping();
        removeAllViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
