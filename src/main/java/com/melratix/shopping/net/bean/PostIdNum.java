package com.melratix.shopping.net.bean;

/**
 * An order line sent as JSON when asking for coupons; the same fields as PostOrderBean.
 */
public class PostIdNum extends PostOrderBean {

    public PostIdNum(int id, int sum, int type) {
        super(id, sum, type);
    }
}
