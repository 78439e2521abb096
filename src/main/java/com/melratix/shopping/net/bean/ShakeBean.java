/*
 * Holds four prize-related values, a name, an image and two counts, with getters, setters and a
 * toString for logging.
 */
package com.melratix.shopping.net.bean;

public class ShakeBean {

    private String prizes_name;
    private String prizes_img;
    /**
     * Both counts are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * an explicit zero.
     */
    private int user_get_sum;
    private int surplus_get_num;

    public String getPrizes_img() {
        return prizes_img;
    }

    public void setPrizes_img(String prizes_img) {
        this.prizes_img = prizes_img;
    }

    public String getPrizes_name() {
        return prizes_name;
    }

    public void setPrizes_name(String prizes_name) {
        this.prizes_name = prizes_name;
    }

    public int getUser_get_sum() {
        return user_get_sum;
    }

    public void setUser_get_sum(int user_get_sum) {
        this.user_get_sum = user_get_sum;
    }

    public int getSurplus_get_num() {
        return surplus_get_num;
    }

    public void setSurplus_get_num(int surplus_get_num) {
        this.surplus_get_num = surplus_get_num;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, which differs from the order of the getters
        // above.
        return "ShakeBean{" +
                "prizes_name='" + prizes_name + '\'' +
                ", prizes_img='" + prizes_img + '\'' +
                ", user_get_sum=" + user_get_sum +
                ", surplus_get_num=" + surplus_get_num +
                '}';
    }
}
