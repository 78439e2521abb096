package com.melratix.shopping.ui.customview;

import com.melratix.customview.view.CustomViewAttr;

/**
 * Title and comma-separated goods (or suit) ids of a RecommendItemView grid.
 */
public class RecommendItemViewAttr extends CustomViewAttr {

    private String goods_id;//商品id，逗号分隔
    private String title;//标题

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "RecommendItemViewAttr{" +
                "goods_id=" + goods_id +
                ", title='" + title + '\'' +
                '}';
    }
}
