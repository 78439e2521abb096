package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps for the activity's two-column goods grid under a full-width head item: the head gets
 * none, each cell 10dp above and below, the full gap on its outer side and half inside.
 */
public class ActivityDetailsDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels.
     */
    private int interval;

    public ActivityDetailsDecoration(Context context) {
        interval = Math.round(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() > 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Left column: full gap on the left; right column: full gap on the right, so 5 + 5
        // between the columns matches the 10 at the edges.
        if (lp.getSpanIndex() == 0) {
            outRect.set(interval, interval, interval / 2, interval);
        } else {
            outRect.set(interval / 2, interval, interval, interval);
        }
    }
}
