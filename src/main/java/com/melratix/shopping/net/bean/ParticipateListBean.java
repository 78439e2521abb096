/*
 * Holds one participation-list record as plain mutable fields, each with a getter and setter that
 * read or write it with no checks or conversion. The field names follow the keys listed in the
 * class comment, so renaming a field breaks that match. toString prints all eleven fields for
 * logging and quotes the string ones.
 */
package com.melratix.shopping.net.bean;

public class ParticipateListBean {

    /**
     * colonel : 开团的人
     * end_time : 结束时间
     * goods_title : 拍卖标题
     * gr_img : 拍卖图片
     * gr_name : 活动名字
     * id : 拍卖 id
     * open_time : 开团时间
     * participate_num : 参团人的数量
     * start_time : 开始时间
     * user_nickname : 用户昵称
     * user_phone : 用户电话
     */

    private String colonel;
    /**
     * end_time and start_time are ints while open_time is a String, so the three time values
     * cannot be compared until open_time is converted.
     */
    private int end_time;
    private String goods_title;
    private String gr_img;
    private String gr_name;
    /**
     * id is a primitive int, so a record that never sets it reports 0 rather than null.
     */
    private int id;
    private String open_time;
    /**
     * participate_num defaults to 0 when unset, which cannot be told apart from an explicit count
     * of zero.
     */
    private int participate_num;
    private int start_time;
    private String user_nickname;
    /**
     * user_phone is held as a String, so leading zeros or symbols are kept exactly as stored,
     * which an integer type would drop.
     */
    private String user_phone;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are left bare; a null string field
        // prints as 'null' inside the quotes.
        return "ParticipateListBean{" +
                "colonel='" + colonel + '\'' +
                ", end_time=" + end_time +
                ", goods_title='" + goods_title + '\'' +
                ", gr_img='" + gr_img + '\'' +
                ", gr_name='" + gr_name + '\'' +
                ", id=" + id +
                ", open_time='" + open_time + '\'' +
                ", participate_num=" + participate_num +
                ", start_time=" + start_time +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_phone='" + user_phone + '\'' +
                '}';
    }

    public String getColonel() {
        return colonel;
    }

    public void setColonel(String colonel) {
        this.colonel = colonel;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGr_img() {
        return gr_img;
    }

    public void setGr_img(String gr_img) {
        this.gr_img = gr_img;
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

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
