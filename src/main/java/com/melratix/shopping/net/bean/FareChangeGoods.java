/*
 * Holds one exchangeable goods entry as snake_case fields, each with a plain getter and setter. No
 * value is derived and no field is checked against another.
 */
package com.melratix.shopping.net.bean;

public class FareChangeGoods {

    /**
     * market_price and exchange_price are floats, so decimal prices such as 0.1 are stored only
     * approximately.
     */
    private float market_price;
    /**
     * id and details_id are kept separately, and nothing in this class relates one to the other.
     */
    private int id;
    /**
     * surplus_num and goods_num are set independently, and nothing keeps surplus_num within
     * goods_num or above zero.
     */
    private int surplus_num;
    private float exchange_price;
    private String default_img;
    private String goods_name;
    private int details_id;
    private int goods_num;
    /**
     * goods_title and goods_name are separate strings, and each getter returns only its own field.
     */
    private String goods_title;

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

    public int getDetails_id() {
        return details_id;
    }

    public void setDetails_id(int details_id) {
        this.details_id = details_id;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public float getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(float exchange_price) {
        this.exchange_price = exchange_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with goods_title first instead of in declaration order.
        return "FareChangeGoods{" +
                "goods_title='" + goods_title + '\'' +
                ", id=" + id +
                ", details_id=" + details_id +
                ", default_img='" + default_img + '\'' +
                ", goods_num=" + goods_num +
                ", market_price=" + market_price +
                ", surplus_num=" + surplus_num +
                ", exchange_price=" + exchange_price +
                ", goods_name='" + goods_name + '\'' +
                '}';
    }
}
