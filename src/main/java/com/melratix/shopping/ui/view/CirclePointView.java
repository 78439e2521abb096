/*
 * Fills a circle centred in the view, sized to its shorter side, in the colour last passed to
 * setColor.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 轮播图的圆形指示点
 */
public class CirclePointView extends View {
    private Paint mPaint;

    public CirclePointView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so a non-square view still shows a round dot.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
    }
}
