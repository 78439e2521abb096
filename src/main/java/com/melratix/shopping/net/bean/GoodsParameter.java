/*
 * Holds descriptive parameters for a goods item or suit as plain strings, plus a list of
 * name/value attribute pairs in OnlyAttributeBean. It does no parsing or checking. Every field
 * stays null until set, and the attribute list is kept and returned by reference.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class GoodsParameter {
    private String br_name;
    private String goodsSpec;
    private String goods_name;
    private String identification;
    private String suit_introduce;
    /**
     * Returned exactly as stored; no splitting happens here, unlike the img handling in
     * GoodsDetail.
     */
    private String suits_img;
    /**
     * Null until setOnly_attribute is called; duplicate attr_name entries are kept as given.
     */
    private List<OnlyAttributeBean> only_attribute;

    /**
     * Prints only_attribute through each pair's own toString, which quotes attr_name and
     * attr_value.
     */
    @Override
    public String toString() {
        return "GoodsParameter{" +
                "br_name='" + br_name + '\'' +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", identification='" + identification + '\'' +
                ", suit_introduce='" + suit_introduce + '\'' +
                ", suits_img='" + suits_img + '\'' +
                ", only_attribute=" + only_attribute +
                '}';
    }

    public String getBr_name() {
        return br_name;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getSuit_introduce() {
        return suit_introduce;
    }

    public void setSuit_introduce(String suit_introduce) {
        this.suit_introduce = suit_introduce;
    }

    public String getSuits_img() {
        return suits_img;
    }

    public void setSuits_img(String suits_img) {
        this.suits_img = suits_img;
    }

    public List<OnlyAttributeBean> getOnly_attribute() {
        return only_attribute;
    }

    public void setOnly_attribute(List<OnlyAttributeBean> only_attribute) {
        this.only_attribute = only_attribute;
    }

    /**
     * A single name/value pair. The two-argument constructor fills both at once, and the empty one
     * leaves both null for a caller to set afterwards.
     */
    public static class OnlyAttributeBean {
        private String attr_name;
        private String attr_value;

        @Override
        public String toString() {
            return "OnlyAttributeBean{" +
                    "attr_name='" + attr_name + '\'' +
                    ", attr_value='" + attr_value + '\'' +
                    '}';
        }

        /**
         * Declaring the two-argument constructor removes the implicit no-argument one, so this
         * empty one keeps default construction possible.
         */
        public OnlyAttributeBean(){

        }

        public OnlyAttributeBean(String attr_name, String attr_value) {
            this.attr_name = attr_name;
            this.attr_value = attr_value;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }
    }
}
