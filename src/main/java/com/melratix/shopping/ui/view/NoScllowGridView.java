/*
 * GridView whose measured height covers every row, so a scrolling parent can scroll the whole grid
 * as part of its content.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：一次量出全部行的高度，用于放在ScrollView中
 */
public class NoScllowGridView extends GridView {

    public NoScllowGridView(Context context) {
        super(context);
    }

    public NoScllowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScllowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限，GridView会量出所有行的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits,
        // so a larger size would spill into the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
