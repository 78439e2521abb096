/*
 * Holds one shipment record: a number, an int state, time and station strings, and the goods title
 * and image. No field is parsed or converted: express_time stays a String and express_state is a
 * raw int with no named values here.
 */
package com.melratix.shopping.net.bean;

public class LogsticsBean {
    private String express_num;
    /**
     * Any int is accepted; this class defines no meaning for particular values.
     */
    private int express_state;
    private String express_time;
    private String express_station;
    private String goods_title;
    private String goods_img;

    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public int getExpress_state() {
        return express_state;
    }

    public void setExpress_state(int express_state) {
        this.express_state = express_state;
    }

    public String getExpress_time() {
        return express_time;
    }

    public void setExpress_time(String express_time) {
        this.express_time = express_time;
    }

    public String getExpress_station() {
        return express_station;
    }

    public void setExpress_station(String express_station) {
        this.express_station = express_station;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    /**
     * Prints express_time without quotes, unlike the other string fields, so its text or null
     * appears bare in the output.
     */
    @Override
    public String toString() {
        return "LogsticsBean{" +
                "express_num='" + express_num + '\'' +
                ", express_state=" + express_state +
                ", express_time=" + express_time +
                ", express_station='" + express_station + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", goods_img='" + goods_img + '\'' +
                '}';
    }
}
