/*
 * Holds an activity's image, name, id and end time; the end time is kept as received and scaled to
 * milliseconds only when read.
 */
package com.melratix.shopping.net.bean;

public class OpenActivityBean {
//接口传过来的时间是秒

    private String act_img;
    private long end_time;
    private String gr_name;
    private int id;

    @Override
    public String toString() {
        return "OpenActivityBean{" +
                "act_img='" + act_img + '\'' +
                ", end_time='" + end_time + '\'' +
                ", gr_name='" + gr_name + '\'' +
                ", id=" + id +
                '}';
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public long getEnd_time() {
        // Scales on every read, so a stored 90 returns 90000, while toString shows the unscaled
        // 90.
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setEnd_time(String end_time) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, leaving
        // the old value in place.
        this.end_time = Long.parseLong(end_time);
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
}
