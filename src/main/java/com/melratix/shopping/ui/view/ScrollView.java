/*
 * Forwards the new vertical offset to one optional listener after each scroll change; the
 * horizontal and previous offsets are dropped.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView that reports every change of its vertical scroll position.
 */
public class ScrollView extends android.widget.ScrollView {

    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Called after super, so the view already holds the new offset when the listener runs.
            onScrollListener.onScroll(t);
        }
    }
}
