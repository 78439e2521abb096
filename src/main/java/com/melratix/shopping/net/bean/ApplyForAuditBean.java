/*
 * Holds one record of order, goods, refund and waybill values as plain fields with getters and
 * setters. Nothing is computed, validated or cross-checked, and toString prints every field in
 * declaration order.
 */
package com.melratix.shopping.net.bean;

public class ApplyForAuditBean {

    /**
     * audit_state, ser_state, refund_method and type are bare ints with no constants or checks
     * here, so any value the setter gets is kept.
     */
    private int audit_state;
    /**
     * city_name, county_name and provice_name are ints in this class, unlike the String fields of
     * the same names in AddressBean, so they cannot hold text.
     */
    private int city_name;
    /**
     * commit_time and refund_time are longs returned exactly as set, unlike the CouponBean time
     * getters, which multiply by 1000.
     */
    private long commit_time;
    private int county_name;
    private String default_img;
    private String goods_title;
    private String name;
    /**
     * num is a String and number is an int; they are separate fields and neither is derived from
     * the other.
     */
    private String num;
    private int number;
    /**
     * order_goods is an int, while order_num just below is a String.
     */
    private int order_goods;
    private String order_num;
    /**
     * price and refund_price are floats with no rounding, so a value like 0.1 is stored only
     * approximately.
     */
    private float price;
    private int provice_name;
    private int refund_method;
    private float refund_price;
    private String refund_reason;
    private long refund_time;
    /**
     * seller_waybill and user_waybill are independent Strings, and either may stay null.
     */
    private String seller_waybill;
    private int ser_state;
    private int type;
    private String user_waybill;

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public int getCity_name() {
        return city_name;
    }

    public void setCity_name(int city_name) {
        this.city_name = city_name;
    }

    public long getCommit_time() {
        return commit_time;
    }

    public void setCommit_time(long commit_time) {
        this.commit_time = commit_time;
    }

    public int getCounty_name() {
        return county_name;
    }

    public void setCounty_name(int county_name) {
        this.county_name = county_name;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(int order_goods) {
        this.order_goods = order_goods;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(int provice_name) {
        this.provice_name = provice_name;
    }

    public int getRefund_method() {
        return refund_method;
    }

    public void setRefund_method(int refund_method) {
        this.refund_method = refund_method;
    }

    public float getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(float refund_price) {
        this.refund_price = refund_price;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(long refund_time) {
        this.refund_time = refund_time;
    }

    public int getSer_state() {
        return ser_state;
    }

    public void setSer_state(int ser_state) {
        this.ser_state = ser_state;
    }

    public String getSeller_waybill() {
        return seller_waybill;
    }

    public void setSeller_waybill(String seller_waybill) {
        this.seller_waybill = seller_waybill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_waybill() {
        return user_waybill;
    }

    public void setUser_waybill(String user_waybill) {
        this.user_waybill = user_waybill;
    }

    /**
     * Quotes the String fields, prints the int name fields bare, and shows a null String as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ApplyForAuditBean{" +
                "audit_state=" + audit_state +
                ", city_name=" + city_name +
                ", commit_time=" + commit_time +
                ", county_name=" + county_name +
                ", default_img='" + default_img + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", number=" + number +
                ", order_goods=" + order_goods +
                ", order_num='" + order_num + '\'' +
                ", price=" + price +
                ", provice_name=" + provice_name +
                ", refund_method=" + refund_method +
                ", refund_price=" + refund_price +
                ", refund_reason='" + refund_reason + '\'' +
                ", refund_time=" + refund_time +
                ", seller_waybill='" + seller_waybill + '\'' +
                ", ser_state=" + ser_state +
                ", type=" + type +
                ", user_waybill='" + user_waybill + '\'' +
                '}';
    }
}
