/*
 * Holds a goods detail record with price, count and time fields, plus three nested lists: image
 * entries, ladder price tiers and name/value attributes, each held by a small static class. Every
 * getter returns exactly what its setter stored, and nothing is converted, derived or checked. As
 * a result, times stay as int values and most prices stay as Strings. Nested lists are kept by
 * reference, and toString prints them through the nested classes, which define no toString of
 * their own.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class PartGrouponGoodsDetailsBean {


    private String br_name;
    private int cluster_limit;
    /**
     * cluster_time, start_time and end_time are int values with no unit conversion here. A caller
     * scaling them to milliseconds must widen to long first: 3000000 * 1000 overflows int, while
     * 3000000L * 1000 gives 3000000000.
     */
    private int cluster_time;
    private String default_img;
    private int end_time;
    /**
     * The price-like fields freight_price, gr_price and shop_price are Strings, so arithmetic on
     * them needs parsing that handles null or non-numeric text.
     */
    private String freight_price;
    private int goods_id;
    private String goods_introduce;
    private String goods_name;
    private String goods_title;
    /**
     * gr_id, group_id and id are three separate integer ids kept side by side. None is derived
     * from another, and each defaults to 0 when unset.
     */
    private int gr_id;
    private String gr_introduce;
    private String gr_price;
    private int group_id;
    private int id;
    private String identification;
    /**
     * This is a plain int left as received, and it is never checked against ladder_price. A caller
     * reading the tiers should therefore handle a null or empty list whatever this flag holds.
     */
    private int is_ladder;
    /**
     * open_time is a String while the other time fields are int, and no parsing happens here.
     */
    private String open_time;
    private int participate_num;
    private int restrict_num;
    private String shop_price;
    private int start_time;
    private int surplus_num;
    private int total_num;
    private int tuxedo_num;
    /**
     * The lists are null until set. Their getters return the stored list itself, so changes made
     * through a returned list show up in this bean.
     */
    private List<ImgBean> img;
    private List<LadderPriceBean> ladder_price;
    private List<OnlyAttributeBean> only_attribute;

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

    public int getCluster_time() {
        return cluster_time;
    }

    public void setCluster_time(int cluster_time) {
        this.cluster_time = cluster_time;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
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

    public int getGr_id() {
        return gr_id;
    }

    public void setGr_id(int gr_id) {
        this.gr_id = gr_id;
    }

    public String getGr_introduce() {
        return gr_introduce;
    }

    public void setGr_introduce(String gr_introduce) {
        this.gr_introduce = gr_introduce;
    }

    public String getGr_price() {
        return gr_price;
    }

    public void setGr_price(String gr_price) {
        this.gr_price = gr_price;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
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

    public int getIs_ladder() {
        return is_ladder;
    }

    public void setIs_ladder(int is_ladder) {
        this.is_ladder = is_ladder;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public int getRestrict_num() {
        return restrict_num;
    }

    public void setRestrict_num(int restrict_num) {
        this.restrict_num = restrict_num;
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

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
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
        // Concatenation calls toString on the three lists. The nested classes do not override
        // toString, so each element prints as its default class name and hash code rather than its
        // fields.
        return "PartGrouponGoodsDetailsBean{" +
                "br_name='" + br_name + '\'' +
                ", cluster_limit=" + cluster_limit +
                ", cluster_time=" + cluster_time +
                ", default_img='" + default_img + '\'' +
                ", end_time=" + end_time +
                ", freight_price='" + freight_price + '\'' +
                ", goods_id=" + goods_id +
                ", goods_introduce='" + goods_introduce + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", gr_id=" + gr_id +
                ", gr_introduce='" + gr_introduce + '\'' +
                ", gr_price='" + gr_price + '\'' +
                ", group_id=" + group_id +
                ", id=" + id +
                ", identification='" + identification + '\'' +
                ", is_ladder=" + is_ladder +
                ", open_time='" + open_time + '\'' +
                ", participate_num=" + participate_num +
                ", restrict_num=" + restrict_num +
                ", shop_price='" + shop_price + '\'' +
                ", start_time=" + start_time +
                ", surplus_num=" + surplus_num +
                ", total_num=" + total_num +
                ", tuxedo_num=" + tuxedo_num +
                ", img=" + img +
                ", ladder_price=" + ladder_price +
                ", only_attribute=" + only_attribute +
                '}';
    }

    /**
     * Wraps a single imgurl string, with no other state.
     */
    public static class ImgBean {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }


    /**
     * One price tier pairs an int gr_price with people_num, unlike the String gr_price of the
     * outer class. Tiers keep whatever order the list was given, since nothing here sorts them.
     */
    public static class LadderPriceBean {

        private int gr_price;
        private int people_num;

        public int getGr_price() {
            return gr_price;
        }

        public void setGr_price(int gr_price) {
            this.gr_price = gr_price;
        }

        public int getPeople_num() {
            return people_num;
        }

        public void setPeople_num(int people_num) {
            this.people_num = people_num;
        }
    }

    /**
     * A name/value pair of Strings. It is a different type from
     * OpenGrouponDetails.OnlyAttributeBean, which PartGrouponDetails uses, despite the same simple
     * name.
     */
    public static class OnlyAttributeBean {

        private String attr_name;
        private String attr_value;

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
