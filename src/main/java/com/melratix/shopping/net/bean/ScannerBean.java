package com.melratix.shopping.net.bean;

/**
 * Item behind a scanned code. goods_type 0 is goods, otherwise a suit.
 */
public class ScannerBean {

    private int detagoods_id;
    private int goods_type;

    public int getDetagoods_id() {
        return detagoods_id;
    }

    public int getGoods_type() {
        return goods_type;
    }

    @Override
    public String toString() {
        return "ScannerBean{detagoods_id=" + detagoods_id + ", goods_type=" + goods_type + "}";
    }
}
