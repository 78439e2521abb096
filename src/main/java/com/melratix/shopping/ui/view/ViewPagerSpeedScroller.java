/*
 * Runs every scroll for one fixed duration, 250ms unless changed, whatever duration the caller
 * asks for.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可设置滚动时长的Scroller，通过反射替换ViewPager的mScroller来改变翻页速度
 */
public class ViewPagerSpeedScroller extends Scroller {
    private int mDuration = 250;

    public ViewPagerSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form also uses mDuration instead of the Scroller default.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //忽略ViewPager计算的时长，统一使用mDuration
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
