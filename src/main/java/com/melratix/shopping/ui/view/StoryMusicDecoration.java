/*
 * Spaces RecyclerView items in two columns by splitting the horizontal gap according to whether
 * the adapter position is odd or even.
 */
package com.melratix.shopping.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StoryMusicDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ActivityDetailsDecoration";
    private int interval = 10;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int left;
        int right;
        int top;
        int bottom;
        bottom = top = interval;

        // Adapter position of the item, not its index among the attached children.
        int position = parent.getChildAdapterPosition(view);
        // Odd positions get the full gap on the right and half on the left, and even ones the
        // reverse. With interval 10, position 3 gives left 5 and right 10, while position 4 gives
        // left 10 and right 5. NO_POSITION (-1) has remainder -1 in Java, so it takes the even
        // branch.
        if (position%2==1){
            right = interval;
            left =interval/2;
        }else{
            left = interval;
            right = interval/2;

        }
        outRect.set(left, top, right, bottom);
    }
}
