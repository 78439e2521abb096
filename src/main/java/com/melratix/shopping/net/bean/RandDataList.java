/*
 * Read-only recommended goods entry. It holds an id, a title, two images, a shop price and a
 * market price, and an inventory number, all through getters only.
 */
package com.melratix.shopping.net.bean;

/**
 * A recommended goods. id is its details id; inventory is shown as the share of good reviews.
 */
public class RandDataList {

    private int id;
    private String goods_title;
    private String default_img;
    private String advertisement_photo;
    private float shop_price;
    private float market_price;
    private int inventory;

    public int getId() {
        return id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getDefault_img() {
        return default_img;
    }

    public String getAdvertisement_photo() {
        return advertisement_photo;
    }

    public float getShop_price() {
        return shop_price;
    }

    public float getMarket_price() {
        return market_price;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * Leaves out both image fields.
     */
    @Override
    public String toString() {
        return "RandDataList{id=" + id + ", goods_title='" + goods_title + "', shop_price=" + shop_price
                + ", market_price=" + market_price + ", inventory=" + inventory + "}";
    }
}
