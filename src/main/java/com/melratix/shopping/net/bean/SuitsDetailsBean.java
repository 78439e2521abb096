/*
 * Describes a goods suit in detail: prices, counts, an introduction, images, a tag, a list of
 * GiftBean entries and four give_ values. Besides plain accessors it offers derived checks.
 * hasIntegral and hasAchievement test their give_ fields for a non-zero value, and hasGift tests
 * the gift list. getDefaultImage picks the first entry from the comma-separated suits_img. Prices
 * are held as floats, while freight_price and the counts are ints.
 */
package com.melratix.shopping.net.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 商品套装详情
 */
public class SuitsDetailsBean {

    private int freight_price;
    private int id;
    private int sales_volume;
    private int suit_goods_number;
    private String suit_introduce;
    private String suit_name;
    private String suits_img;
    private String tag;
    private float suit_price;
    private float market_price;
    private List<GiftBean> gift;
    /**
     * totalPrice is not computed from suit_price, market_price or freight_price anywhere in this
     * class; it changes only through setTotalPrice.
     */
    private float totalPrice;
    /**
     * give_achievement : 0 赠送业绩积分
     * give_integral : 0  赠送购物积分
     * give_condition : 0 赠送购物金
     * give_mode : 0 赠送方式
     */

    private int give_achievement;
    private int give_integral;
    private int give_condition;
    /**
     * give_condition and give_mode have getters but no setters in this class, and neither appears
     * in toString.
     */
    private int give_mode;


    public int getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(int freight_price) {
        this.freight_price = freight_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public int getSuit_goods_number() {
        return suit_goods_number;
    }

    public void setSuit_goods_number(int suit_goods_number) {
        this.suit_goods_number = suit_goods_number;
    }

    /**
     * 该商品套装是否提供购物积分
     */
    public boolean hasIntegral() {
        // Any non-zero give_integral, including a negative one, returns true.
        return give_integral != 0;
    }

    /**
     * 该商品套装是否提供业绩积分
     */
    public boolean hasAchievement() {
        // Follows the same rule as hasIntegral, but applied to give_achievement.
        return give_achievement != 0;
    }

    /**
     * 该商品套装是否提供赠品
     */
    public boolean hasGift() {
        // Returns false for both a null list and an empty one, so callers can test it before
        // getGift instead of checking for null themselves.
        return !(gift == null || gift.isEmpty());
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getSuit_introduce() {
        return suit_introduce;
    }

    public void setSuit_introduce(String suit_introduce) {
        this.suit_introduce = suit_introduce;
    }

    public String getSuit_name() {
        return suit_name;
    }

    public void setSuit_name(String suit_name) {
        this.suit_name = suit_name;
    }

    public float getSuit_price() {
        return suit_price;
    }

    public void setSuit_price(float suit_price) {
        this.suit_price = suit_price;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSuits_img() {
        return suits_img;
    }

    /**
     * Returns the text before the first comma, so "a.png,b.png" gives "a.png", and a value with no
     * comma is returned whole. A null or empty suits_img returns null. A value starting with a
     * comma, such as ",b.png", yields an empty string because split keeps a leading empty element.
     * A value made only of commas splits into an empty array, and indexing it throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getDefaultImage() {
        if (TextUtils.isEmpty(suits_img)) {
            return null;
        }
        final String[] split = suits_img.split(",");
        return split[0];
    }

    public void setSuits_img(String suits_img) {
        this.suits_img = suits_img;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }


    @Override
    public String toString() {
        // Leaves out gift and the four give_ fields, so logged output does not show them.
        return "SuitsDetailsBean{" +
                "freight_price=" + freight_price +
                ", id=" + id +
                ", sales_volume=" + sales_volume +
                ", suit_goods_number=" + suit_goods_number +
                ", suit_introduce='" + suit_introduce + '\'' +
                ", suit_name='" + suit_name + '\'' +
                ", suits_img='" + suits_img + '\'' +
                ", tag='" + tag + '\'' +
                ", suit_price=" + suit_price +
                ", market_price=" + market_price +
                ", totalPrice=" + totalPrice +
                '}';
    }

    public String getTag() {
        return tag;
    }

    public int getGive_integral() {
        return give_integral;
    }

    public void setGive_achievement(int give_achievement) {
        this.give_achievement = give_achievement;
    }

    public void setGive_integral(int give_integral) {
        this.give_integral = give_integral;
    }

    public int getGive_achievement() {
        return give_achievement;
    }

    public int getGive_condition() {
        return give_condition;
    }

    public int getGive_mode() {
        return give_mode;
    }

    /**
     * Keeps its id in details_id: getId and setId read and write that field, so the accessor names
     * do not match the field name. It has a no-argument constructor and a four-value one.
     */
    public static class GiftBean {

        private String default_img;
        private String goods_title;
        private int details_id;
        public GiftBean() {
        }

        /**
         * Takes the id second, between the image and the title, which differs from the field
         * declaration order. Mixing up id and title fails to compile because their types differ.
         */
        public GiftBean(String default_img, int details_id, String goods_title, String specAttribute) {
            this.default_img = default_img;
            this.details_id = details_id;
            this.goods_title = goods_title;
            this.specAttribute = specAttribute;
        }

        /**
         * Declared after the constructors, but it is an ordinary instance field like the other
         * three and is set by the four-value constructor.
         */
        private String specAttribute;

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public int getId() {
            return details_id;
        }

        public void setId(int details) {
            this.details_id = details;
        }

        public String getSpecAttribute() {
            return specAttribute;
        }

        public void setSpecAttribute(String specAttribute) {
            this.specAttribute = specAttribute;
        }

        @Override
        public String toString() {
            return "GiftBean{" +
                    "default_img='" + default_img + '\'' +
                    ", goods_title='" + goods_title + '\'' +
                    ", details_id=" + details_id +
                    ", specAttribute='" + specAttribute + '\'' +
                    '}';
        }
    }
}
