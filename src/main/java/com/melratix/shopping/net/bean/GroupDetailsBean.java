/*
 * Carries the detail data for one goods item: prices, stock and sales counts, texts, images and
 * time values, plus a list of OtherUserBean entries, each field reached through a plain getter and
 * setter pair. Three kinds of getter do more than return their field. getEnd_time and
 * getClose_time return 1000 times the stored value. getImgs builds a fresh list from the
 * comma-separated img string, or falls back to default_img when img is null. Nothing ties the
 * fields together: counts such as total_num, surplus_num, part_num and rob_num are stored as given
 * and never checked against one another.
 */
package com.melratix.shopping.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsBean {

    private String goods_title;
    private int id;
    private int goods_id;
    private String goods_subtitle;
    private String goods_introduce;
    /**
     * Prices are floats, so a value such as 0.1 is held only approximately; format them for
     * display and avoid exact equality checks between prices.
     */
    private float shop_price;
    private float market_price;
    private int sales_volume;
    private int comment_num;
    private String default_img;
    private float gr_price;
    private int tuxedo_num;
    private int total_num;
    private int surplus_num;
    private int part_num;
    private float absolutely;//团长立省（元）
    private String img;//轮播图组
    private int rob_num;
    private String img_tag;//商品标签
    private String gr_introduce;
    private String identification;
    private String br_name;
    /**
     * Stored exactly as set; only the getter applies the factor of 1000.
     */
    private long end_time;
    private String goodsSpec;
    private int goodsIsSuit;
    private int p_state;
    /**
     * Plain int with no range check, returned unchanged by its getter, as are goodsIsSuit and
     * p_state.
     */
    private int suit_goods_number;

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public String getImg_tag() {
        return img_tag;
    }

    public void setImg_tag(String img_tag) {
        this.img_tag = img_tag;
    }

    /**
     * Declared among the methods but kept unscaled like end_time; the getter multiplies it.
     */
    private int close_time;//拼团活动倒计时

    public int getPart_num() {
        return part_num;
    }

    public void setPart_num(int part_num) {
        this.part_num = part_num;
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

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_subtitle() {
        return goods_subtitle;
    }

    public void setGoods_subtitle(String goods_subtitle) {
        this.goods_subtitle = goods_subtitle;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getGoods_introduce() {
        return goods_introduce;
    }

    public void setGoods_introduce(String goods_introduce) {
        this.goods_introduce = goods_introduce;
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

    /**
     * Uses long arithmetic, so 3600 set here reads back as 3600000. Setter and getter are not
     * inverses: passing this result back into setEnd_time multiplies it by 1000 a second time.
     */
    public long getEnd_time() {
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getGr_introduce() {
        return gr_introduce;
    }

    public void setGr_introduce(String gr_introduce) {
        this.gr_introduce = gr_introduce;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getBr_name() {
        return br_name;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public int getRob_num() {
        return rob_num;
    }

    public void setRob_num(int rob_num) {
        this.rob_num = rob_num;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getGoodsIsSuit() {
        return goodsIsSuit;
    }

    public void setGoodsIsSuit(int goodsIsSuit) {
        this.goodsIsSuit = goodsIsSuit;
    }

    public int getP_state() {
        return p_state;
    }

    public void setP_state(int p_state) {
        this.p_state = p_state;
    }

    public float getAbsolutely() {
        return absolutely;
    }

    public void setAbsolutely(float absolutely) {
        this.absolutely = absolutely;
    }

    /**
     * Uses int arithmetic on the stored value, so 90 reads back as 90000. As with end_time,
     * feeding the result back into setClose_time scales it again.
     */
    public int getClose_time() {
        return close_time * 1000;
    }

    public void setClose_time(int close_time) {
        this.close_time = close_time;
    }

    /**
     * Never returns null. When img is null it returns a list holding only default_img, or an empty
     * list if that is null too. Otherwise it returns one entry per comma-separated piece of img.
     */
    public List<String> getImgs() {
        List<String> imgs = new ArrayList<>();
        if (this.img == null) {
            if (this.default_img != null) imgs.add(this.default_img);
        } else {
            // String.split drops trailing empty pieces but keeps inner ones: "a,b," gives [a, b],
            // while "a,,b" gives [a, "", b]. Pieces are not trimmed, so "a, b" yields " b" with a
            // leading space.
            String[] imgsStr = this.img.split(",");
            for (String str : imgsStr) {
                imgs.add(str);
            }
        }
        // A new list is built on every call, so callers may change it without touching img. It
        // also means repeated calls redo the split.
        return imgs;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Null until setOtherUser is called. The getter hands out the stored list itself, so changes
     * made through it are seen by every holder of this bean.
     */
    private List<OtherUserBean> otherUser;

    public List<OtherUserBean> getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(List<OtherUserBean> otherUser) {
        this.otherUser = otherUser;
    }

    public int getSuit_goods_number() {
        return suit_goods_number;
    }

    public void setSuit_goods_number(int suit_goods_number) {
        this.suit_goods_number = suit_goods_number;
    }

    /**
     * A per-user record holding an id, name, portrait, phone, lack_num, a close_time scaled by its
     * getter, and separate day, hour, minute and second fields.
     */
    public static class OtherUserBean {
        private int id;
        private String user_name;
        private String user_portrait;
        private int lack_num;
        private int close_time;
        private String user_phone;
        private int day;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_portrait() {
            return user_portrait;
        }

        public void setUser_portrait(String user_portrait) {
            this.user_portrait = user_portrait;
        }

        public int getLack_num() {
            return lack_num;
        }

        public void setLack_num(int lack_num) {
            this.lack_num = lack_num;
        }

        /**
         * Same int scaling as the outer close_time: 45 stored reads back as 45000.
         */
        public int getClose_time() {
            return close_time * 1000;
        }

        public void setClose_time(int close_time) {
            this.close_time = close_time;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        /**
         * day, hour, minute and second are stored independently; nothing here derives them from
         * close_time, so code that sets one must keep the others consistent itself.
         */
        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        /**
         * Declared after their accessors; field position has no effect in Java.
         */
        private int hour;
        private int minute;
        private int second;
    }
}
