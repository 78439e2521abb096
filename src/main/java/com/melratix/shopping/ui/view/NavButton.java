/*
 * A clickable navigation button that inflates an icon-and-label layout into itself and can style
 * both from the NavButton XML attributes. The icon can come from a resource or from a URL loaded
 * through ImageLoader. Selecting the button marks both children selected, so their selector
 * drawables and colours switch together.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 导航按钮组件
 *
 */
public class NavButton extends LinearLayout {
	private static final String TAG = "NavButton";

	private Context mContext;
	private TextView tvText;
	private ImageView ivIcon;

	public NavButton(Context context) {
		this(context, null);
	}

	public NavButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		// Clickable, so the button as a whole receives clicks and pressed state.
		setClickable(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_nav_btn, this);
		tvText = (TextView) findViewById(R.id.tv_text);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		// When the button is built from code there are no attributes, so the icon and label keep
		// their layout defaults.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavButton);
			initIcon(a);
			initText(a);
			a.recycle();
		}
	}

	/* 初始化图标 */
	private void initIcon(TypedArray a) {
		int iconResource = a.getResourceId(R.styleable.NavButton_nb_icon, 0);
		// A value of 0 means the attribute is absent. The XML icon is set as the background, while
		// setIconResource sets the image itself.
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
			// A string value here is a reference to a colour file, such as a selector, which needs
			// a ColorStateList; any other value is read as a single colour, falling back to
			// txt_white.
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

	public void setIconResource(int iconResourse) {
		this.ivIcon.setImageResource(iconResourse);
	}
	public void setIconImageUrl(String url,int size) {
		// The icon is resized to a size-by-size square before the image loads.
		this.ivIcon.getLayoutParams().height = size;
		this.ivIcon.getLayoutParams().width = size;
		this.ivIcon.requestLayout();
		ImageLoader.getInstance().displayImage(url, this.ivIcon);
	}

	/**
	 * 选中或未选中
	 */
	public void setSelect(boolean select) {
		this.tvText.setSelected(select);
		this.ivIcon.setSelected(select);
	}
}
