/*
 * Holds one goods entry as snake_case fields, each with a plain getter and setter. No value is
 * derived or converted.
 */
package com.melratix.shopping.net.bean;

public class CustomGoods {
    private String actTag;

    private String default_img;
    private int id;
    private String goods_title;
    private float market_price;
    private float shop_price;
    /**
     * Has package access with no modifier, so classes in the same package can read or replace it
     * without the accessors.
     */
    String advertisement_photo;

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public int getId() {
        return id;
    }
    public String getAdvertisement_photo() {
        return advertisement_photo;
    }

    public void setAdvertisement_photo(String advertisement_photo) {
        this.advertisement_photo = advertisement_photo;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns actTag exactly as it was set, which is null until setActTag is called.
     */
    public String getActTag() {
        return actTag;
    }

    public void setActTag(String actTag) {
        this.actTag = actTag;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }

    @Override
    public String toString() {
        // Lists every field except advertisement_photo.
        return "CustomGoods{" +
                "actTag='" + actTag + '\'' +
                ", default_img='" + default_img + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", id=" + id +
                ", market_price=" + market_price +
                ", shop_price=" + shop_price +
                '}';
    }
}
