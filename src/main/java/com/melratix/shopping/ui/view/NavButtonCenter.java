/*
 * A variant of NavButton with its own centred layout. It reads the same NavButton attributes, adds
 * 5 sp of side padding to the label and keeps the label to one line ending in an ellipsis. URL
 * icons go through ImageLoaderHepler rather than ImageLoader directly.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.DensityUtil;

/**
 * 导航按钮组件
 *
 */
public class NavButtonCenter extends LinearLayout {
	private static final String TAG = "NavButton";

	private Context mContext;
	private TextView tvText;
	private ImageView ivIcon;

	public NavButtonCenter(Context context) {
		this(context, null);
	}

	public NavButtonCenter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavButtonCenter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setClickable(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_nav_btn_center, this);
		tvText = (TextView) findViewById(R.id.tv_text);
		tvText.setPadding(DensityUtil.sp2px(context,5),0,DensityUtil.sp2px(context,5),0);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		if (attrs != null) {
			// Uses the NavButton styleable, so the same nb_icon, nb_text and nb_textColor
			// attributes apply here.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavButton);
			initIcon(a);
			initText(a);
			a.recycle();
		}
		// Runs even when there are no attributes, so the label always starts single-line; a later
		// setTitleLines call can raise the limit.
		setTitleLines(1);
	}

	/* 初始化图标 */
	private void initIcon(TypedArray a) {
		int iconResource = a.getResourceId(R.styleable.NavButton_nb_icon, 0);
		// As in NavButton, 0 means the attribute is absent, and the XML icon is set as the
		// background beneath any image set by setIconResource.
		if (iconResource != 0) {
			ivIcon.setBackgroundResource(iconResource);
		}
	}

	/* 初始化文字 */
	private void initText(TypedArray a) {
		String text = a.getString(R.styleable.NavButton_nb_text);
		tvText.setText(text);

		TypedValue typedValue = a.peekValue(R.styleable.NavButton_nb_textColor);

		if (typedValue != null) {
			// A string type marks a reference to a colour file such as a selector, read as a
			// ColorStateList; any other value is a single colour with txt_white as the fallback.
			if (typedValue.type == TypedValue.TYPE_STRING) {
				ColorStateList colorStateList = a.getColorStateList(R.styleable.NavButton_nb_textColor);
				tvText.setTextColor(colorStateList);
			} else {
				int color = a.getColor(R.styleable.NavButton_nb_textColor, getResources().getColor(R.color.txt_white));
				tvText.setTextColor(color);
			}

		}

	}

	public void setText(String text) {
		this.tvText.setText(text);
	}
	public void setTextColor(int color) {
		this.tvText.setTextColor(color);
	}
	/**
	 * Caps the label at num lines and cuts any overflow with an ellipsis at the end.
	 */
	public void setTitleLines(int num) {
		this.tvText.setMaxLines(num);
		this.tvText.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setIconResource(int iconResourse) {
		this.ivIcon.setImageResource(iconResourse);
	}
	public void setIconImageUrl(String url,int size) {
		this.ivIcon.getLayoutParams().height = size;
		this.ivIcon.getLayoutParams().width = size;
		this.ivIcon.requestLayout();
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		ImageLoaderHepler.displayImage((Activity) mContext, url, this.ivIcon);
	}

	/**
	 * 选中或未选中
	 */
	public void setSelect(boolean select) {
		// Selecting both children lets their selector drawables and colour lists switch together.
		this.tvText.setSelected(select);
		this.ivIcon.setSelected(select);
	}
}
