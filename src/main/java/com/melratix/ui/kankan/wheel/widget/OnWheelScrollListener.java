/*
 * Callback pair called when a WheelView starts and finishes scrolling.
 */
package com.melratix.ui.kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
