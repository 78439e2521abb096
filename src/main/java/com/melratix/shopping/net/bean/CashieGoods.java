/*
 * Read-only scan result with no constructor or setters, so its id, title and float price come from
 * filling the fields directly.
 */
package com.melratix.shopping.net.bean;

/**
 * Goods found by a self-service scan.
 */
public class CashieGoods {

    private int id;
    private String goods_title;
    private float shop_price;

    public int getId() {
        return id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public float getShop_price() {
        return shop_price;
    }
}
