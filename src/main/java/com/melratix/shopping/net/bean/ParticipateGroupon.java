/*
 * Holds a record of images, names, ids, counts and time fields behind getters and setters. Three
 * getters derive their result rather than just returning a field: getEnd_time scales by 1000,
 * getClose_time falls back on getEnd_time, and getDefault_img chooses between two image fields.
 * getStart_time returns start_time as stored, without the *1000 applied to end_time.
 */
package com.melratix.shopping.net.bean;

import android.text.TextUtils;

public class ParticipateGroupon {


    private String act_img;
    private long close_time;
    private String colonel;
    private long end_time;
    private String goods_name;
    private String goods_title;
    /**
     * gr_img and default_img have no setters in this class, and only getDefault_img reads them.
     */
    private String gr_img;
    private String gr_name;
    private int group_id;
    /**
     * A plain int with no checks, which reads as 0 when unset.
     */
    private int group_type;
    private int id;
    private int participate_num;
    private long start_time;
    private int tuxedo_num;
    private String default_img;

    @Override
    public String toString() {
        // Prints the raw stored times and leaves out gr_img and default_img.
        return "ParticipateGroupon{" +
                "act_img='" + act_img + '\'' +
                ", close_time='" + close_time + '\'' +
                ", colonel='" + colonel + '\'' +
                ", end_time=" + end_time +
                ", goods='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", gr_name='" + gr_name + '\'' +
                ", group_id=" + group_id +
                ", group_type=" + group_type +
                ", id=" + id +
                ", participate_num=" + participate_num +
                ", start_time=" + start_time +
                ", tuxedo_num=" + tuxedo_num +
                '}';
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    // Seconds to milliseconds; falls back to the end time when no close time is set
    public long getClose_time() {
        // Example: with close_time 0 and end_time 90 the result is 90000, while with close_time 30
        // it is 30000. While close_time stays 0, setting end_time alone changes this result.
        return close_time == 0 ? getEnd_time() : (close_time * 1000);
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public String getColonel() {
        return colonel;
    }

    public void setColonel(String colonel) {
        this.colonel = colonel;
    }


    public long getEnd_time() {
        return end_time * 1000;
    }

    /**
     * The int argument widens into the long field, so end-time values set through this method must
     * fit in an int.
     */
    public void setEnd_time(int end_time) {
        this.end_time = end_time;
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

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public long getStart_time() {
        // Returned as stored, without the *1000 that getEnd_time and getClose_time apply, so match
        // units before comparing it with those values.
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    // Prefers the groupon image, falling back to the goods' default image
    public String getDefault_img() {
        // TextUtils.isEmpty is true for both null and the empty string, so either one makes the
        // result default_img, which may itself be null. Example: gr_img null with default_img
        // "a.png" gives "a.png", while a gr_img of "b.png" is returned whatever default_img holds.
        return TextUtils.isEmpty(gr_img) ? default_img : gr_img;
    }
}
