package com.melratix.shopping.bean;

/**
 * One line of a self-service order, sent as JSON: goods id and count.
 */
public class CashOrderBean {

    private int id;
    private int sum;

    public CashOrderBean(int id, int sum) {
        this.id = id;
        this.sum = sum;
    }
}
