package com.melratix.shopping.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps (in pixels) for the category grid: full-width title rows get a gap above only, the cells
 * between them equal gaps so every column keeps the same width.
 */
public class ClassificationDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ClassificationDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (lp.getSpanSize() == spanCount) {
            outRect.set(0, space, 0, 0);
            return;
        }
        int column = lp.getSpanIndex();
        outRect.set(space - column * space / spanCount, space, (column + 1) * space / spanCount, 0);
    }
}
