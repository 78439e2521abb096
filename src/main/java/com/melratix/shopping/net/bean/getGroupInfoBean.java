/*
 * Holds one group-buying record: an id, an is_directly flag, two int fields named tuxedo_num and
 * participate_num, and a float gr_price. It has plain getters and setters only, and none of them
 * check or convert their values.
 */
package com.melratix.shopping.net.bean;

public class getGroupInfoBean {

    private int id;
    private int is_directly;
    private int tuxedo_num;
    private int participate_num;
    private float gr_price;

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_directly() {
        return is_directly;
    }

    public void setIs_directly(int is_directly) {
        this.is_directly = is_directly;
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

    @Override
    public String toString() {
        // Wraps gr_price in single quotes as if it were text, although it is a float; is_directly
        // is printed as its raw int.
        return "getGroupInfoBean{" +
                "id=" + id +
                ", is_directly=" + is_directly +
                ", tuxedo_num=" + tuxedo_num +
                ", participate_num=" + participate_num +
                ", gr_price='" + gr_price + '\'' +
                '}';
    }
}
