/*
 * Read-only goods line for a refund or return. It holds an id, an image, a title, a quantity, a
 * norms text and three int codes, all through getters only.
 */
package com.melratix.shopping.net.bean;

/**
 * A goods line under refund or return. type 0 return with refund.
 */
public class ReturnInfo {

    private int id;
    private String default_img;
    private String goods_title;
    private int number;
    private String norms;
    /**
     * Only 0 is given a meaning here, and what other values mean is left to the code that reads
     * them.
     */
    private int type;
    private int ser_state;
    private int audit_state;

    public int getId() {
        return id;
    }

    public String getDefault_img() {
        return default_img;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getNumber() {
        return number;
    }

    public String getNorms() {
        return norms;
    }

    public int getType() {
        return type;
    }

    public int getSer_state() {
        return ser_state;
    }

    public int getAudit_state() {
        return audit_state;
    }
}
