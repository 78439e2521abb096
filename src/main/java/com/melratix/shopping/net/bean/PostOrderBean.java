package com.melratix.shopping.net.bean;

/**
 * An order line, sent as JSON: goods or suit id, quantity, and type (0 goods, 1 exchange goods,
 * 2 suit).
 */
public class PostOrderBean {

    private int id;
    private int sum;
    private int type;

    public PostOrderBean(int id, int sum, int type) {
        this.id = id;
        this.sum = sum;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getSum() {
        return sum;
    }

    public int getType() {
        return type;
    }
}
