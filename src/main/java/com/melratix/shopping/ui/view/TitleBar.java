/*
 * Builds a title bar from a fixed layout holding a title, left and right icons, right-hand text
 * and a right container, and configures them from TitleBar XML attributes. Construction always
 * inflates and binds the views first. Only when attributes are present does it then apply the
 * title, left icon, right icon and right text in that order before recycling the TypedArray. After
 * construction the public setters change the same views directly, and by default the left icon is
 * a back arrow that finishes the hosting Activity.
 */
package com.melratix.shopping.ui.view;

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

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;

public class TitleBar extends RelativeLayout {
    private static final String TAG = "TitleBar";
    private Context mContext;
    private TextView tvTitle;
    private ImageView ibRightIcon;
    private ImageView ibLeftIcon;
    private TextView tvRightText;
    private FrameLayout flRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;


        inflate(context, R.layout.view_action_bar, this);
        bindViews();
        // When the bar is built from code with no attributes, none of the init steps run: no back
        // listener is attached and each child keeps the visibility and content given by the
        // layout.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

            initTitle(typedArray);
            initLeftIcon(typedArray);
            initRightIcon(typedArray);
            initRightText(typedArray);

            // Recycling happens after every read, so the init helpers must not be called past this
            // point.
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
        // title
        String title = typedArray.getString(R.styleable.TitleBar_title);

        // A missing attribute yields null, which setTitle turns into an empty string.
        setTitle(title);
    }

    private void initLeftIcon(TypedArray typedArray) {

        // left icon
        TypedValue typeValue = new TypedValue();
        typedArray.getValue(R.styleable.TitleBar_left_icon, typeValue);
        LogUtil.d(TAG, "type=" + typeValue.type + ",value=" + typeValue.string + "," + typeValue.toString());

        // With no left_icon attribute the gray back arrow is used, so by default the icon is
        // visible and the back listener is installed. getResourceId also falls back to that arrow
        // when the attribute is not a resource reference.
        int leftResId = typedArray.getResourceId(R.styleable.TitleBar_left_icon, R.mipmap.ic_arrow_left_gray);
        setLeftIcon(leftResId);
        //设置返回按钮的默认事件监听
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


    public void setRightTextColor(int color){
        tvRightText.setTextColor(color);
    }

    private void initRightIcon(TypedArray typedArray) {
        // right icon
        int rightResId = typedArray.getResourceId(R.styleable.TitleBar_right_icon, 0);
        setRightIcon(rightResId);

    }

    private void initRightText(TypedArray typedArray) {
        // right text and its color
        String rightText = typedArray.getString(R.styleable.TitleBar_right_text);
        // Empty or missing text hides the view, and its colour attribute is then not read at all.
        if (TextUtils.isEmpty(rightText)) {
            tvRightText.setVisibility(GONE);
        } else {
            tvRightText.setText(rightText);
            TypedValue typedValue = typedArray.peekValue(R.styleable.TitleBar_right_text_color);
            // If no colour attribute is set, the text keeps the colour from the layout.
            if (typedValue != null) {
               // A string value is how a selector colour resource resolves, so it is loaded as a
               // ColorStateList. Anything else is read as a plain colour with white
               // as the fallback.
               if (typedValue.type==TypedValue.TYPE_STRING){
                   ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.TitleBar_right_text_color);
                   tvRightText.setTextColor(colorStateList);
               }else {
                   int color = typedArray.getColor(R.styleable.TitleBar_right_text_color, getResources().getColor(R.color.txt_white));
                   tvRightText.setTextColor(color);
               }

            }
        }
    }


    /**
     * Any id above 0 is treated as valid, while 0 or a negative value hides the icon without
     * clearing its image.
     */
    public void setLeftIcon(int bgResId) {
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


    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        tvTitle.setText(title);
    }

    /**
     * Unlike initRightText, this always makes the text visible, even for null or empty input,
     * which is shown as an empty string.
     */
    public void setRightText(String text) {
        if (text == null) {
            text = "";
        }
        tvRightText.setVisibility(VISIBLE);
        tvRightText.setText(text);
    }

    /**
     * Views are appended rather than replaced, so each call adds another child to the container.
     */
    public void setRightView(View view) {
        flRightView.setVisibility(VISIBLE);
        flRightView.addView(view);
    }


    /**
     * Takes a colour int and passes it to setBackgroundColor. It overloads View's Drawable-based
     * setBackground rather than overriding it.
     */
    public void setBackground(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public void setRightTextClickListener(OnClickListener clicklstener) {
        tvRightText.setOnClickListener(clicklstener);
    }

    public void setLeftIconClickListener(OnClickListener clickListener) {
        ibLeftIcon.setOnClickListener(clickListener);
    }

    public void setRightIconClickListener(OnClickListener clickListener) {
        ibRightIcon.setOnClickListener(clickListener);
    }

    /**
     * Enables or disables the right icon and the right text together.
     */
    public void setRightIconEnable(boolean enable) {
        ibRightIcon.setEnabled(enable);
        tvRightText.setEnabled(enable);
    }

    public void setLeftIconEnable(boolean enable) {
        ibLeftIcon.setEnabled(enable);
    }

}
