/*
 * Read-only tracking reply for one waybill. It holds the order and express numbers, the carrier
 * name, a state code, an image and goods text, along with the list of tracking steps. Each step
 * takes its station and time from SureWaybil.LogisticsData.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * Tracking of one waybill. express_state 0 not sent, 1 on the way, 2 signed, 3 problem, 4 other.
 */
public class ExpressinfoBean {

    private String order_num;
    private String express_num;
    private String express_name;
    /**
     * No meaning is given here for values outside 0 to 4.
     */
    private int express_state;
    private String default_img;
    private String goods_desc;
    private List<ExpressDataBean> express_data;

    public String getOrder_num() {
        return order_num;
    }

    public String getExpress_num() {
        return express_num;
    }

    public String getExpress_name() {
        return express_name;
    }

    public int getExpress_state() {
        return express_state;
    }

    public String getDefault_img() {
        return default_img;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public List<ExpressDataBean> getExpress_data() {
        return express_data;
    }

    /**
     * Leaves out default_img and goods_desc. The steps list is printed through the list's own
     * toString, which calls each step's toString.
     */
    @Override
    public String toString() {
        return "ExpressinfoBean{order_num='" + order_num + "', express_num='" + express_num
                + "', express_name='" + express_name + "', express_state=" + express_state
                + ", express_data=" + express_data + "}";
    }

    /** One tracking step: the same station and time as a waybill's logistics data. */
    public static class ExpressDataBean extends SureWaybil.LogisticsData {

        /**
         * Only passes station and time up to the parent, so a step adds no state of its own.
         */
        public ExpressDataBean(String station, String time) {
            super(station, time);
        }
    }
}
