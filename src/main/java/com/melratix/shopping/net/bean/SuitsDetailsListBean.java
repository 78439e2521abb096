package com.melratix.shopping.net.bean;

/**
 * One goods line of a suit: image, title and spec.
 */
public class SuitsDetailsListBean {

    private String default_img;
    private String goods_title;
    private String specAttribute;

    public String getDefault_img() {
        return default_img;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getSpecAttribute() {
        return specAttribute;
    }
}
