package com.melratix.shopping.net.bean;

/**
 * An order line open for after-sale. refunds_sum is the quantity already returned.
 */
public class AfterSaleGoods {

    private int id;
    private String goods_name;
    private int number;
    private int refunds_sum;
    /** spec text */
    private String space;

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getNumber() {
        return number;
    }

    public int getRefunds_sum() {
        return refunds_sum;
    }

    public String getSpace() {
        return space;
    }
}
