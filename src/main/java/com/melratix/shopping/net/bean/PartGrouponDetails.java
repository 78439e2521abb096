/*
 * Holds a goods item's detail record with pricing, counts, time fields and an attribute list, as
 * fields behind getters and setters. Setters store raw values, but getStart_time and getEnd_time
 * multiply by 1000. getClose_time derives its result from close_time or, when that is 0, from
 * getEnd_time, so the close time depends on what was last set for both fields. toString prints the
 * raw stored numbers, so its times differ from the getters by a factor of 1000.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class PartGrouponDetails {

    private String goods_title;
    private int act_id;
    private int goods_id;
    private float gr_price;
    private int tuxedo_num;
    private int restrict_num;
    private int is_ladder;
    private int total_num;
    private int surplus_num;
    private long start_time;
    private long end_time;
    /**
     * cluster_time is kept and returned exactly as set, with no conversion to milliseconds, unlike
     * start_time and end_time.
     */
    private long cluster_time;
    private int cluster_limit;
    private String gr_introduce;
    private String goods_subtitle;
    private String market_price;
    /**
     * Because this is declared as Object, getDefault_img and getGoods_introduce hand back whatever
     * was stored. Callers must check the runtime type before treating it as a String or any other
     * type.
     */
    private Object default_img;
    private Object goods_introduce;
    private String goods_name;
    private String br_name;
    private String identification;
    private String goodsSpec;
    /**
     * This is an int here, while PartGrouponGoodsDetailsBean keeps freight_price as a String, so
     * copying between the two needs an explicit conversion.
     */
    private int freight_price;
    private int participate_num;
    private String goods_img;
    private int pr_id;
    private int group_id;
    /**
     * 0 is both the default and the value getClose_time treats specially, so a stored close time
     * of 0 cannot be told apart from an unset one.
     */
    private long close_time;
    /**
     * The element type comes from OpenGrouponDetails, not from the OnlyAttributeBean nested in
     * PartGrouponGoodsDetailsBean, so lists of the two types cannot be assigned to each other.
     */
    private List<OpenGrouponDetails.OnlyAttributeBean> only_attribute;
    /**
     * No method in this class assigns tag. Only getTag reads it, and toString prints it.
     */
    private String tag;

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    // Seconds to milliseconds; falls back to the end time when no close time is set
    public long getClose_time() {
        // Example: with close_time 0 and end_time 600 the result is 600000, while with close_time
        // 300 it is 300000 whatever end_time holds. The multiplication is done in long, so stored
        // values up to about 9.2e15 stay exact.
        return close_time == 0 ? getEnd_time() : (close_time * 1000);
    }

    public String getGoods_subtitle() {
        return goods_subtitle;
    }

    public void setGoods_subtitle(String goods_subtitle) {
        this.goods_subtitle = goods_subtitle;
    }

    /**
     * Takes the raw value, so passing back what getClose_time returned would be multiplied by 1000
     * again on the next read.
     */
    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public float getGr_price() {
        return gr_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    public int getRestrict_num() {
        return restrict_num;
    }

    public void setRestrict_num(int restrict_num) {
        this.restrict_num = restrict_num;
    }

    public int getIs_ladder() {
        return is_ladder;
    }

    public void setIs_ladder(int is_ladder) {
        this.is_ladder = is_ladder;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public long getStart_time() {
        // Example: setStart_time(45) followed by getStart_time() returns 45000. Feeding a getter
        // result back into the setter scales it twice.
        return start_time *1000;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        // This also feeds getClose_time whenever close_time is 0, so changing end_time alone can
        // change the close time reported.
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getCluster_time() {
        return cluster_time;
    }

    public void setCluster_time(long cluster_time) {
        this.cluster_time = cluster_time;
    }

    public int getCluster_limit() {
        return cluster_limit;
    }

    public void setCluster_limit(int cluster_limit) {
        this.cluster_limit = cluster_limit;
    }

    public String getGr_introduce() {
        return gr_introduce;
    }

    public void setGr_introduce(String gr_introduce) {
        this.gr_introduce = gr_introduce;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public Object getDefault_img() {
        return default_img;
    }

    public void setDefault_img(Object default_img) {
        this.default_img = default_img;
    }

    public Object getGoods_introduce() {
        return goods_introduce;
    }

    public void setGoods_introduce(Object goods_introduce) {
        this.goods_introduce = goods_introduce;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBr_name() {
        return br_name;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(int freight_price) {
        this.freight_price = freight_price;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getPr_id() {
        return pr_id;
    }

    public void setPr_id(int pr_id) {
        this.pr_id = pr_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public List<OpenGrouponDetails.OnlyAttributeBean> getOnly_attribute() {
        return only_attribute;
    }

    public void setOnly_attribute(List<OpenGrouponDetails.OnlyAttributeBean> only_attribute) {
        this.only_attribute = only_attribute;
    }

    @Override
    public String toString() {
        // Prints the stored fields, so start_time, end_time and close_time appear as set, without
        // the *1000 the getters apply. close_time shows 0 where getClose_time would report the end
        // time.
        return "PartGrouponDetails{" +
                "goods_title='" + goods_title + '\'' +
                ", act_id=" + act_id +
                ", goods_id=" + goods_id +
                ", gr_price=" + gr_price +
                ", tuxedo_num=" + tuxedo_num +
                ", restrict_num=" + restrict_num +
                ", is_ladder=" + is_ladder +
                ", total_num=" + total_num +
                ", surplus_num=" + surplus_num +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", cluster_time=" + cluster_time +
                ", cluster_limit=" + cluster_limit +
                ", gr_introduce='" + gr_introduce + '\'' +
                ", goods_subtitle='" + goods_subtitle + '\'' +
                ", market_price='" + market_price + '\'' +
                ", default_img=" + default_img +
                ", goods_introduce=" + goods_introduce +
                ", goods_name='" + goods_name + '\'' +
                ", br_name='" + br_name + '\'' +
                ", identification='" + identification + '\'' +
                ", goodsSpec='" + goodsSpec + '\'' +
                ", freight_price=" + freight_price +
                ", participate_num=" + participate_num +
                ", goods_img='" + goods_img + '\'' +
                ", pr_id=" + pr_id +
                ", group_id=" + group_id +
                ", close_time=" + close_time +
                ", only_attribute=" + only_attribute +
                ", tag=" + tag +
                '}';
    }

    public String getTag() {
        return tag;
    }


}
