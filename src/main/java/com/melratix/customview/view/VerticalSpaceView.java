/*
 * A plain view painted light grey that serves as a vertical gap. Its height comes from
 * VerticalSpaceViewAttr when onAttachToWindown is called after layout.
 */
package com.melratix.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melratix.util.LogUtil;

/**
 * 显示一段纵向间隔的View
 */
public class VerticalSpaceView extends View implements ICustomView<VerticalSpaceViewAttr> {
    private static final String TAG = "VerticalSpaceView";
    private Context mContext;
    private final static int BG_COLOR = 0xFFEFEFEF;

    public VerticalSpaceView(Context context) {
        super(context);
        init(context);
    }

    public VerticalSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalSpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setBackgroundColor(BG_COLOR);
    }


    @Override
    public void onAttachToWindown(VerticalSpaceViewAttr viewBean) {
        // Writes the height into the existing layout params, so the view must already have a
        // parent that gave it params.
        getLayoutParams().height = viewBean.getHeight(mContext);
        LogUtil.d(TAG,"getLayoutParams().height = "+getLayoutParams().height);
        requestFocus();
    }
}
