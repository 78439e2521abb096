/*
 * Carries one activity listing as flat fields: image, goods name, start and end times, two prices
 * of different types, a ladder marker, an id and two counts. It only stores and returns what
 * callers set and prints them in toString, with no conversion or checks.
 */
package com.melratix.shopping.net.bean;

public class OfficialActivityBean {
    private String default_img;
    /**
     * Returned exactly as stored; unlike OpenActivityBean, no scaling to milliseconds happens on
     * read.
     */
    private int end_time;
    private String goods_name;
    /**
     * gr_price is an int but shop_price below is a String, so comparing them needs shop_price
     * parsed first, for example "19.9" against 15.
     */
    private int gr_price;
    /**
     * A String rather than a boolean, so any text, an empty value or null can be stored.
     */
    private String is_ladder;
    private int pa_id;
    private int participate_num;
    private String shop_price;
    private int start_time;
    private int tuxedo_num;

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGr_price() {
        return gr_price;
    }

    public void setGr_price(int gr_price) {
        this.gr_price = gr_price;
    }

    public String getIs_ladder() {
        return is_ladder;
    }

    public void setIs_ladder(String is_ladder) {
        this.is_ladder = is_ladder;
    }

    public int getPa_id() {
        return pa_id;
    }

    public void setPa_id(int pa_id) {
        this.pa_id = pa_id;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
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

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    @Override
    public String toString() {
        // String fields appear in quotes and ints bare, so shop_price "9.9" prints as
        // shop_price='9.9' beside gr_price=8.
        return "OfficialActivityBean{" +
                "default_img='" + default_img + '\'' +
                ", end_time=" + end_time +
                ", goods_name='" + goods_name + '\'' +
                ", gr_price=" + gr_price +
                ", is_ladder='" + is_ladder + '\'' +
                ", pa_id=" + pa_id +
                ", participate_num=" + participate_num +
                ", shop_price='" + shop_price + '\'' +
                ", start_time=" + start_time +
                ", tuxedo_num=" + tuxedo_num +
                '}';
    }
}
