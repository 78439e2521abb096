/*
 * Flow layout whose children come from an Adapter. Each adapter item becomes a child with a click
 * handler that reports its position, and any data change rebuilds all children. onMeasure and
 * onLayout walk the children with the same wrapping rule, so the two must stay in step. A child
 * starts a new line when it is not first on its line and would pass the inner width; 8dp gaps
 * separate tags across and between lines.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 流式标签布局：子View由Adapter生成，从左到右排列，放不下时换行；数据变化时重新生成
 */
public class TagLayout extends ViewGroup {
    /** 标签之间的横向、纵向间距 */
    private int mSpacing;
    private Adapter mAdapter;
    private TagItemClickListener mItemClickListener;
    /**
     * Kept as one instance so the same object can be unregistered when the adapter is replaced.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetChildViews();
        }

        @Override
        public void onInvalidated() {
            resetChildViews();
        }
    };

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Rebuilds at once, also when the adapter is cleared to null, which leaves the layout
        // empty.
        resetChildViews();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private void resetChildViews() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Captured per item so each click listener reports its own index. It replaces any
            // click listener the adapter's view already had.
            final int position = i;
            // No view is offered for reuse, so each rebuild asks the adapter for new views.
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no wrapping, so all tags stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            //当前行放不下则换行
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // Width tracks the widest line without its trailing gap, since the gap is added only
            // after this.
            width = Math.max(width, x + cw);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // The gap is added after each child; on a wrap x resets to zero, so no gap starts a
            // line.
            x += cw + mSpacing;
        }
        // The height is all earlier lines plus the current one, e.g. two lines of 30px tags give
        // 30 + 8 + 30 = 68 plus padding. With no visible children, both sizes reduce to the
        // padding.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width the parent assigned, using the same rule as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A child wider than the whole line still gets its own line at x 0 and may overflow
            // it.
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + cw, top + ch);
            lineHeight = Math.max(lineHeight, ch);
            x += cw + mSpacing;
        }
    }

    /**
     * 标签点击监听，position为Adapter中的位置
     */
    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
