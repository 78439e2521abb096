/*
 * Holds one join record: goods title, image and prices, group id, close time, remaining count, a
 * colonel flag and a list of UserBean entries, each with its own colonel value and portrait. The
 * Gson annotation binds the user list to the JSON key "user". getClose_time returns 1000 times the
 * stored value; every other getter returns its field unchanged.
 */
package com.melratix.shopping.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinPartInfoBean {

    /**
     * Camel case unlike the other fields. Without an annotation, Gson reads it under exactly the
     * key cloudsSum.
     */
    private int cloudsSum;
    private String default_img;
    private float market_price;
    private int id;
    private int colonel;//开团者 1是 0不是

    /**
     * The key matches the field name, so this only matters on a rename: with the annotation in
     * place the JSON key stays "user", without it the key would follow the new field name.
     */
    @SerializedName("user")
    private List<UserBean> user;

    private int tuxedo_num;
    private int group_id;
    private String colonel_user_portrait;
    private int close_time;
    private float gr_price;
    private int surplus_user;
    private String goods_title;

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }


    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColonel() {
        return colonel;
    }

    public void setColonel(int colonel) {
        this.colonel = colonel;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    public float getGr_price() {
        return gr_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * Int arithmetic: a stored 300 reads back as 300000. Passing the result back into
     * setClose_time scales it twice.
     */
    public int getClose_time() {
        return close_time * 1000;
    }

    public void setClose_time(int close_time) {
        this.close_time = close_time;
    }

    public int getSurplus_user() {
        return surplus_user;
    }

    public void setSurplus_user(int surplus_user) {
        this.surplus_user = surplus_user;
    }

    public int getCloudsSum() {
        return cloudsSum;
    }

    public void setCloudsSum(int cloudsSum) {
        this.cloudsSum = cloudsSum;
    }

    public String getColonel_user_portrait() {
        return colonel_user_portrait;
    }

    public void setColonel_user_portrait(String colonel_user_portrait) {
        this.colonel_user_portrait = colonel_user_portrait;
    }

    /**
     * Null when the parsed JSON has no "user" entry and setUser is never called; the getter
     * returns the stored list itself.
     */
    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * One user in the list: a colonel int and a portrait string, both returned unchanged.
     */
    public static class UserBean {
        private int colonel;
        private String user_portrait;

        public int getColonel() {
            return colonel;
        }

        public void setColonel(int colonel) {
            this.colonel = colonel;
        }

        public String getUser_portrait() {
            return user_portrait;
        }

        public void setUser_portrait(String user_portrait) {
            this.user_portrait = user_portrait;
        }
    }

}
