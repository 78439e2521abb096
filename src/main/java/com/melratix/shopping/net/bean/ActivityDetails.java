/*
 * Holds the details of one promotional activity as plain fields with getters and setters. It also
 * carries two nested lists: Goods entries for the products and StepsBean entries that pair a step
 * number with a step price. DayActiveTimeBean holds a start and an end time string, and three more
 * top-level day_time fields sit beside it. No method computes or validates anything: each getter
 * returns exactly what its setter stored, and the toString methods only concatenate field values.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class ActivityDetails {

    /**
     * achieve_price is the only top-level price kept as a float. discount_price, purchase_price,
     * reduce_price and spike_price are ints and cannot hold fractions, while shop_price is a
     * String.
     */
    private float achieve_price;
    private String act_img;
    /**
     * The activity's start and end are raw strings that nothing here parses or checks, so their
     * format and their order are whatever the caller sets.
     */
    private String active_endtime;
    private String active_starttime;
    private String active_tag;
    /**
     * This nested object holds its own start_time and end_time, separate from the day_time_start
     * and day_time_end strings declared further down.
     */
    private DayActiveTimeBean day_active_time;
    private int discount_price;
    private int discount_rate;
    private int give_integral;
    private int multiple;
    private int piece_num;
    /**
     * The field is named pr_type, but setPr_type's parameter and the toString label both use
     * pr_typeid.
     */
    private int pr_type;
    private String promotion_name;
    private int purchase_price;
    private int reduce_price;
    /**
     * This top-level shop_price is a String, unlike the float Goods.shop_price, so any arithmetic
     * on it needs a parse by the caller.
     */
    private String shop_price;
    private int spike_price;
    /**
     * user_restriction_con is a String and user_restriction_type an int; the class gives neither a
     * meaning and enforces no link between them.
     */
    private String user_restriction_con;
    private int user_restriction_type;
    /**
     * Both lists stay null until their setters run. getGoods and getSteps return the stored list
     * itself, so changes made through the returned reference show up in this object.
     */
    private List<Goods> goods;
    private List<StepsBean> steps;

    /**
     * The three day_time fields are left out of toString, so a printed ActivityDetails never shows
     * them even when they are set.
     */
    private String day_time_start;
    private String day_time_end;

    /**
     * This int has no constants or range check in this class, so any value the setter receives is
     * kept.
     */
    private int day_time_state;

    public String getDay_time_end() {
        return day_time_end;
    }

    public void setDay_time_end(String day_time_end) {
        this.day_time_end = day_time_end;
    }

    public String getDay_time_start() {
        return day_time_start;
    }

    public void setDay_time_start(String day_time_start) {
        this.day_time_start = day_time_start;
    }

    public float getAchieve_price() {
        return achieve_price;
    }

    public void setAchieve_price(float achieve_price) {
        this.achieve_price = achieve_price;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public String getActive_endtime() {
        return active_endtime;
    }

    public void setActive_endtime(String active_endtime) {
        this.active_endtime = active_endtime;
    }

    public String getActive_starttime() {
        return active_starttime;
    }

    public void setActive_starttime(String active_starttime) {
        this.active_starttime = active_starttime;
    }

    public int getDay_time_state() {
        return day_time_state;
    }

    public void setDay_time_state(int day_time_state) {
        this.day_time_state = day_time_state;
    }


    public String getActive_tag() {
        return active_tag;
    }

    public void setActive_tag(String active_tag) {
        this.active_tag = active_tag;
    }

    public DayActiveTimeBean getDay_active_time() {
        return day_active_time;
    }

    public void setDay_active_time(DayActiveTimeBean day_active_time) {
        this.day_active_time = day_active_time;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public int getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(int discount_rate) {
        this.discount_rate = discount_rate;
    }

    public int getGive_integral() {
        return give_integral;
    }

    public void setGive_integral(int give_integral) {
        this.give_integral = give_integral;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getPiece_num() {
        return piece_num;
    }

    public void setPiece_num(int piece_num) {
        this.piece_num = piece_num;
    }

    public int getPr_type() {
        return pr_type;
    }

    /**
     * The parameter name differs from the field, but the assignment still targets pr_type, which
     * getPr_type returns.
     */
    public void setPr_type(int pr_typeid) {
        this.pr_type = pr_typeid;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public int getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(int purchase_price) {
        this.purchase_price = purchase_price;
    }

    public int getReduce_price() {
        return reduce_price;
    }

    public void setReduce_price(int reduce_price) {
        this.reduce_price = reduce_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public int getSpike_price() {
        return spike_price;
    }

    public void setSpike_price(int spike_price) {
        this.spike_price = spike_price;
    }

    public String getUser_restriction_con() {
        return user_restriction_con;
    }

    public void setUser_restriction_con(String user_restriction_con) {
        this.user_restriction_con = user_restriction_con;
    }

    public int getUser_restriction_type() {
        return user_restriction_type;
    }

    public void setUser_restriction_type(int user_restriction_type) {
        this.user_restriction_type = user_restriction_type;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    public void setSteps(List<StepsBean> steps) {
        this.steps = steps;
    }

    /**
     * Prints every field declared above day_time_start in declaration order, with String fields in
     * single quotes. The nested day_active_time, goods and steps print through their own toString,
     * and a null field prints as null.
     */
    @Override
    public String toString() {
        return "ActivityDetails{" +
                "achieve_price=" + achieve_price +
                ", act_img='" + act_img + '\'' +
                ", active_endtime='" + active_endtime + '\'' +
                ", active_starttime='" + active_starttime + '\'' +
                ", active_tag='" + active_tag + '\'' +
                ", day_active_time=" + day_active_time +
                ", discount_price=" + discount_price +
                ", discount_rate=" + discount_rate +
                ", give_integral=" + give_integral +
                ", multiple=" + multiple +
                ", piece_num=" + piece_num +
                ", pr_typeid=" + pr_type +
                ", promotion_name='" + promotion_name + '\'' +
                ", purchase_price=" + purchase_price +
                ", reduce_price=" + reduce_price +
                ", shop_price='" + shop_price + '\'' +
                ", spike_price=" + spike_price +
                ", user_restriction_con='" + user_restriction_con + '\'' +
                ", user_restriction_type=" + user_restriction_type +
                ", goods=" + goods +
                ", steps=" + steps +
                '}';
    }

    /**
     * Pairs a start_time string and an end_time string with no parsing or order check; its
     * toString prints end_time before start_time.
     */
    public static class DayActiveTimeBean {

        private String end_time;
        private String start_time;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        @Override
        public String toString() {
            return "DayActiveTimeBean{" +
                    "end_time='" + end_time + '\'' +
                    ", start_time='" + start_time + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the goods list, holding image strings, the ints details_id, goods_num,
     * surplus_num and is_use, and the floats market_price and shop_price. Nothing here relates the
     * counts or the two prices to each other.
     */
    public static class Goods {

        /**
         * advertisement_photo is the one Goods field left out of toString.
         */
        private String advertisement_photo;

        private String default_img;
        private int details_id;
        private int goods_num;
        private String goods_title;
        private float market_price;
        private int surplus_num;

        private String type_name;

        private float shop_price;

        /**
         * is_use is an int rather than a boolean, so any value is accepted and this class reads
         * nothing into it.
         */
        private int is_use;

        public String getAdvertisement_photo() {
            return advertisement_photo;
        }

        public void setAdvertisement_photo(String advertisement_photo) {
            this.advertisement_photo = advertisement_photo;
        }

        public int getIs_use() {
            return is_use;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getDetails_id() {
            return details_id;
        }

        public void setDetails_id(int details_id) {
            this.details_id = details_id;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(int surplus_num) {
            this.surplus_num = surplus_num;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public float getShop_price() {
            return shop_price;
        }

        public void setShop_price(float shop_price) {
            this.shop_price = shop_price;
        }

        /**
         * Lists the fields in declaration order starting from default_img, quoting the String ones
         * and skipping advertisement_photo.
         */
        @Override
        public String toString() {
            return "Goods{" +
                    "default_img='" + default_img + '\'' +
                    ", details_id=" + details_id +
                    ", goods_num=" + goods_num +
                    ", goods_title='" + goods_title + '\'' +
                    ", market_price=" + market_price +
                    ", surplus_num=" + surplus_num +
                    ", type_name='" + type_name + '\'' +
                    ", shop_price=" + shop_price +
                    ", is_use=" + is_use +
                    '}';
        }
    }

    /**
     * toString is declared before the fields. Both steps_num and steps_price are Strings, so any
     * numeric comparison or sorting of steps needs parsing elsewhere.
     */
    public static class StepsBean {
        /**
         * Both values print inside single quotes, so a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "StepsBean{" +
                    "steps_num='" + steps_num + '\'' +
                    ", steps_price='" + steps_price + '\'' +
                    '}';
        }

        private String steps_num;
        private String steps_price;

        public String getSteps_num() {
            return steps_num;
        }

        public void setSteps_num(String steps_num) {
            this.steps_num = steps_num;
        }

        public String getSteps_price() {
            return steps_price;
        }

        public void setSteps_price(String steps_price) {
            this.steps_price = steps_price;
        }
    }
}
