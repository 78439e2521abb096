/*
 * Holds a header made of act_img and gr_name, plus a list of ArrayBean rows, each a flat record of
 * ids, prices, counts and int time values. All getters return exactly what was set, with no
 * conversion. The list is kept by reference, so edits made through getArray change the stored
 * rows.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class PartShopListBean {

    private String act_img;
    private String gr_name;
    /**
     * Null until setArray is called, so callers iterating it should check for null first.
     */
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }


    /**
     * Row type for array. It defines no toString, so printing a row shows only the default class
     * name and hash code.
     */
    public static class ArrayBean {

        private int id;
        private int tuxedo_num;
        /**
         * shop_price is a String but gr_price is an int, so comparing or subtracting them requires
         * parsing shop_price first.
         */
        private String shop_price;
        private int gr_price;
        private int participate_num;
        private int is_ladder;
        /**
         * start_time and end_time are int values returned as stored, so scaling them to
         * milliseconds needs a long multiply to avoid int overflow.
         */
        private int start_time;
        private int end_time;
        private int goods_id;
        private String goods_title;
        private String gr_img;

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGr_img() {
            return gr_img;
        }

        public void setGr_img(String gr_img) {
            this.gr_img = gr_img;
        }

        public int getGr_price() {
            return gr_price;
        }

        public void setGr_price(int gr_price) {
            this.gr_price = gr_price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_ladder() {
            return is_ladder;
        }

        public void setIs_ladder(int is_ladder) {
            this.is_ladder = is_ladder;
        }

        public int getParticipate_num() {
            return participate_num;
        }

        public void setParticipate_num(int participate_num) {
            this.participate_num = participate_num;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getTuxedo_num() {
            return tuxedo_num;
        }

        public void setTuxedo_num(int tuxedo_num) {
            this.tuxedo_num = tuxedo_num;
        }


    }
}
