/*
 * Holds one search result row for a goods item. The field names match the keys in the sample
 * record, and plain getters and setters copy values in and out unchanged. The class comment warns
 * against renaming fields because those names are what tie them to the keys. toString reports all
 * eight fields for logging.
 */
package com.melratix.shopping.net.bean;

/**
 * Warning: Don't modify field names!
 */
public class SearchGoods {

    /**
     * comment_num : 0
     * default_img : image URL
     * goods_subtitle : str
     * goods_title : str
     * id : 4029
     * praise_rate : 43
     * sales_volume : 0
     * shop_price : 34
     */

    private int comment_num;
    private String default_img;
    private String goods_subtitle;
    private String goods_title;
    private int id;
    /**
     * praise_rate is a String even though the sample shows a bare number such as 43, so callers
     * that need arithmetic must parse it and handle text that is not numeric.
     */
    private String praise_rate;
    private int sales_volume;
    /**
     * shop_price is an int, so a fractional price cannot be held here; the sample value 34 fits.
     */
    private int shop_price;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getGoods_subtitle() {
        return goods_subtitle;
    }

    public void setGoods_subtitle(String goods_subtitle) {
        this.goods_subtitle = goods_subtitle;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public int getShop_price() {
        return shop_price;
    }

    public void setShop_price(int shop_price) {
        this.shop_price = shop_price;
    }

    @Override
    public String toString() {
        return "SearchGoods{" +
                "comment_num=" + comment_num +
                ", default_img='" + default_img + '\'' +
                ", goods_subtitle='" + goods_subtitle + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", id=" + id +
                ", praise_rate='" + praise_rate + '\'' +
                ", sales_volume=" + sales_volume +
                ", shop_price=" + shop_price +
                '}';
    }
}
