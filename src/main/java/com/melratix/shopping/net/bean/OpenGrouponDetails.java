/*
 * Holds the details of one group-buy offer as plain fields, with getters and setters that store
 * and return values unchanged except in two places. getEnd_time scales the stored end_time by
 * 1000. is_ladder() turns the ladder flag into a boolean, while getIs_ladder still returns the raw
 * int. Two nested types carry list entries: LadderPriceBean pairs a price with a head count for
 * each tier, and OnlyAttributeBean pairs an attribute name with its value. Nothing here validates,
 * sorts or copies the lists, and they stay null until their setters run.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class OpenGrouponDetails {
    private String br_name;
    private int cluster_limit;  //满多少人成团
    /**
     * Kept exactly as it was set; only getEnd_time multiplies it by 1000, and toString prints this
     * raw value.
     */
    private long end_time;
    private float freight_price;
    private String goodsSpec;
    private int goods_id;
    private String goods_img;
    private String goods_introduce;
    private String goods_name;
    private String goods_title;
    private String gr_introduce;
    private String gr_name;
    private float gr_price;
    private int id;
    private String identification;
    private int is_ladder;  //0.不是阶梯团，1.是阶梯团
    /**
     * Null until setLadder_price is called; the tiers are neither checked nor ordered here, so
     * callers get them in whatever order they were set.
     */
    private List<LadderPriceBean> ladder_price;
    private String goods_subtitle;//商品副标题
    private int restrict_num;//限购
    private float market_price;

    /**
     * An int returned unscaled by getStart_time, whereas getEnd_time multiplies its field by 1000,
     * so compare the two only after allowing for that factor.
     */
    private int start_time;
    private int surplus_num;
    private int total_num;
    private int tuxedo_num;//已拼团数量
    /**
     * Null until setOnly_attribute is called; entries are kept in the order given.
     */
    private List<OnlyAttributeBean> only_attribute;


    public String getGoods_subtitle() {
        return goods_subtitle;
    }

    public void setGoods_subtitle(String goods_subtitle) {
        this.goods_subtitle = goods_subtitle;
    }

    public int getRestrict_num() {
        return restrict_num;
    }

    public void setRestrict_num(int restrict_num) {
        this.restrict_num = restrict_num;
    }

    /**
     * Returns the raw flag as stored; use is_ladder() when a boolean is wanted.
     */
    public int getIs_ladder() {
        return is_ladder;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getBr_name() {
        return br_name;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public int getCluster_limit() {
        return cluster_limit;
    }

    public void setCluster_limit(int cluster_limit) {
        this.cluster_limit = cluster_limit;
    }

    public long getEnd_time() {
        // The scaling happens on every read and is never written back, so repeated calls agree: a
        // stored 1500 returns 1500000 each time.
        return end_time * 1000L;
    }

    /**
     * Stores the value unscaled, so a value already taken from getEnd_time must not be passed back
     * here, or it would be multiplied by 1000 a second time.
     */
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public float getFreight_price() {
        return freight_price;
    }

    public float getGr_price() {
        return gr_price;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_introduce() {
        return goods_introduce;
    }

    public void setGoods_introduce(String goods_introduce) {
        this.goods_introduce = goods_introduce;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGr_introduce() {
        return gr_introduce;
    }

    public void setGr_introduce(String gr_introduce) {
        this.gr_introduce = gr_introduce;
    }

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public boolean is_ladder() {
        // Only exactly 1 counts as a ladder offer; 0, 2, -1 or any other value gives false.
        return is_ladder == 1;
    }

    public void setIs_ladder(int is_ladder) {
        this.is_ladder = is_ladder;
    }

    public void setFreight_price(float freight_price) {
        this.freight_price = freight_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    public List<LadderPriceBean> getLadder_price() {
        return ladder_price;
    }

    public void setLadder_price(List<LadderPriceBean> ladder_price) {
        this.ladder_price = ladder_price;
    }

    public List<OnlyAttributeBean> getOnly_attribute() {
        return only_attribute;
    }

    public void setOnly_attribute(List<OnlyAttributeBean> only_attribute) {
        this.only_attribute = only_attribute;
    }

    @Override
    public String toString() {
        // Prints end_time as stored rather than the scaled getEnd_time value; the two lists print
        // through List.toString, and since neither nested bean overrides toString, each entry
        // shows as class name and hash code.
        return "OpenGrouponDetails{" +
                "br_name='" + br_name + '\'' +
                ", cluster_limit=" + cluster_limit +
                ", end_time=" + end_time +
                ", freight_price=" + freight_price +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", goods_id=" + goods_id +
                ", goods_img='" + goods_img + '\'' +
                ", goods_introduce='" + goods_introduce + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", gr_introduce='" + gr_introduce + '\'' +
                ", gr_name='" + gr_name + '\'' +
                ", gr_price=" + gr_price +
                ", id=" + id +
                ", identification='" + identification + '\'' +
                ", is_ladder=" + is_ladder +
                ", goods_subtitle='" + goods_subtitle + '\'' +
                ", restrict_num=" + restrict_num +
                ", market_price=" + market_price +
                ", start_time=" + start_time +
                ", surplus_num=" + surplus_num +
                ", total_num=" + total_num +
                ", tuxedo_num=" + tuxedo_num +
                ", ladder_price=" + ladder_price +
                ", only_attribute=" + only_attribute +
                '}';
    }

    /**
     * only_attribute : [{"attr_name":"产地","attr_value":"测试"},{"attr_name":"快递","attr_value":"顺丰"}]
     */
    public static class OnlyAttributeBean {
        /**
         * attr_name : 产地
         * attr_value : 测试
         */

        private String attr_name;
        private String attr_value;

        /**
         * Must stay: declaring the two-argument constructor removes Java's implicit no-argument
         * one, so without this only new OnlyAttributeBean(name, value) could create instances.
         */
        public OnlyAttributeBean() {
        }

        /**
         * Sets both fields at once with no null or empty checks; either may be null.
         */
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

    /**
     * ladder_price : [{"gr_price":50,"people_num":2},{"gr_price":40,"people_num":3},{"gr_price":30,"people_num":4}]
     */


    public static class LadderPriceBean {
        /**
         * gr_price : 50.0
         * people_num : 2
         */

        private float gr_price;
        /**
         * Head count that this tier's gr_price belongs to; the outer gr_price and cluster_limit
         * are not derived from these tiers anywhere in this class.
         */
        private int people_num;

        public float getGr_price() {
            return gr_price;
        }

        public void setGr_price(float gr_price) {
            this.gr_price = gr_price;
        }

        public int getPeople_num() {
            return people_num;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }
    }
}
