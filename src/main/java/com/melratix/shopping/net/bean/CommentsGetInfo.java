/*
 * Holds default_img, details_id, goods_title, number, order_num and price as plain fields with
 * accessors; no method computes or checks anything.
 */
package com.melratix.shopping.net.bean;

public class CommentsGetInfo {

    private String default_img;
    private int details_id;
    private String goods_title;
    private int number;
    private String order_num;
    /**
     * price is a float, so a fractional amount may not be stored exactly.
     */
    private float price;

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public int getDetails_id() {
        return details_id;
    }

    public void setDetails_id(int details_id) {
        this.details_id = details_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Wraps price in single quotes as if it were text and leaves default_img unquoted, the reverse
     * of how the other beans quote String and numeric fields.
     */
    @Override
    public String toString() {
        return "CommentsGetInfo{" +
                "default_img=" + default_img +
                ", details_id=" + details_id +
                ", goods_title='" + goods_title + '\'' +
                ", number=" + number +
                ", order_num='" + order_num + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
