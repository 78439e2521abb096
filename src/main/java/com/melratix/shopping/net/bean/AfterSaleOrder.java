/*
 * Read-only after-sale list entry with only getters, so its values must be filled into the fields
 * directly. Each goods line is a nested GoodsList that holds just an image and a name.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * One after-sale request in the list. type 1 refund, 2 return, else exchange.
 */
public class AfterSaleOrder {

    private int id;
    private String num;
    private String create_time;
    private int type;
    private int ser_state;
    private int audit_state;
    /**
     * Null when it was never filled, so check for null before iterating.
     */
    private List<GoodsList> goodsList;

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

    public int getSer_state() {
        return ser_state;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    /**
     * AfterSaleOrderDetail.GoodsBean extends this class, so a field added here also appears in the
     * detail's goods lines.
     */
    public static class GoodsList {

        private String default_img;
        private String goods_name;

        public String getDefault_img() {
            return default_img;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
