/*
 * A centred, padded text option whose colour follows the view's selected state, red when selected
 * and grey otherwise. setSelect only forwards to setSelected, so the state itself drives the
 * colour and nothing else needs updating.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 评价等级选项：选中时文字变为主题红色，未选中为灰色。文字由布局设置
 */
public class CommentView extends TextView {
    private static final int COLOR_SELECTED = 0xFFFF6160;
    private static final int COLOR_NORMAL = 0xFF999999;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // 8dp is converted to pixels for the current density and truncated, e.g. density 2.75
        // gives 22px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        //颜色跟随selected状态，setSelected与setSelect效果相同
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
    }

    /**
     * 设置是否选中
     */
    public void setSelect(boolean select) {
        setSelected(select);
    }
}
