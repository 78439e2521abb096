/*
 * Wraps two coupon lists, Usable and Disabled, and merges them through getConpunList into one list
 * in which each disabled coupon is flagged as not usable. CouponBean carries one coupon's fields,
 * and its three time getters return the stored value multiplied by 1000.
 */
package com.melratix.shopping.net.bean;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponList {


    private List<CouponBean> Disabled;
    private List<CouponBean> Usable;

    public List<CouponBean> getUsable() {
        return Usable;
    }

    public void setUsable(List<CouponBean> Usable) {
        this.Usable = Usable;
    }

    public List<CouponBean> getDisabled() {
        return Disabled;
    }

    public void setDisabled(List<CouponBean> Disabled) {
        this.Disabled = Disabled;
    }

    /**
     * Builds a new list on each call, adding the usable coupons first and then the disabled ones,
     * and skips either list when it is null or empty, so the result is never null. With 2 usable
     * and 1 disabled coupon, the result holds 3, the last with canUes false. The flag is set on
     * the CouponBean objects themselves, so it also shows through getDisabled.
     */
    public List<CouponBean> getConpunList(){
        List<CouponBean> list=new ArrayList<>();
        if (Usable!=null&&!Usable.isEmpty()){
            list.addAll(Usable);
        }
        if (Disabled!=null&&!Disabled.isEmpty()){
            for (CouponBean couponBean : Disabled) {
                couponBean.canUes=false;
            }
            list.addAll(Disabled);
        }
        return list;
    }


    public static class CouponBean {

        /**
         * canUes starts true and only becomes false through getConpunList or setCanUes, so a
         * usable coupon keeps true.
         */
        private boolean canUes=true;
        private String remarks;

        private int id;
        private String coupon_code;
        private int coupon_id;
        private String coupon_name;
        private float coupon_price;
        private float apply_price;
        private int bar_time_type;

        public boolean isCanUes() {
            return canUes;
        }

        public void setCanUes(boolean canUes) {
            this.canUes = canUes;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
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

        public float getApply_price() {
            return apply_price;
        }

        public void setApply_price(float apply_price) {
            this.apply_price = apply_price;
        }

        public int getBar_time_type() {
            return bar_time_type;
        }

        public void setBar_time_type(int bar_time_type) {
            this.bar_time_type = bar_time_type;
        }

        public int getBar_time_days() {
            return bar_time_days;
        }

        public void setBar_time_days(int bar_time_days) {
            this.bar_time_days = bar_time_days;
        }

        private int bar_time_days;

        /**
         * The setter stores the raw value and the getter multiplies it by 1000, so a stored 60
         * reads back as 60000. Passing a getter's result back into a setter therefore inflates it
         * a thousandfold, and the same holds for bar_time_end and create_time.
         */
        public long getBar_time_start() {
            return bar_time_start*1000;
        }

        public void setBar_time_start(long bar_time_start) {
            this.bar_time_start = bar_time_start;
        }

        public long getBar_time_end() {
            return bar_time_end*1000;
        }

        public void setBar_time_end(long bar_time_end) {
            this.bar_time_end = bar_time_end;
        }

        public long getCreate_time() {
            return create_time*1000;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        private long bar_time_start;
        private long bar_time_end;
        private long create_time;
    }
}
