/*
 * Holds the details of one goods item as plain mutable fields with getters and setters, plus
 * nested value types for its activity, gifts, ladder prices and promotion tiers. Only two
 * accessors compute anything. getImages turns the comma-separated img string into a list and falls
 * back to default_img, and ActivityBean.getActive_endtime scales the stored end time by 1000. No
 * constructor sets anything, so object and list fields start as null and numeric fields as zero
 * until a setter or another writer assigns them. Lists are stored and returned by reference, so a
 * caller that edits a returned list edits the bean's own list.
 */
package com.melratix.shopping.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetail {
    /**
     * A single nested activity, null unless setActivity is called; callers must check it before
     * reading any promotion field.
     */
    private ActivityBean activity;
    /**
     * Read by getImages only when img is null; getDefault_img returns it whether or not img is
     * set.
     */
    private String default_img;
    /**
     * The price fields here are float, so an amount such as 0.1 is held as the nearest binary
     * value and may print with extra digits.
     */
    private float freight_price;
    /**
     * The gift list is never created here, so it stays null until setGift is called and must be
     * null-checked before iterating.
     */
    private List<GiftBean> gift;
    /**
     * The give_ fields are independent ints that are zero when unset; nothing here checks or links
     * one against another.
     */
    private int give_achievement;
    private int give_condition;
    private int give_integral;
    private int give_mode;
    private int give_surplus_num;
    /**
     * goods_id and id are separate ints, and nothing in this class keeps them equal or derives one
     * from the other.
     */
    private int goods_id;
    private String goods_introduce;
    private String goods_subtitle;
    private String goods_title;
    private int id;
    /**
     * Comma-separated image entries that getImages splits; getImg returns the raw string unsplit.
     */
    private String img;
    private float shop_price;
    private int ban_sales;
    private int praise_rate;
    private int promotion_is_give;
    private int sales_volume;
    private float market_price;
    /**
     * Quantity tiers of LadderPriceBean, whose price is a double, unlike the float price fields of
     * this class.
     */
    private List<LadderPriceBean> ladder_price;
    private int is_use;
    /**
     * A plain count returned as stored; it is not decremented or compared with any sales figure
     * here.
     */
    private int inventory;
    /**
     * advertisement_photo, tag and price have getters but no setters, so no code in this class
     * assigns them.
     */
    private String  advertisement_photo;
    private String tag;
    private float price;

    public  int getBan_sales() {
        return ban_sales;
    }

    public  void setBan_sales(int ban_sales) {
        this.ban_sales = ban_sales;
    }

    public String getDefault_img() {
        return default_img;
    }

    /**
     * Builds a fresh list on each call, so changing the result does not touch img. The result is
     * never null: when img is null it holds default_img alone, or nothing if that is null too.
     */
    public List<String> getImages(){
        List<String> imgs=new ArrayList<>();
        if(img==null){
            if(default_img!=null) {
                imgs.add(default_img);
            }
        }else {
            // String.split keeps inner empty entries, drops trailing ones and does no trimming.
            // "a.jpg,b.jpg" gives two entries, "a.jpg,,b.jpg" gives three with an empty middle
            // one, "a.jpg," gives one, and "a.jpg, b.jpg" keeps the leading space. An empty img
            // gives one empty entry instead of falling back to default_img.
            String[] imgsStr = img.split(",");
            for (String str : imgsStr) {
                imgs.add(str);
            }
        }
        return imgs;
    }
    public int getInventory() {
        return inventory;
    }
    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public int getGive_achievement() {
        return give_achievement;
    }

    public void setGive_achievement(int give_achievement) {
        this.give_achievement = give_achievement;
    }

    public String getAdvertisement_photo() {
        return advertisement_photo;
    }

    public String getTag() {
        return tag;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }


    public int getGive_condition() {
        return give_condition;
    }

    public void setGive_condition(int give_condition) {
        this.give_condition = give_condition;
    }

    public int getGive_integral() {
        return give_integral;
    }

    public void setGive_integral(int give_integral) {
        this.give_integral = give_integral;
    }

    public int getGive_mode() {
        return give_mode;
    }

    public void setGive_mode(int give_mode) {
        this.give_mode = give_mode;
    }

    public int getGive_surplus_num() {
        return give_surplus_num;
    }

    public void setGive_surplus_num(int give_surplus_num) {
        this.give_surplus_num = give_surplus_num;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_introduce() {
        return goods_introduce;
    }

    public void setGoods_introduce(String goods_introduce) {
        this.goods_introduce = goods_introduce;
    }

    public String getGoods_subtitle() {
        return goods_subtitle;
    }

    public void setGoods_subtitle(String goods_subtitle) {
        this.goods_subtitle = goods_subtitle;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public float getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(float freight_price) {
        this.freight_price = freight_price;
    }

    public int getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(int praise_rate) {
        this.praise_rate = praise_rate;
    }

    public int getPromotion_is_give() {
        return promotion_is_give;
    }

    public void setPromotion_is_give(int promotion_is_give) {
        this.promotion_is_give = promotion_is_give;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public List<LadderPriceBean> getLadder_price() {
        return ladder_price;
    }

    public void setLadder_price(List<LadderPriceBean> ladder_price) {
        this.ladder_price = ladder_price;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Prints the fields in its own order and nests the toString of the activity, gift and ladder
     * lists. advertisement_photo, tag and price are not printed.
     */
    @Override
    public String toString() {
        return "GoodsDetail{" +
                "activity=" + activity +
                ", default_img='" + default_img + '\'' +
                ", freight_price=" + freight_price +
                ", gift=" + gift +
                ", give_achievement=" + give_achievement +
                ", give_condition=" + give_condition +
                ", give_integral=" + give_integral +
                ", give_mode=" + give_mode +
                ", is_use=" + is_use +
                ", inventory=" + inventory +
                ", give_surplus_num=" + give_surplus_num +
                ", goods_id=" + goods_id +
                ", goods_introduce='" + goods_introduce + '\'' +
                ", goods_subtitle='" + goods_subtitle + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", id=" + id +
                ", img='" + img + '\'' +
                ", shop_price=" + shop_price +
                ", ban_sales=" + ban_sales +
                ", praise_rate=" + praise_rate +
                ", promotion_is_give=" + promotion_is_give +
                ", sales_volume=" + sales_volume +
                ", market_price=" + market_price +
                ", ladder_price=" + ladder_price +
                '}';
    }

    /**
     * Holds promotion data for the item. Several price fields (achieve, reduce, spike and
     * discount) and several counts sit side by side, and nothing here picks between them or
     * derives one from another.
     */
    public static class ActivityBean {
        private float achieve_price;
        /**
         * Holds the raw value given to setActive_endtime; only the getter applies the factor of
         * 1000.
         */
        private  long active_endtime;
        private long active_starttime;
        private  String active_tag;
        private int goods_num;
        private int pr_id;
        private int pr_type;
        private String promotionRestriction;
        private float reduce_price;
        private int surplus_num;
        private String type_name;
        private int user_restriction_type;
        private float spike_price;
        private float discount_price;
        /**
         * discount_rate is an int while discount_price is a float, and neither is computed from
         * the other.
         */
        private int discount_rate;
        private int piece_num;
        private int integral;
        private String shipments_time;
        private int id;
        /**
         * Tiers of PromotionLadderBean; the list order is whatever was set, since nothing here
         * sorts it.
         */
        private List<PromotionLadderBean> promotionLadder;

        // stored in seconds, returned in milliseconds
        public long getActive_endtime() {
            // Multiplies in long arithmetic, so a stored 1500 reads back as 1500000. Passing a
            // getter result back into setActive_endtime would scale it a second time.
            return active_endtime*1000;
        }

        public void setActive_endtime(long active_endtime) {
            this.active_endtime = active_endtime;
        }

        /**
         * Returns the stored value without the factor of 1000 used for the end time, so the start
         * must be scaled before it is compared with getActive_endtime.
         */
        public long getActive_starttime() {
            return active_starttime;
        }

        public void setActive_starttime(long active_starttime) {
            this.active_starttime = active_starttime;
        }

        public String getActive_tag() {
            return active_tag;
        }

        public void setActive_tag(String active_tag) {
            this.active_tag = active_tag;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public int getPr_id() {
            return pr_id;
        }

        public void setPr_id(int pr_id) {
            this.pr_id = pr_id;
        }

        public int getPr_type() {
            return pr_type;
        }

        public void setPr_type(int pr_type) {
            this.pr_type = pr_type;
        }

        public String getPromotionRestriction() {
            return promotionRestriction;
        }

        public void setPromotionRestriction(String promotionRestriction) {
            this.promotionRestriction = promotionRestriction;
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

        public int getUser_restriction_type() {
            return user_restriction_type;
        }

        public void setUser_restriction_type(int user_restriction_type) {
            this.user_restriction_type = user_restriction_type;
        }

        public int getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(int discount_rate) {
            this.discount_rate = discount_rate;
        }

        public int getPiece_num() {
            return piece_num;
        }

        public void setPiece_num(int piece_num) {
            this.piece_num = piece_num;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getShipments_time() {
            return shipments_time;
        }

        public void setShipments_time(String shipments_time) {
            this.shipments_time = shipments_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<PromotionLadderBean> getPromotionLadder() {
            return promotionLadder;
        }

        public void setPromotionLadder(List<PromotionLadderBean> promotionLadder) {
            this.promotionLadder = promotionLadder;
        }

        public float getAchieve_price() {
            return achieve_price;
        }

        public void setAchieve_price(float achieve_price) {
            this.achieve_price = achieve_price;
        }

        public float getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(float discount_price) {
            this.discount_price = discount_price;
        }

        public float getReduce_price() {
            return reduce_price;
        }

        public void setReduce_price(float reduce_price) {
            this.reduce_price = reduce_price;
        }

        public float getSpike_price() {
            return spike_price;
        }

        public void setSpike_price(float spike_price) {
            this.spike_price = spike_price;
        }

        /**
         * Pairs an int ladder_number with an int ladder_price, both zero by default. Unlike
         * LadderPriceBean, this price cannot hold a fraction.
         */
        public static class PromotionLadderBean {
            private int ladder_number;
            private int ladder_price;

            public int getLadder_number() {
                return ladder_number;
            }

            public void setLadder_number(int ladder_number) {
                this.ladder_number = ladder_number;
            }

            public int getLadder_price() {
                return ladder_price;
            }

            public void setLadder_price(int ladder_price) {
                this.ladder_price = ladder_price;
            }

            @Override
            public String toString() {
                return "PromotionLadderBean{" +
                        "ladder_number=" + ladder_number +
                        ", ladder_price=" + ladder_price +
                        '}';
            }
        }

        /**
         * Prints active_endtime as stored rather than the scaled getter value. It labels integral
         * as integral_sum and wraps achieve_price and reduce_price in quotes even though they are
         * floats.
         */
        @Override
        public String toString() {
            return "ActivityBean{" +
                    "achieve_price='" + achieve_price + '\'' +
                    ", active_endtime=" + active_endtime +
                    ", active_starttime=" + active_starttime +
                    ", active_tag='" + active_tag + '\'' +
                    ", goods_num=" + goods_num +
                    ", pr_id=" + pr_id +
                    ", pr_type=" + pr_type +
                    ", promotionRestriction='" + promotionRestriction + '\'' +
                    ", reduce_price='" + reduce_price + '\'' +
                    ", surplus_num=" + surplus_num +
                    ", type_name='" + type_name + '\'' +
                    ", user_restriction_type=" + user_restriction_type +
                    ", spike_price=" + spike_price +
                    ", discount_price=" + discount_price +
                    ", discount_rate=" + discount_rate +
                    ", piece_num=" + piece_num +
                    ", integral_sum=" + integral +
                    ", shipments_time='" + shipments_time + '\'' +
                    ", id=" + id +
                    ", promotionLadder=" + promotionLadder +
                    '}';
        }
    }

    /**
     * Its two strings match the shape of GoodsPrivilegInfo.ActivityBean, but it is a separate
     * type, so a value of one cannot be assigned to the other.
     */
    public static class ActivitySBean {
        private String promotion_name;
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        @Override
        public String toString() {
            return "ActivitySBean{" +
                    "promotion_name='" + promotion_name + '\'' +
                    ", type_name='" + type_name + '\'' +
                    '}';
        }
    }

    /**
     * One quantity tier, with goods_nums as an int count and goods_price as a double. Nothing here
     * checks that tiers are ordered or that counts are positive.
     */
    public static class LadderPriceBean {
        private int goods_nums;
        private double goods_price;

        public int getGoods_nums() {
            return goods_nums;
        }

        public void setGoods_nums(int goods_nums) {
            this.goods_nums = goods_nums;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        @Override
        public String toString() {
            return "LadderPriceBean{" +
                    "goods_nums=" + goods_nums +
                    ", goods_price=" + goods_price +
                    '}';
        }
    }

    /**
     * A gift entry with image, title, id and spec text, each returned exactly as stored.
     */
    public static class GiftBean {
        private String default_img;
        private String goods_title;
        private int id;
        private String specAttribute;

        /**
         * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
         * empty constructor is what allows a GiftBean to be created with every field at its
         * default.
         */
        public GiftBean(){

        }
        /**
         * Assigns the four fields in parameter order, with id as the third argument between
         * goods_title and specAttribute.
         */
        public GiftBean(String default_img, String goods_title, int id, String specAttribute) {
            this.default_img = default_img;
            this.goods_title = goods_title;
            this.id = id;
            this.specAttribute = specAttribute;
        }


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
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
                    ", id=" + id +
                    ", specAttribute='" + specAttribute + '\'' +
                    '}';
        }
    }

}
