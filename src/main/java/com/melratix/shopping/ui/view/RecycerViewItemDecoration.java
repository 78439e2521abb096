package com.melratix.shopping.ui.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider line between list items, in the theme's list divider, for the given orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class RecycerViewItemDecoration extends DividerItemDecoration {

    public RecycerViewItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
