/*
 * Shows a scrolling row of text tabs and keeps one selected index. Each tab is a TextView appended
 * to a single horizontal LinearLayout child. Each tab's click handler keeps the index the tab had
 * when it was created; on a click it selects that index, scrolls the tab toward the middle and
 * then notifies the listener. updateTabColors recolors every tab from mSelectedPosition, and
 * dispatchDraw paints the underline beneath that tab after the children are drawn.
 */
package com.melratix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.ui.R;

/**
 * Horizontally scrolling row of text tabs. The first tab added starts selected; the selected tab
 * is drawn in red with a line beneath it, and a click selects a tab and reports its position.
 */
public class HorizontalScrollViewBar extends HorizontalScrollView {

    private LinearLayout mTabLayout;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;
    /**
     * Index into mTabLayout's children; it starts at 0, so the first tab added is selected without
     * a click.
     */
    private int mSelectedPosition;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int pos);
    }

    public HorizontalScrollViewBar(Context context) {
        this(context, null);
    }

    public HorizontalScrollViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The red underline drawn in dispatchDraw is the only position indicator shown.
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the bar, which is what makes it scroll.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Two dp converted to pixels and rounded; at density 1.5 this gives 3 px.
        mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(getResources().getColor(R.color.txt_red));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Appends a tab with the given title. */
    public void addTextViewTitle(String title, Context context) {
        // The child count before adding, so tabs are numbered 0, 1, 2 in the order they are added;
        // the click handler keeps this number even if the children change later.
        final int position = mTabLayout.getChildCount();
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_size_normal));
        int padding = getResources().getDimensionPixelSize(R.dimen.big_base_pading);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colors and scroll are updated before the listener runs.
                select(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        mTabLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Every tab is recolored, so a new tab turns red only when its index matches
        // mSelectedPosition.
        updateTabColors();
    }

    /** Marks the tab at position selected and scrolls it towards the middle. */
    private void select(int position) {
        mSelectedPosition = position;
        updateTabColors();
        View tab = mTabLayout.getChildAt(position);
        // Scroll x that centers the tab. For example, left 300, width 100 and bar width 400 give
        // 300 + 50 - 200 = 150; HorizontalScrollView clamps targets past either end.
        smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        // Forces a redraw so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == mSelectedPosition);
            tab.setTextColor(getResources().getColor(i == mSelectedPosition ? R.color.txt_red : R.color.txt_black));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the underline lies over their bottom edge.
        super.dispatchDraw(canvas);
        // Null while no tab exists, in which case no underline is drawn.
        View tab = mTabLayout.getChildAt(mSelectedPosition);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
