/*
 * Draws a square circular progress indicator: a filled background disc, a track arc over the full
 * sweepAngle, and a progress arc on top. All three are painted with one shared Paint whose style,
 * colour and width are reset before each shape. Styled XML attributes seed the colours, angles,
 * stroke width and progress in init, onMeasure forces equal sides, and onDraw turns currProgress
 * into an arc length through getCurrAngleValue. Only setProgress and setBackgroundColor call
 * invalidate, so values from the other setters show at the next draw that something else triggers.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melratix.shopping.R;

/**
 * 用于显示圆形百分比的View
 */


public class CircleProgress extends View {
	private static final String TAG = "CircleProgress";
	private Paint mPaint;
	private int circleColor = 0xFFF7A010;   //圆圈的颜色

	private int progressColor = 0xFFFFFFFF;   //进度条颜色
	private int backgroundColor = 0;   //背景颜色
	/**
	 * Under that convention the default of 90 puts the start of the arc at six o'clock.
	 */
	private int startAngle = 90;              //起始角度  0度为3点钟方向,顺时针增大
	private int sweepAngle = 360;             //进度条扫描角度
	private int maxProgressValue = 100;       //最大进度值
	private int currProgress = 0;             //当前进度
	private int progressWidth = 10;           //进度条宽度

	public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public CircleProgress(Context context) {
		this(context,null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each attribute is read only when present, so the field initializers stay the defaults; attrs
	 * is null when the view is built through the one-argument constructor, and then every default
	 * applies.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs!=null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_circleColor)){
				circleColor = typedArray.getColor(R.styleable.CircleProgress_cp_circleColor,circleColor);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_progressColor)){
				progressColor = typedArray.getColor(R.styleable.CircleProgress_cp_progressColor,progressColor);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_startAngle)){
				startAngle = typedArray.getInt(R.styleable.CircleProgress_cp_startAngle,startAngle);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_sweepAngle)){
				sweepAngle = typedArray.getInt(R.styleable.CircleProgress_cp_sweepAngle,sweepAngle);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_maxProgressValue)){
				maxProgressValue = typedArray.getInt(R.styleable.CircleProgress_cp_maxProgressValue,maxProgressValue);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_progressWidth)){
				// Read with getInt rather than as a dimension, so the width is a raw pixel count
				// with no density scaling.
				progressWidth = typedArray.getInt(R.styleable.CircleProgress_cp_progressWidth,progressWidth);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_currProgress)){
				currProgress = typedArray.getInt(R.styleable.CircleProgress_cp_currProgress,currProgress);
			}
			if (typedArray.hasValue(R.styleable.CircleProgress_cp_backgroundColor)){ //背景颜色
				backgroundColor = typedArray.getColor(R.styleable.CircleProgress_cp_backgroundColor,backgroundColor);
			}

			// recycle hands the TypedArray back to the framework, so no attribute may be read from
			// it after this call.
			typedArray.recycle();
		}


		// STROKE with round caps is the arc setup; onDraw switches to FILL and back on every pass,
		// so these settings are only the starting state.
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(progressWidth);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//避免出现矩形的情况的处理
		int size = (Math.min(getMeasuredHeight(),getMeasuredWidth()));
		// A 300x200 measurement becomes 200x200, which keeps the drawing rect and the arcs
		// circular.
		setMeasuredDimension(size,size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rect is inset by progressWidth on every side because a stroke is centred on its path
		// and would be clipped at the view edge otherwise; a 200px view with width 10 gives a rect
		// from 10 to 190, so the disc has radius 90 centred at 100.
		RectF backgroundRect = new RectF();
		backgroundRect.left = progressWidth;
		backgroundRect.top = progressWidth;
		backgroundRect.right = getMeasuredWidth()-progressWidth;
		backgroundRect.bottom = getMeasuredHeight()-progressWidth;
		mPaint.setColor(backgroundColor);
		mPaint.setStyle(Paint.Style.FILL);
		// backgroundColor defaults to 0, a fully transparent colour, so the disc cannot be seen
		// until a colour is set.
		canvas.drawCircle(backgroundRect.centerX(), backgroundRect.centerY(), backgroundRect.width() / 2, mPaint);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(circleColor);
		mPaint.setStrokeWidth(progressWidth);

		// The track is drawn over the whole sweepAngle first so that the progress arc lands on top
		// of it.
		canvas.drawArc(backgroundRect,startAngle,sweepAngle,false,mPaint);

		// One pixel wider than the track so the progress arc covers the track beneath it from edge
		// to edge.
		mPaint.setStrokeWidth(progressWidth+1);
		mPaint.setColor(progressColor);
		RectF ForegroundRect = new RectF(backgroundRect);
		canvas.drawArc(ForegroundRect,startAngle,getCurrAngleValue(),false,mPaint);
	}


	/**
	 * 根据当前进度得到进度条长度角度
	 * @return
	 */
	private int getCurrAngleValue(){
		// Progress at or above the maximum returns the full sweep; otherwise the ratio scales
		// sweepAngle and the int cast truncates: 25 of 100 on 360 gives 90, and 33 of 100 on 270
		// gives 89.1, drawn as 89.
		int sweeptValue=0;
		if (currProgress>=maxProgressValue){
			sweeptValue = sweepAngle;
		}else if (currProgress == 0)
			sweeptValue = (int) (0.0f);
		else
			sweeptValue = (int)(((float)currProgress/(float)maxProgressValue)*((float)(sweepAngle)*1.0f));

		return sweeptValue;
	}

	/**
	 * 设置进度
	 * @param progressValue
	 */
	public void setProgress(int progressValue){
		// Values above maxProgressValue are stored as the maximum; values below zero are stored
		// unchanged.
		currProgress = progressValue>maxProgressValue?maxProgressValue:progressValue;
		invalidate();
	}

	public int getProgress(){
		return currProgress;
	}

	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * 设置圆圈颜色
	 * @param circleColor
	 */
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		invalidate();
	}

	public int getProgressColor() {
		return progressColor;
	}

	/**
	 * 进度条颜色
	 * @param progressColor
	 */
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public int getStartAngle() {
		return startAngle;
	}

	/**
	 * 设置起始位置
	 * @param startAngle
	 */
	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public int getSweepAngle() {
		return sweepAngle;
	}

	/**
	 * 设置整个进度条长度的扫描角度
	 * @param sweepAngle
	 */
	public void setSweepAngle(int sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	public int getMaxProgressValue() {
		return maxProgressValue;
	}

	/**
	 * 设置最大进度值
	 * @param maxProgressValue
	 */
	public void setMaxProgressValue(int maxProgressValue) {
		this.maxProgressValue = maxProgressValue;
	}

	public int getCurrProgress() {
		return currProgress;
	}

	/**
	 * 设置当前进度
	 * @param currProgress
	 */
	public void setCurrProgress(int currProgress) {
		// Unlike setProgress, this stores the value without clamping and without invalidate;
		// getCurrAngleValue still limits the drawn arc to sweepAngle.
		this.currProgress = currProgress;
	}

	public int getProgressWidth() {
		return progressWidth;
	}

	/**
	 * 进度条宽度
	 * @param progressWidth
	 */
	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
		// The shared Paint is set too, but onDraw sets the stroke width again before each arc; the
		// new width also changes the inset of the drawing rect.
		mPaint.setStrokeWidth(progressWidth);
	}
}
