package com.melratix.shopping.net.bean;

/**
 * data is the new order's number; pr_id the group opened with it.
 */
public class CommitOrderResult {

    private String data;
    private int pr_id;

    public String getData() {
        return data;
    }

    public int getPr_id() {
        return pr_id;
    }

    @Override
    public String toString() {
        return "CommitOrderResult{data='" + data + "', pr_id=" + pr_id + "}";
    }
}
