package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the given width in dp to the right of every item of a horizontal list.
 */
public class RecycerViewHorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecycerViewHorizontalItemDecoration(Context context, int spaceDp) {
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, 0);
    }
}
