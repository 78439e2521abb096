/*
 * Reserves a fixed gap below each child. When the colour is not transparent, the gap is painted
 * across the list's padded width beneath the children.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the given height in dp below every item of a vertical list, filled with
 * the given colour (transparent when none is given).
 */
public class RecycerViewVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Paint paint;

    public RecycerViewVerticalItemDecoration(Context context, int spaceDp) {
        this(context, Color.TRANSPARENT, spaceDp);
    }

    public RecycerViewVerticalItemDecoration(Context context, int color, int spaceDp) {
        // Converts dp to px with rounding, e.g. 10dp at density 1.5 gives 15px.
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adds the child's translation so the painted strip follows items while they animate.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space, paint);
        }
    }
}
