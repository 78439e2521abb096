/*
 * Holds one goods entry with title, image, prices, stock counts, flags and start and end times,
 * each exposed through a getter and setter. Both time getters return 1000 times the stored value,
 * while toString prints the stored values, so a logged time and the getter's result differ by that
 * factor.
 */
package com.melratix.shopping.net.bean;

public class GroupListGoodsBean {
    private String goods_title;
    private long start_time;
    private long end_time;
    private int goods_id;
    private int id;
    private String gr_img;
    private int sales_volume;
    /**
     * Float like the other prices, so values are approximate; format before display.
     */
    private float market_price;

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    private String goods_subtitle;
    private float shop_price;
    private float gr_price;
    private int total_num;
    private int surplus_num;
    private int absolutely_num;   //下单人数
    /**
     * Kept as a raw int with no boolean getter; callers compare its value directly.
     */
    private int is_directly;
    private float absolutely;   //团长立省
    private String absolutely_str;   //立马开团字段

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    /**
     * Long arithmetic: a stored 60 reads back as 60000. Writing the getter's result back through
     * setStart_time multiplies it again.
     */
    public long getStart_time() {
        return start_time * 1000;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Same scaling as getStart_time, so end and start stay comparable with each other when both
     * are read through getters.
     */
    public long getEnd_time() {
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGr_img() {
        return gr_img;
    }

    public void setGr_img(String gr_img) {
        this.gr_img = gr_img;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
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

    public float getGr_price() {
        return gr_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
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

    public int getAbsolutely_num() {
        return absolutely_num;
    }

    public void setAbsolutely_num(int absolutely_num) {
        this.absolutely_num = absolutely_num;
    }

    public int getIs_directly() {
        return is_directly;
    }

    public void setIs_directly(int is_directly) {
        this.is_directly = is_directly;
    }

    public float getAbsolutely() {
        return absolutely;
    }

    public void setAbsolutely(float absolutely) {
        this.absolutely = absolutely;
    }

    public String getAbsolutely_str() {
        return absolutely_str;
    }

    public void setAbsolutely_str(String absolutely_str) {
        this.absolutely_str = absolutely_str;
    }

    /**
     * Meant for logging. It prints start_time and end_time unscaled, so a bean whose getStart_time
     * returns 60000 shows start_time=60. The float fields shop_price, gr_price and absolutely are
     * wrapped in single quotes as if they were text.
     */
    @Override
    public String toString() {
        return "GroupListGoodsBean{" +
                "goods_title='" + goods_title + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", goods_id=" + goods_id +
                ", id=" + id +
                ", gr_img='" + gr_img + '\'' +
                ", sales_volume=" + sales_volume +
                ", goods_subtitle='" + goods_subtitle + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", gr_price='" + gr_price + '\'' +
                ", total_num=" + total_num +
                ", surplus_num=" + surplus_num +
                ", absolutely_num=" + absolutely_num +
                ", is_directly=" + is_directly +
                ", absolutely='" + absolutely + '\'' +
                ", absolutely_str='" + absolutely_str + '\'' +
                '}';
    }
}
