/*
 * Wraps one promotion record with its list of goods. The public getters read the snake_case fields
 * under camelCase names. getActId returns id, getActName returns promotion_name and getActType
 * returns pr_type. getEndTime and getActive_endtime both give active_endtime multiplied by 1000.
 * getCriticalValue chooses which field to return by comparing the type with constants in
 * ActivityResult. The nested GoodsBean maps its snake_case goods fields to camelCase getters in
 * the same way.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class CustomActGoodses {
    private String promotion_name;

    private float achieve_price;
    private long active_endtime;
    private int id;
    private int piece_num;
    private int pr_type;
    private float reduce_price;

    private int actId;
    private String actName;
    private int actType;
    private long endTime;
    private int fillValue;
    private int criticalValue;

    private List<GoodsBean> goodsList;
    private String act_img;

    public String getAdvertisement_photo() {
        return advertisement_photo;
    }

    public void setAdvertisement_photo(String advertisement_photo) {
        this.advertisement_photo = advertisement_photo;
    }

    private String advertisement_photo;

    /**
     * Returns the id field, so the value of actId never reaches callers through this getter.
     */
    public int getActId() {
        return id;

    }

    public String getActName() {

        return promotion_name;
    }

    public int getActType() {
        return pr_type;
    }

    /**
     * active_endtime is kept as received and scaled on read, so a stored 1700 is returned as
     * 1700000.
     */
    public long getActive_endtime() {
        return active_endtime * 1000l;
    }

    public float getCriticalValue() {
        // Returns reduce_price for type ACTIVITY_TYPE_XSMJ and piece_num widened to float for type
        // ACTIVITY_TYPE_DEXG. Any other type gives 0. For example, a DEXG record with piece_num 3
        // returns 3.0.
        return getActType() == ActivityResult.ACTIVITY_TYPE_XSMJ ? reduce_price : getActType() == ActivityResult.ACTIVITY_TYPE_DEXG ? piece_num : 0;
    }

    /**
     * Delegates to getActive_endtime, so both getters always return the same millisecond value.
     */
    public long getEndTime() {
        return getActive_endtime();
    }

    /**
     * Returns achieve_price, not the int fillValue field.
     */
    public float getFillValue() {
        return achieve_price;
    }

    public List<GoodsBean> getGoodsBeanList() {
        return goodsList;
    }
    /**
     * Looks up the tag text for pr_type through ActivityResult.getActivityTag.
     */
    private String activityTag(){
        return ActivityResult.getActivityTag(pr_type);
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    @Override
    public String toString() {
        // Prints active_endtime unscaled and leaves out act_img and advertisement_photo.
        return "CustomActGoodses{" +
                "achieve_price=" + achieve_price +
                ", active_endtime='" + active_endtime + '\'' +
                ", goodsList=" + goodsList +
                ", id=" + id +
                ", piece_num=" + piece_num +
                ", pr_type=" + pr_type +
                ", reduce_price=" + reduce_price +
                ", promotion_name='" + promotion_name + '\'' +
                '}';
    }

    /**
     * One promoted goods item. Its getters read the snake_case fields: getId returns details_id,
     * getOldPrice returns market_price, getPrice returns shop_price and getGoodsImage returns
     * default_img.
     */
    public static class GoodsBean {
        private float shop_price;
        private float market_price;
        private int details_id;

        public String getAdvertisement_photo() {
            return advertisement_photo;
        }

        public void setAdvertisement_photo(String advertisement_photo) {
            this.advertisement_photo = advertisement_photo;
        }

        private String advertisement_photo;
        private String goods_title;
        private float price;
        private String default_img;
        private int id;
        private int integral_sum;
        private String actTag;
        private float discount_rate;
        private String goodsImage;
        private String goodsTitle;
        private float oldPrice;

        public String getActTag() {
            // Always returns an empty string and never reads the actTag field.
            return "";
        }

        public String getGoodsTitle() {
            return goods_title;
        }

        /**
         * The separate id field is never returned by any getter and shows up only in toString.
         */
        public int getId() {
            return details_id;
        }

        public float getOldPrice() {
            return market_price;
        }

        public float getPrice() {
            return shop_price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getGoodsImage() {
            return default_img;
        }


        public int getIntegral_sum() {
            return integral_sum;
        }

        public void setIntegral_sum(int integral_sum) {
            this.integral_sum = integral_sum;
        }

        public float getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(float discount_rate) {
            this.discount_rate = discount_rate;
        }

        @Override
        public String toString() {
            // Prints the raw snake_case fields, including both id and details_id.
            return "GoodsBean{" +
                    "shop_price=" + shop_price +
                    ", market_price=" + market_price +
                    ", goods_title='" + goods_title + '\'' +
                    ", details_id=" + details_id +
                    ", default_img='" + default_img + '\'' +
                    ", discount_rate=" + discount_rate +
                    ", integral_sum=" + integral_sum +
                    ", id=" + id +
                    '}';
        }
    }
}
