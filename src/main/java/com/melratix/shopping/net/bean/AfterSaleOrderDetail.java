/*
 * Full after-sale request with read-only fields, apart from setters for type, ser_state and
 * audit_state, which let the shown state be changed in place. The constructor takes only the id
 * and leaves every other field at its default until it is filled. Goods lines reuse the list
 * entry's goods fields through inheritance. toString gives only a short summary.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * One after-sale request in full. type 1 refund, 2 return, else exchange; audit_state 0 pending,
 * 1 approved, else rejected; refund_method 1 back the way it was paid. province_id, city_id and
 * county_id are shown as they are, so they carry names.
 */
public class AfterSaleOrderDetail {

    private int id;
    private String num;
    private String create_time;
    private int type;
    private int ser_state;
    private int audit_state;
    private int refund_method;
    /**
     * A float, so toString prints it the way Float.toString does: 12.5 prints as 12.5 and 10
     * prints as 10.0.
     */
    private float refund_price;
    private String refund_reason;
    /** the seller's note */
    private String reason;
    /** the seller's waybill */
    private String waybill;
    private String waybill_user;
    private String name;
    private String phone;
    private String province_id;
    private String city_id;
    private String county_id;
    private String address;
    private List<GoodsBean> goodsList;

    /**
     * Only id is set here. type and audit_state stay 0, so by the class's codes the request reads
     * as an exchange that is pending until the setters change them.
     */
    public AfterSaleOrderDetail(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    /**
     * type, ser_state and audit_state are the only fields that have setters.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getSer_state() {
        return ser_state;
    }

    public void setSer_state(int ser_state) {
        this.ser_state = ser_state;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public int getRefund_method() {
        return refund_method;
    }

    public float getRefund_price() {
        return refund_price;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public String getReason() {
        return reason;
    }

    public String getWaybill() {
        return waybill;
    }

    public String getWaybill_user() {
        return waybill_user;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getAddress() {
        return address;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Leaves out the refund details, waybill, contact, address and goods list. Only id, num, the
     * three state codes and refund_price are printed.
     */
    @Override
    public String toString() {
        return "AfterSaleOrderDetail{id=" + id + ", num='" + num + "', type=" + type + ", ser_state="
                + ser_state + ", audit_state=" + audit_state + ", refund_price=" + refund_price + "}";
    }

    /** Same fields as a goods line of the list. */
    public static class GoodsBean extends AfterSaleOrder.GoodsList {
    }
}
