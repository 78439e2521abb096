package com.melratix.shopping.ui.customview;

import com.melratix.customview.view.CustomViewAttr;

/**
 * Carries the comma-separated goods (or suit) ids that GoodsLoopsView loads into its carousel.
 */
public class GoodsLoopsViewAttr extends CustomViewAttr {

    private String goods_id;//商品id，逗号分隔

    public String getGoods_id() {
        return goods_id;
    }

    @Override
    public String toString() {
        return "GoodsLoopsViewAttr{" +
                "goods_id=" + goods_id +
                '}';
    }
}
