/*
 * A title bar view that inflates a layout holding a title, a left icon, a right icon, right-hand
 * text and a right-side container, then sets them up from XML attributes. Every constructor chains
 * to init, which inflates, binds the child views and then reads the styleable attributes. The
 * public setters change content, visibility and click listeners later on, and they depend on the
 * views bound during init. By default the left icon shows a gray back arrow that finishes the
 * hosting Activity when tapped.
 */
package com.melratix.tencentim.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.tencentim.R;
import com.melratix.util.LogUtil;

public class TitleBar extends RelativeLayout {
    private static final String TAG = "TitleBar";
    private ImageView ibLeftIcon, ibRightIcon;
    private TextView tvRightText, tvTitle;
    private FrameLayout flRightView;
    private Context mContext;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init has to run inside the constructor, because every public setter uses the child views
        // that it binds.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.view_action_bar, this);
        bindViews();
        // The one-argument constructor passes null attrs, so no attribute is read: the children
        // keep the inflated layout's state and the left icon gets no finish listener.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            initTitle(typedArray);
            initLeftIcon(typedArray);
            initRightIcon(typedArray);
            initRightText(typedArray);
            // The array is recycled only after all four readers are done, since they all read from
            // this one TypedArray.
            typedArray.recycle();
        }
    }

    private void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        ibRightIcon = findViewById(R.id.ib_right_icon);
        ibLeftIcon = findViewById(R.id.ib_left_icon);
        tvRightText = findViewById(R.id.tv_right_text);
        flRightView = findViewById(R.id.fl_right_view);
    }

    private void initTitle(TypedArray typedArray) {
        final String title = typedArray.getString(R.styleable.TitleBar_title);
        setTitle(title);
    }

    private void initLeftIcon(TypedArray typedArray) {
        TypedValue typeValue = new TypedValue();
        // This TypedValue feeds only the debug log; the icon id comes from getResourceId below.
        typedArray.getValue(R.styleable.TitleBar_left_icon, typeValue);
        LogUtil.d(TAG, "type=" + typeValue.type + ",value=" + typeValue.string + "," + typeValue.toString());
        // An absent attribute falls back to the gray left arrow, so the left icon is visible by
        // default.
        int leftResId = typedArray.getResourceId(R.styleable.TitleBar_left_icon, R.mipmap.ic_arrow_left_gray);
        setLeftIcon(leftResId);
        // The finish listener is attached only when the icon is shown, and it acts only when the
        // context is an Activity.
        if (leftResId > 0) {
            ibLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        }
    }

    public void setRightTextColor(int color) {
        tvRightText.setTextColor(color);
    }

    private void initRightIcon(TypedArray typedArray) {
        // A default of 0 makes setRightIcon hide the right icon when the attribute is missing.
        int rightResId = typedArray.getResourceId(R.styleable.TitleBar_right_icon, 0);
        setRightIcon(rightResId);
    }


    /**
     * init right text
     *
     * @param typedArray
     */
    private void initRightText(TypedArray typedArray) {
        String rightText = typedArray.getString(R.styleable.TitleBar_right_text);
        // A missing or empty text hides the view, and any right_text_color is then ignored.
        if (TextUtils.isEmpty(rightText)) {
            tvRightText.setVisibility(View.GONE);
        } else {
            setRightText(rightText);
            // peekValue returns null when no color is given, which leaves the layout's own text
            // color.
            TypedValue typedValue = typedArray.peekValue(R.styleable.TitleBar_right_text_color);
            if (typedValue != null) {
                // A reference to a color selector file resolves to a string value, so it is loaded
                // as a ColorStateList; any other value is read as a single color with white as the
                // fallback.
                if (typedValue.type == TypedValue.TYPE_STRING) {
                    ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.TitleBar_right_text_color);
                    tvRightText.setTextColor(colorStateList);
                } else {
                    int color = typedArray.getColor(R.styleable.TitleBar_right_text_color, getResources().getColor(R.color.txt_white));
                    tvRightText.setTextColor(color);
                }
            }
        }
    }

    public void setLeftIcon(int bgResId) {
        // Any id of zero or below hides the icon instead of setting an image.
        if (bgResId > 0) {
            ibLeftIcon.setImageResource(bgResId);
            ibLeftIcon.setVisibility(VISIBLE);
        } else {
            ibLeftIcon.setVisibility(GONE);
        }
    }

    public void setRightIcon(int bgResId) {
        if (bgResId > 0) {
            ibRightIcon.setImageResource(bgResId);
            ibRightIcon.setVisibility(VISIBLE);
        } else {
            ibRightIcon.setVisibility(GONE);
        }
    }

    public void setTitle(String text) {
        // A null title is turned into an empty string, which clears the title.
        if (text == null) text = "";
        tvTitle.setText(text);
    }

    public void setRightText(String text) {
        if (text == null) text = "";
        // Showing the view here undoes the GONE that init sets when no right text was declared.
        tvRightText.setVisibility(VISIBLE);
        tvRightText.setText(text);
    }

    public void setRightView(View view) {
        flRightView.setVisibility(VISIBLE);
        // Each call adds another child to the container; earlier views are not removed.
        flRightView.addView(view);
    }

    /**
     * This overload takes a color int, unlike View.setBackground(Drawable).
     */
    public void setBackground(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    public void setRightTextClickListener(View.OnClickListener clicklstener) {
        tvRightText.setOnClickListener(clicklstener);
    }

    /**
     * This replaces the default finish listener set in initLeftIcon.
     */
    public void setLeftIconClickListener(OnClickListener clickListener) {
        ibLeftIcon.setOnClickListener(clickListener);
    }

    public void setRightIconClickListener(OnClickListener clickListener) {
        ibRightIcon.setOnClickListener(clickListener);
    }
}
