/*
 * Holds the promotion id that CustomScrollGoodsView passes to its goods request when attached.
 */
package com.melratix.shopping.ui.customview;

import com.melratix.customview.view.CustomViewAttr;

public class CustomScrollGoodsViewAttr extends CustomViewAttr {

    private int promotion_id;

    public int getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(int promotion_id) {
        this.promotion_id = promotion_id;
    }
}
