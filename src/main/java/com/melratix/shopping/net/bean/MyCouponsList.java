/*
 * Holds a single coupon record: use_state, co_id and id as ints, apply_price and coupon_price as
 * floats, the coupon name, and start and end times kept as strings. Every getter returns its field
 * unchanged, and toString lists all eight fields.
 */
package com.melratix.shopping.net.bean;

public class MyCouponsList {
    /**
     * A raw int with no named values defined here; callers compare it directly.
     */
    private int use_state;
    private int co_id;
    /**
     * Both prices are floats, so values such as 0.1 are approximate; compare with care and format
     * before display.
     */
    private float apply_price;
    /**
     * Plain strings with no parsing, so nothing here checks that the start comes before the end or
     * that either holds a valid time.
     */
    private String bar_time_end;
    private String bar_time_start;
    private String coupon_name;
    private float coupon_price;
    private int id;

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public float getApply_price() {
        return apply_price;
    }

    public void setApply_price(float apply_price) {
        this.apply_price = apply_price;
    }

    public String getBar_time_end() {
        return bar_time_end;
    }

    public void setBar_time_end(String bar_time_end) {
        this.bar_time_end = bar_time_end;
    }

    public String getBar_time_start() {
        return bar_time_start;
    }

    public void setBar_time_start(String bar_time_start) {
        this.bar_time_start = bar_time_start;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUse_state() {
        return use_state;
    }

    public void setUse_state(int use_state) {
        this.use_state = use_state;
    }

    /**
     * Meant for logging; both time strings are printed inside single quotes as stored.
     */
    @Override
    public String toString() {
        return "MyCouponsList{" +
                "use_state=" + use_state +
                ", co_id=" + co_id +
                ", apply_price=" + apply_price +
                ", bar_time_end='" + bar_time_end + '\'' +
                ", bar_time_start='" + bar_time_start + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_price=" + coupon_price +
                ", id=" + id +
                '}';
    }
}
