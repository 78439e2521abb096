/*
 * Vertical strip of 27 index labels drawn in equal cells. Touching or sliding highlights the label
 * under the finger and reports it to the listener. The cell height is set in onSizeChanged and
 * used by both drawing and touch mapping, so both follow the same grid. mTouchIndex links touch to
 * drawing by choosing which label is painted in the touched colour.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 品牌列表的字母快速索引条：#、A-Z 竖排，按下或滑过某个字母时回调该字母
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_TOUCHED = 0xFFFF6160;
    private Paint mPaint;
    /**
     * Height of one letter cell in px with padding excluded, set in onSizeChanged.
     */
    private float mCellHeight;
    /** 当前按下的字母下标，-1表示没有按下 */
    private int mTouchIndex = -1;
    private OnTouchLetterListener mOnTouchLetterListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        mOnTouchLetterListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //wrap_content时宽度为一个字母加上内边距，高度为所有字母
        float textHeight = mPaint.getFontSpacing();
        // The width fits a wide letter plus one line spacing of margin, and the height gives each
        // letter 1.5 line spacings. resolveSize lets exact or at-most specs override both values.
        int width = (int) (mPaint.measureText("W") + textHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (textHeight * 1.5f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Divides the padded height evenly, e.g. 540px with no padding gives 20px per letter.
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) * 1f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? COLOR_TOUCHED : COLOR_NORMAL);
            // Centres each letter across the whole view width, with padding ignored.
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            //文字基线放在格子的垂直中间
            float y = getPaddingTop() + mCellHeight * i + mCellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger's y to a cell, e.g. y 95 with top padding 5 and 20px cells gives
                // index 4, letter D. Truncation toward zero also maps a point up to one cell above
                // the padding to index 0.
                int index = (int) ((event.getY() - getPaddingTop()) / mCellHeight);
                //同一个字母只回调一次
                if (index != mTouchIndex && index >= 0 && index < LETTERS.length) {
                    mTouchIndex = index;
                    // The highlight still changes when no listener is set.
                    if (mOnTouchLetterListener != null) {
                        mOnTouchLetterListener.onTouchLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the index, so touching the same letter again reports it again.
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Consumes every event, including the first down, so that the move and up events keep
        // arriving here.
        return true;
    }

    /**
     * 触摸字母监听
     */
    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }
}
