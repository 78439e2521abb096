/*
 * Per-view attributes for a custom View: a display type, the ViewTagBean that CustomViewFactory
 * uses to build the view, and a height scaled to the screen width.
 */
package com.melratix.customview.view;

import android.content.Context;

import com.melratix.customview.bean.RelationBean;
import com.melratix.customview.bean.ViewTagBean;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

/**
 * 自定义View的属性
 */
public class CustomViewAttr extends RelationBean {
    /**默认的宽度值，用于计算因分辨率导致的高度改变*/
    private static final int DEFAULT_WIDTH = 400;
    private static final String TAG = "CustomViewAttr";
    private int display_type;
    private ViewTagBean viewTagBean;

    public int getType() {
        return display_type;
    }
    public void setType(int type) {
        this.display_type = type;
    }
    public ViewTagBean getViewTagBean() {
        return viewTagBean;
    }
    public void setViewTagBean(ViewTagBean viewTagBean) {
        this.viewTagBean = viewTagBean;
    }

    /**
     * 获取View的高度，按屏幕宽度与默认宽度的比例等比缩放
     */
    public int getHeight(Context context) {
        int screenWidth = WindownUtils.getScreenWidth(context);
        // The configured height is defined against a 400-wide design, so a show height of 200 on a
        // 1080-pixel-wide screen gives 200 / 400 * 1080 = 540; the float division keeps fractions
        // until the final truncating cast.
        int height = (int) (getShow_height() * 1.0F / DEFAULT_WIDTH * screenWidth);
        LogUtil.i(TAG, "screenWidth" + screenWidth + ",height == " + height);
        return height;
    }
    public int getShow_height() {
        // This returns 0, so getHeight gives 0 unless a subclass overrides it.
        return 0;
    }

    public int getDisplay_type() {
        return display_type;
    }
    @Override
    public String toString() {
        return super.toString() + " CustomViewAttr{" +
                "display_type=" + display_type +
                ", viewTagBean=" + viewTagBean +
                '}';
    }
}
