/*
 * Carries one listing result made of two separate lists, one of plain goods entries and one of
 * suit entries, each a nested bean with getters and setters. Both lists start null. They are
 * stored and returned by reference, so setGoods and setSuits keep the caller's list and later
 * edits to it show through. The two bean types repeat several fields, such as id, sales_volume,
 * market_price, tag and advertisement_photo. They share no common type, so code handling both must
 * read each one separately.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class GoodsList {
    /**
     * Null until setGoods is called; an absent list and an empty list are different states to
     * callers.
     */
    private List<GoodsBean> goods;
    private List<SuitsBean> suits;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<SuitsBean> getSuits() {
        return suits;
    }

    public void setSuits(List<SuitsBean> suits) {
        this.suits = suits;
    }

    @Override
    public String toString() {
        // Nests each entry's own toString, so printing a long list produces one long string.
        return "GoodsList{" +
                "goods=" + goods +
                ", suits=" + suits +
                '}';
    }

    /**
     * One goods entry. is_suit is a plain int read back as stored, and nothing here links a
     * GoodsBean to any SuitsBean in the sibling list.
     */
    public static class GoodsBean {
        private String activity_type;
        private String  advertisement_photo;
        private int br_id;
        private int comment_num;
        private String default_img;
        private String goods_subtitle;
        private String goods_title;
        private int id;
        private int is_suit;
        /**
         * Paired with shop_price; both are float, and neither is checked against the other.
         */
        private float market_price;
        private int praise_rate;
        private int sales_volume;
        private float shop_price;
        /**
         * tag has a getter and setter but is left out of toString, so it never shows in printed
         * output.
         */
        private String tag;

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public int getBr_id() {
            return br_id;
        }

        public void setBr_id(int br_id) {
            this.br_id = br_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getShop_price() {
            return shop_price;
        }

        public void setShop_price(float shop_price) {
            this.shop_price = shop_price;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_subtitle() {
            return goods_subtitle;
        }

        public void setGoods_subtitle(String goods_subtitle) {
            this.goods_subtitle = goods_subtitle;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getPraise_rate() {
            return praise_rate;
        }

        public void setPraise_rate(int praise_rate) {
            this.praise_rate = praise_rate;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public int getIs_suit() {
            return is_suit;
        }

        public void setIs_suit(int is_suit) {
            this.is_suit = is_suit;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAdvertisement_photo() {
            return advertisement_photo;
        }

        public void setAdvertisement_photo(String advertisement_photo) {
            this.advertisement_photo = advertisement_photo;
        }

        /**
         * Prints market_price under the label original_price, so printed names differ from the
         * getter names.
         */
        @Override
        public String toString() {
            return "GoodsBean{" +
                    "activity_type='" + activity_type + '\'' +
                    ", br_id=" + br_id +
                    ", id=" + id +
                    ", shop_price=" + shop_price +
                    ", original_price=" + market_price +
                    ", sales_volume=" + sales_volume +
                    ", goods_title='" + goods_title + '\'' +
                    ", goods_subtitle='" + goods_subtitle + '\'' +
                    ", default_img='" + default_img + '\'' +
                    ", comment_num=" + comment_num +
                    ", praise_rate=" + praise_rate +
                    ", advertisement_photo=" + advertisement_photo +
                    ", is_suit=" + is_suit +
                    '}';
        }
    }

    /**
     * One suit entry with three separate price values: suit_price, market_price and totalPrice.
     * None is computed from the others or from suit_goods_number, so each must be set on its own.
     */
    public static class SuitsBean {
        private float market_price;
        private int id;
        private int sales_volume;
        /**
         * A count held as given; this class keeps no member list to check it against.
         */
        private int suit_goods_number;
        private String suit_name;
        private float suit_price;
        /**
         * Kept as one string; unlike GoodsDetail.getImages, nothing here splits it into entries.
         */
        private String  suits_img;
        private float totalPrice;
        private String tag;
        private String advertisement_photo;

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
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

        public String getSuits_img() {
            return suits_img;
        }

        public void setSuits_img(String suits_img) {
            this.suits_img = suits_img;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAdvertisement_photo() {
            return advertisement_photo;
        }

        public void setAdvertisement_photo(String advertisement_photo) {
            this.advertisement_photo = advertisement_photo;
        }

        /**
         * Prints every field of the suit, including tag and advertisement_photo, which
         * GoodsBean.toString partly omits.
         */
        @Override
        public String toString() {
            return "SuitsBean{" +
                    "id=" + id +
                    ", sales_volume=" + sales_volume +
                    ", suit_goods_number=" + suit_goods_number +
                    ", suit_name='" + suit_name + '\'' +
                    ", suit_price=" + suit_price +
                    ", market_price=" + market_price +
                    ", suits_img='" + suits_img + '\'' +
                    ", totalPrice=" + totalPrice +
                    ", tag='" + tag + '\'' +
                    ", advertisement_photo='" + advertisement_photo + '\'' +
                    '}';
        }
    }
}
