/*
 * Holds one coupon record whose fields carry the snake_case key names, each with a plain getter
 * and setter apart from a few derived reads. The four time fields issue_* and bar_time_* are
 * stored exactly as set, and their getters return them multiplied by 1000. getDays_time_state
 * turns the integer state into a boolean. getSend_str turns the claimed and total counts into a
 * whole-number percentage.
 */
package com.melratix.shopping.net.bean;

public class CouponsList {
    //优惠券id
    private int id;
    //降价标准
    private float apply_price;
    //领取结束时间
    private long issue_end_time;
    //领取开始时间
    private long issue_start_time;
    //优惠券名称
    private String coupon_name;
    //领取多少价格
    private float coupon_price;
    //结束时间
    private String days_end_time;
    //开始时间
    private String days_start_time;
    //时间类型
    private int days_time_state;
    //已领取
    private int send_number;
    //总数量
    private int total_number;
    //固定时间结束时间
    private long bar_time_end;
    //固定时间 开始时间
    private long bar_time_start;


    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * can_use is stored and returned unchanged, and toString does not print it.
     */
    private int can_use;

    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public int getSend_number() {
        return send_number;
    }

    public void setSend_number(int send_number) {
        this.send_number = send_number;
    }

    public float getApply_price() {
        return apply_price;
    }

    public void setApply_price(float apply_price) {
        this.apply_price = apply_price;
    }

    /**
     * The getter scales by 1000 but the setter stores its argument as given, so a stored 1700
     * reads back as 1700000. Passing a getter result back into the setter would therefore scale
     * the value twice.
     */
    public long getIssue_end_time() {
        return issue_end_time * 1000l;
    }

    public void setIssue_end_time(long issue_end_time) {
        this.issue_end_time = issue_end_time;
    }

    public long getIssue_start_time() {
        return issue_start_time * 1000l;
    }

    public void setIssue_start_time(long issue_start_time) {
        this.issue_start_time = issue_start_time;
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

    public String getDays_end_time() {
        return days_end_time;
    }

    public void setDays_end_time(String days_end_time) {
        this.days_end_time = days_end_time;
    }

    public String getDays_start_time() {
        return days_start_time;
    }

    public void setDays_start_time(String days_start_time) {
        this.days_start_time = days_start_time;
    }
    /**
     * days_time_state :  1.领券生效时间到 2.以领取的周期为准
     */

    public boolean getDays_time_state() {
        // Only a stored 1 gives true; 2, the default 0 and any other value give false, so the
        // boolean cannot tell 2 apart from an unset state.
        return days_time_state == 1 ? true : false;
    }

    public void setDays_time_state(int days_time_state) {
        this.days_time_state = days_time_state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;

    }

    public int getSend_str() {
        // With a nonzero total, the claimed count is divided in float and multiplied by 100, then
        // truncated toward zero: 3 of 7 gives 0.4286 × 100 = 42.86, which becomes 42. A total of 0
        // returns 1. Claimed counts above the total give results over 100.
        return  total_number!=0?(int)(send_number*1.0f/total_number*100.0):total_number==0?1:100;
    }

    public long getBar_time_end() {
        // Like the issue times, the bar times are kept as set and read back multiplied by 1000.
        return  bar_time_end*1000l;
    }

    public void setBar_time_end(long bar_time_end) {
        this.bar_time_end = bar_time_end;
    }

    public long getBar_time_start() {
        return bar_time_start*1000l;
    }

    public void setBar_time_start(long bar_time_start) {
        this.bar_time_start = bar_time_start;
    }

    @Override
    public String toString() {
        // Prints the raw unscaled issue times and leaves out can_use and both bar_time fields.
        return "CouponsList{" +
                "apply_price=" + apply_price +
                ", issue_end_time=" + issue_end_time +
                ", issue_start_time=" + issue_start_time +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_price=" + coupon_price +
                ", days_end_time='" + days_end_time + '\'' +
                ", days_start_time='" + days_start_time + '\'' +
                ", days_time_state=" + days_time_state +
                ", send_number=" + send_number +
                ", total_number=" + total_number +
                ", id=" + id +
                '}';
    }
}
