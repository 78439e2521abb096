/*
 * Holds one order's shipping and tracking details together with the list of goods in it, as plain
 * fields behind getters and setters with no checks or conversion. Each setter stores its argument
 * as given, and each getter returns the stored value or reference, so a list handed in is shared
 * rather than copied. GoodsListBean is the per-item row kept in goodsList. Both classes build
 * their toString output from every field they declare.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class OrdersTakeGoodsBean {
    private String address;
    private String city_name;
    private String county_name;
    private String name;
    private String num;
    private String phone;
    private String provice_name;
    /**
     * A single waybill_num string and the waybillNumArr list are kept as separate fields, and
     * nothing here keeps them in step, so setting one leaves the other unchanged.
     */
    private String waybill_num;
    private List<GoodsListBean> goodsList;
    private List<String> waybillNumArr;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null, and callers cannot
     * tell an absent state from a state of 0.
     */
    private int logistics_state;
    private String tra_name;
    private String station;
    /**
     * time is held as an opaque String, and no parsing or unit conversion happens here, unlike the
     * millisecond getters in the groupon beans.
     */
    private String time;

    /**
     * This field is null until setSureWaybil is called with a value, so readers of getSureWaybil
     * need to handle null.
     */
    private SureWaybil sureWaybil;


    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLogistics_state() {
        return logistics_state;
    }

    public void setLogistics_state(int logistics_state) {
        this.logistics_state = logistics_state;
    }

    public String getTra_name() {
        return tra_name;
    }

    public void setTra_name(String tra_name) {
        this.tra_name = tra_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public String getWaybill_num() {
        return waybill_num;
    }

    public void setWaybill_num(String waybill_num) {
        this.waybill_num = waybill_num;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean's
     * goods. It is null if setGoodsList was never called.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<String> getWaybillNumArr() {
        return waybillNumArr;
    }

    public void setWaybillNumArr(List<String> waybillNumArr) {
        this.waybillNumArr = waybillNumArr;
    }

    public SureWaybil getSureWaybil() {
        return sureWaybil;
    }

    public void setSureWaybil(SureWaybil sureWaybil) {
        this.sureWaybil = sureWaybil;
    }

    @Override
    public String toString() {
        // String concatenation calls toString on goodsList, so each GoodsListBean's own toString
        // supplies the item details. A null list prints as the text null.
        return "OrdersTakeGoodsBean{" +
                "address='" + address + '\'' +
                ", city_name='" + city_name + '\'' +
                ", county_name='" + county_name + '\'' +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", phone='" + phone + '\'' +
                ", provice_name='" + provice_name + '\'' +
                ", waybill_num='" + waybill_num + '\'' +
                ", goodsList=" + goodsList +
                ", waybillNumArr=" + waybillNumArr +
                ", logistics_state=" + logistics_state +
                ", tra_name='" + tra_name + '\'' +
                ", station='" + station + '\'' +
                ", time='" + time + '\'' +
                ", sureWaybil=" + sureWaybil +
                '}';
    }

    /**
     * One goods row of an order, with no logic beyond accessors. Its int and float fields default
     * to 0 when unset.
     */
    public static class GoodsListBean {
        private String default_img;
        private int details_id;
        private String goods_title;
        private String norms;
        /**
         * Binary floating point cannot hold values such as 0.1 exactly, so round or format the
         * value before display or before summing totals.
         */
        private float price;

        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "default_img='" + default_img + '\'' +
                    ", details_id=" + details_id +
                    ", goods_title='" + goods_title + '\'' +
                    ", norms='" + norms + '\'' +
                    ", price=" + price +
                    '}';
        }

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

        public String getNorms() {
            return norms;
        }

        public void setNorms(String norms) {
            this.norms = norms;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
