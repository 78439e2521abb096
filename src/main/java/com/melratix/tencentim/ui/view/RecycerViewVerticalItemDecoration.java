package com.melratix.tencentim.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the given height in dp below every item of a vertical list.
 */
public class RecycerViewVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecycerViewVerticalItemDecoration(Context context, int spaceDp) {
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
