/*
 * Draws the image clipped to the largest circle centred in the view, then strokes an optional ring
 * over its edge. The clip path and border paint are created once in init and reused on every draw.
 * The border setters only update the paint or width and request a redraw, so they can be called at
 * any time.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView：图片裁成圆形显示，可在外圈画一道边框
 */
public class CircleImageView extends ImageView {
    private Path mClipPath;
    private Paint mBorderPaint;
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClipPath = new Path();
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // Center-crop makes the image cover the whole view, so the circle cut from it has no empty
        // areas.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * 边框宽度，单位px，0为不画边框
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, e.g. a 100x60 view gets a 30px circle.
        float radius = Math.min(cx, cy);
        //只在圆内绘制图片
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the view, e.g. width 4 on radius 30 draws at 28.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
