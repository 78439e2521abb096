/*
 * Holds one goods item: id, tuxedo_num, float prices, goods_type, title, image and an is_directly
 * int, each with a getter and setter. No getter transforms its field.
 */
package com.melratix.shopping.net.bean;

public class LikeGroupBean {
    private int id;
    private int tuxedo_num;
    /**
     * Float prices are approximate; format them rather than comparing for exact equality.
     */
    private float gr_price;
    private int goods_type;
    private float market_price;
    private String goods_title;
    private String default_img;
    /**
     * Kept as a raw int with no boolean getter; callers compare its value directly.
     */
    private int is_directly;

    public int getIs_directly() {
        return is_directly;
    }

    public void setIs_directly(int is_directly) {
        this.is_directly = is_directly;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    public float getGr_price() {
        return gr_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    /**
     * Meant for logging; numbers are printed bare and strings inside single quotes.
     */
    @Override
    public String toString() {
        return "LikeGroupBean{" +
                "id=" + id +
                ", tuxedo_num=" + tuxedo_num +
                ", gr_price=" + gr_price +
                ", goods_type=" + goods_type +
                ", market_price=" + market_price +
                ", goods_title='" + goods_title + '\'' +
                ", default_img='" + default_img + '\'' +
                '}';
    }
}
