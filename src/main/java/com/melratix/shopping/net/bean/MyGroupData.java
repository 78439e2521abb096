/*
 * Holds one entry of the user's group-buy list as private fields, each read and written through a
 * plain getter and setter pair. No method converts, checks or derives anything, so each value read
 * back is exactly the one last set. Fields never set keep Java defaults: null for the strings and
 * 0 for the numbers.
 */
package com.melratix.shopping.net.bean;

//我的拼团列表中的数据
public class MyGroupData {
    private String              goods_title        ;//商品名称
    private String              num                ;//订单编号
    private String              payment_time       ;//支付时间；
    /**
     * The money fields are float, so amounts carry binary rounding. 0.1f, for example, is not
     * stored exactly, and a sum of several prices can differ slightly from the decimal total.
     */
    private float               paid_price           ;//实付款
    private float               freight            ;//运费
    private float                shop_price         ;//商品签约价
    private String              default_img        ;//商品图片
    private float                gr_price           ;//单购价
    /**
     * tuxedo_num, participate_num and group_num are stored independently. Nothing here keeps
     * group_num within participate_num or derives one count from another.
     */
    private int                tuxedo_num         ;//拼团人数
    private int                participate_num    ;//开团所需人数
    private int                group_num          ;//当前已参团人数；
    private int                id                 ;//拼团商品ID 
    /**
     * An object whose state was never set reads 0 here, the same code as 未开始. A missing value
     * therefore cannot be told apart from a group that has not started. Codes outside 0 to 3 are
     * kept without a check.
     */
    private int                p_state            ;//0未开始、1进行中、2拼团成功、3拼团失败
    private int                order_state        ;//订单状态
    private String              type_name          ;//商品所参与的拼团层级名的表示

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public float getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(float paid_price) {
        this.paid_price = paid_price;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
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

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getP_state() {
        return p_state;
    }

    public void setP_state(int p_state) {
        this.p_state = p_state;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
