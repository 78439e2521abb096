/*
 * Builds a search-style title bar from a layout with a left icon, a hint text, a clickable centre
 * area and a right container, and paints a fixed light-gray background. It configures these from
 * TitleSearchBarView attributes. The centre area takes a click listener through
 * setSearchViewOnClickListener rather than accepting input in this class. The right side is driven
 * through the fl_right container: setRightView and setRightIcon replace its content, and
 * setRightIconClickListener targets it.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.shopping.R;

public class TitleSearchBarView extends RelativeLayout {

    private ImageView ivLeftIcon;
    private TextView mTvHint;
    private FrameLayout fl_right;
    private View centerView;
    private Context mContext;
    private ImageView ivRightIcon;

    public TitleSearchBarView(Context context) {
        this(context, null);
    }

    public TitleSearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleSearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_title_search_bar, this);

        setBackgroundColor(0xfff5f5f5);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        mTvHint = findViewById(R.id.tv_hint);
        fl_right = findViewById(R.id.fl_right);
        centerView = findViewById(R.id.fl_center);

        // Without attributes none of this runs, so the hint and icons keep whatever the layout
        // holds.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleSearchBarView);
            String hintText = typedArray.getString(R.styleable.TitleSearchBarView_ts_hint);

            // The left icon defaults to a scanner icon, and the right defaults to 0, which
            // setImageResource treats as no image.
            int leftIconResId = typedArray.getResourceId(R.styleable.TitleSearchBarView_ts_leftIcon, R.mipmap.ic_scanner);
            int rightIconResId = typedArray.getResourceId(R.styleable.TitleSearchBarView_ts_rightIcon, 0);
            Boolean leftIconBack = typedArray.getBoolean(R.styleable.TitleSearchBarView_ts_leftIconBack, false);
            typedArray.recycle();

            // Only a missing hint falls back to the default text, while an empty string is kept as
            // it is.
            if (hintText == null) {
                hintText = "搜索";
            }
            mTvHint.setText(hintText);
            ivLeftIcon.setImageResource(leftIconResId);
            ivRightIcon.setImageResource(rightIconResId);

            // Back behaviour needs both a non-zero icon and ts_leftIconBack set to true. Even then
            // it finishes only when the context is an Activity.
            if (leftIconResId != 0 && leftIconBack) {//指定左ICON为返回，就做返回操作
                ivLeftIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }

                    }
                });
            }

        }

    }

    public void setHint(String hint) {
        mTvHint.setText(hint);
    }


    /**
     * Clears the container first, so it holds at most one view; passing null just empties it.
     */
    public void setRightView(View view) {
        fl_right.removeAllViews();
        if (view != null) {
            fl_right.addView(view);
        }

    }

    /**
     * Builds a new square ImageView sized icon_size_normal and puts it in fl_right. This is
     * separate from ivRightIcon, which only the ts_rightIcon attribute sets. Any listener on an
     * earlier right view is lost because that view is removed.
     */
    public void setRightIcon(int rightIconResId) {
        ImageView right = new ImageView(mContext);
        int rightIconSize = this.getResources().getDimensionPixelSize(R.dimen.icon_size_normal);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(rightIconSize, rightIconSize);

        right.setImageResource(rightIconResId);
        right.setLayoutParams(layoutParams);

        setRightView(right);
    }


    public void setLeftIconClickListener(OnClickListener clickListener) {
        ivLeftIcon.setOnClickListener(clickListener);
    }

    /**
     * Attaches to whatever child comes first in fl_right, so call it after setRightView or
     * setRightIcon; with an empty container it does nothing.
     */
    public void setRightIconClickListener(OnClickListener clickListener) {
        View view = fl_right.getChildAt(0);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setSearchViewOnClickListener(OnClickListener clickListener) {
        centerView.setOnClickListener(clickListener);
    }
}
