/*
 * Full-width, content-height popup that show() anchors to the bottom of the activity window with
 * no offset.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupWindon extends BasePopupWindon {


    /**
     * The size comes from the overrides below, which the base constructor calls.
     */
    public BottomPopupWindon(Activity activity) {
        super(activity);
    }

    public void show() {
        super.show(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


}
