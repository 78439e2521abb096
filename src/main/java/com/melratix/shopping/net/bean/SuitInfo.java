/*
 * Holds a suit with an id, a name, a price and a list of GoodsListBean entries, each carrying an
 * image path and a count. The price is stored as text and parsed on every read, while the other
 * getters return their fields unchanged.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class SuitInfo {

    /**
     * goodsList : [{"default_img":"国/123.png","goods_num":0},{"default_img":"缔/2345.png","goods_num":0}]
     * id : 0123
     * suit_name : str
     * suit_price : 560
     */

    private List<GoodsListBean> goodsList;
    private int id;
    private String suit_name;
    /**
     * Kept as a String even though getSuit_price returns a float, so the getter and setter use
     * different types.
     */
    private String suit_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSuit_name() {
        return suit_name;
    }

    public void setSuit_name(String suit_name) {
        this.suit_name = suit_name;
    }

    /**
     * Parses suit_price with Float.valueOf on each call, so "560" yields 560.0. A null value
     * throws NullPointerException and text that is not numeric throws NumberFormatException.
     * setSuit_price stores whatever text it is given without checking it.
     */
    public float getSuit_price() {
        return Float.valueOf(suit_price);
    }

    public void setSuit_price(String suit_price) {
        this.suit_price = suit_price;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public String toString() {
        return "SuitInfo{" +
                "goodsList=" + goodsList +
                ", id=" + id +
                ", suit_name='" + suit_name + '\'' +
                ", suit_price='" + suit_price + '\'' +
                '}';
    }

    /**
     * One entry in goodsList. goods_num is an int and defaults to 0 when unset.
     */
    public static class GoodsListBean {
        /**
         * default_img : 国/123.png
         * goods_num : 0
         */

        private String default_img;
        private int goods_num;

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "default_img='" + default_img + '\'' +
                    ", goods_num=" + goods_num +
                    '}';
        }
    }
}
