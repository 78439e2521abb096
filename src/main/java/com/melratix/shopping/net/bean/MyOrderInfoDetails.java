/*
 * Holds the details of one order: prices, counts, recipient data, two timestamps and logistics
 * fields, plus nested static beans for the pickup store address, goods lines, gifts and the
 * delivery address. Apart from the order number, every field is filled only through its setter,
 * and each getter returns the stored value, except the two timestamp getters, which multiply it by
 * 1000. Identity rests on the order number alone, because equals and hashCode both read only num.
 * hasGift guards getGiftGoodsName, which joins gift titles for display.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * Money fields are float and counts are int, and nothing here checks ranges or sums across fields.
 * For example, no code computes paid_price from goods_price, freight and the discount fields, so
 * each must arrive already set.
 */
public class MyOrderInfoDetails {
    /**
     * 折扣价
     */
    private float discount_price;
    /**
     * 运费
     */
    private float freight;
    /**
     * 商品数量
     */
    private int goods_num;
    /**
     * 商品最终购买价格
     */
    private float goods_price;
    /**
     * 身份证号码
     */
    private String idcardno_num;
    /**
     * 积分转化为价格
     */
    private float integral_price;
    /**
     * 满赠
     */
    private float meet_price;
    /**
     * 收货人姓名
     */
    private String name;
    /**
     *  订单编号
     */
    private String num;
    /**
     *  下单时间（时间戳）
     */
    private long onorder_time;
    /**
     * 实际支付
     */
    private float paid_price;
    /**
     * 支付方式
     */
    private String payment_stream;
    /**
     * 支付完成时间
     */
    private long payment_time;
    /**
     * 收货人电话
     */
    private String phone;
    /**
     *  订单状态 0（待付款），1（待发货），2（待收货） ，3（完成）
     */
    private int order_state;

    /**
     * No code here ties this count to the size of waybillNumList: each is set on its own and can
     * disagree.
     */
    private int wayNum;//物流个数
    /**
     * 收货人（真实姓名）
     */
    private String real_name;
    /**
     * 发票类型 0（不需要）1（普通发票）2（增值发票）
     */
    private int receipt_type;
    private String source_type;
    /**
     * 预约满折
     */
    private float total_price;
    /**
     * 优惠劵
     */
    private float use_coupons;
    /**
     * 地址信息
     */
    private UserAddressBean user_address;
    /**
     * discount_type为1时的折扣
     */
    private float user_discount;
    /**
     * 	物流单号（格式  12:30:30）
     */
    private String waybill_num = "00:00:00";
    /**
     * 赠品列表
     */
    private List<GiftListBean> gift_list;
    /**
     * 商品列表
     */
    private List<GoodsListBean> goods_list;
    /**
     * 自提门店
     */
    private StoreAddressBean store_address;

    /**
     * Null until setWaybillNumList is called. It is read only through its getter and toString,
     * unlike waybill_num, which starts with a non-null default.
     */
    private List<String> waybillNumList;

    @Override
    public String toString() {
        // Nested beans print through their own toString, lists through List.toString, and unset
        // String or object fields print as the text null.
        return "MyOrderInfoDetails{" +
                "discount_price=" + discount_price +
                ", freight=" + freight +
                ", goods_num=" + goods_num +
                ", goods_price=" + goods_price +
                ", idcardno_num='" + idcardno_num + '\'' +
                ", integral_price=" + integral_price +
                ", meet_price=" + meet_price +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", onorder_time=" + onorder_time +
                ", paid_price=" + paid_price +
                ", payment_stream='" + payment_stream + '\'' +
                ", payment_time=" + payment_time +
                ", phone='" + phone + '\'' +
                ", order_state=" + order_state +
                ", wayNum=" + wayNum +
                ", real_name='" + real_name + '\'' +
                ", receipt_type=" + receipt_type +
                ", source_type='" + source_type + '\'' +
                ", total_price=" + total_price +
                ", use_coupons=" + use_coupons +
                ", user_address=" + user_address +
                ", user_discount=" + user_discount +
                ", waybill_num='" + waybill_num + '\'' +
                ", gift_list=" + gift_list +
                ", goods_list=" + goods_list +
                ", store_address=" + store_address +
                ", waybillNumList=" + waybillNumList +
                '}';
    }

    /**
     * Returns the raw int with no check against the states listed on the field, so an unlisted
     * value passes straight through.
     */
    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    /**
     * Leaves num null, so all instances built this way and never given a number are equal to each
     * other and share hash code 0.
     */
    public MyOrderInfoDetails() {
    }

    /**
     * A null list and an empty list both count as having no gifts, so callers need not check for
     * null first.
     */
    public boolean hasGift() {
        return gift_list != null && !gift_list.isEmpty();
    }

    /**
     * Builds one display string of gift titles, one per line, in list order. With three gifts
     * titled A, B and C the result is A, newline, B, newline, C, with no trailing newline.
     */
    public String getGiftGoodsName(){
        // With no gifts the result is null rather than an empty string, so callers must handle
        // null.
        if(!hasGift())return null;
        // A single gift returns its title unchanged, so a null title yields null here.
        if(gift_list.size()==1){
            return gift_list.get(0).getGoods_title();
        }else{
            StringBuffer sb = new StringBuffer();
            // Each title is appended as it stands. A null title in a list of two or more is
            // appended by StringBuffer as the text null.
            for (int i = 0; i < gift_list.size(); i++) {
                sb.append(gift_list.get(i).getGoods_title());
                // Adds the separator only between entries, which is why the last index is skipped.
                if(i!=gift_list.size()-1){
                    sb.append("\n");
                }
            }
            if(sb.length() >0){
                return sb.toString();
            }
            return null;
        }
    }

    /**
     * Sets only num, so this instance works as a lookup key. For example, list.indexOf(new
     * MyOrderInfoDetails("123")) finds a full order whose num is "123", because equals reads
     * nothing else.
     */
    public MyOrderInfoDetails(String orderNum){
        this.num = orderNum;
    }

    public float getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(float discount_price) {
        this.discount_price = discount_price;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getIdcardno_num() {
        return idcardno_num;
    }

    public void setIdcardno_num(String idcardno_num) {
        this.idcardno_num = idcardno_num;
    }

    public float getIntegral_price() {
        return integral_price;
    }

    public void setIntegral_price(float integral_price) {
        this.integral_price = integral_price;
    }

    public float getMeet_price() {
        return meet_price;
    }

    public void setMeet_price(float meet_price) {
        this.meet_price = meet_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Scales the stored value by 1000 on every read. A stored 1500 comes back as 1500000, so a
     * value stored in seconds is returned in milliseconds.
     */
    public long getOnorder_time() {
        return onorder_time*1000;
    }

    /**
     * Stores the value unscaled, so passing a getter result back in multiplies it by 1000 a second
     * time.
     */
    public void setOnorder_time(long onorder_time) {
        this.onorder_time = onorder_time;
    }

    public float getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(float paid_price) {
        this.paid_price = paid_price;
    }

    public String getPayment_stream() {
        return payment_stream;
    }

    public void setPayment_stream(String payment_stream) {
        this.payment_stream = payment_stream;
    }

    /**
     * Same scaling as getOnorder_time: a stored 42 is returned as 42000.
     */
    public long getPayment_time() {
        return payment_time*1000;
    }

    /**
     * Stored unscaled, like setOnorder_time, so a get-then-set round trip is not neutral.
     */
    public void setPayment_time(long payment_time) {
        this.payment_time = payment_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(int receipt_type) {
        this.receipt_type = receipt_type;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public float getUse_coupons() {
        return use_coupons;
    }

    public void setUse_coupons(float use_coupons) {
        this.use_coupons = use_coupons;
    }

    public MyOrderInfoDetails.UserAddressBean getUser_address() {
        return user_address;
    }

    public void setUser_address(MyOrderInfoDetails.UserAddressBean user_address) {
        this.user_address = user_address;
    }

    public float getUser_discount() {
        return user_discount;
    }

    public void setUser_discount(float user_discount) {
        this.user_discount = user_discount;
    }

    /**
     * Before any call to setWaybill_num this returns the field's initial value, not null. The
     * setter accepts null and replaces that default.
     */
    public String getWaybill_num() {
        return waybill_num;
    }

    public void setWaybill_num(String waybill_num) {
        this.waybill_num = waybill_num;
    }

    public List<GiftListBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftListBean> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this order.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public StoreAddressBean getStore_address() {
        return store_address;
    }

    public void setStore_address(StoreAddressBean store_address) {
        this.store_address = store_address;
    }

    public List<String> getWaybillNumList() {
        return waybillNumList;
    }

    public void setWaybillNumList(List<String> waybillNumList) {
        this.waybillNumList = waybillNumList;
    }

    public int getWayNum() {
        return wayNum;
    }

    public void setWayNum(int wayNum) {
        this.wayNum = wayNum;
    }

    /**
     * Equality rests only on the order number: two instances with different prices or lists are
     * equal when their num values match.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj ==null)return false;
        // instanceof also admits subclasses, so a subclass instance with the same num compares
        // equal.
        if(obj instanceof MyOrderInfoDetails){
            MyOrderInfoDetails bean = (MyOrderInfoDetails) obj;
            // Two instances whose num is null are equal to each other, which matches hashCode
            // returning 0 for both.
            if(num ==null ){
                return bean.getNum()==null;

            }
            // String.equals returns false when the other number is null, so a set number never
            // equals an unset one.
            return num.equals(bean.getNum());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes num alone, matching equals. Instances kept in a HashSet or used as HashMap keys
        // must not have their num changed while stored, or lookups will miss them.
        return num == null ? 0 : num.hashCode();
    }


    /**
     * Pickup store location, held by store_address. Nothing here derives st_name from the other
     * three names, so each is set on its own.
     */
    public static class StoreAddressBean {
        /**
         * city_name : 伊犁哈萨克自治州
         * county_name : 伊宁县
         * provice_name : 新疆维吾尔自治区
         * st_name : 新疆维吾尔自治区/伊犁哈萨克自治州/伊宁县
         */

        private String city_name;
        private String county_name;
        private String provice_name;
        private String st_name;

        @Override
        public String toString() {
            return "StoreAddressBean{" +
                    "city_name='" + city_name + '\'' +
                    ", county_name='" + county_name + '\'' +
                    ", provice_name='" + provice_name + '\'' +
                    ", st_name='" + st_name + '\'' +
                    '}';
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public String getProvice_name() {
            return provice_name;
        }

        public void setProvice_name(String provice_name) {
            this.provice_name = provice_name;
        }

        public String getSt_name() {
            return st_name;
        }

        public void setSt_name(String st_name) {
            this.st_name = st_name;
        }
    }

    /**
     * One line of purchased goods, held in goods_list.
     */
    public static class GoodsListBean {
        /**
         * id : 16
         * details_id : 6
         * goods_title : 活动商品3
         * norms : 商品规格
         * number : 2
         * price : 0.00
         */

        private int id;
        private String default_img;
        private int details_id;
        private String goods_title;
        private String norms;
        /**
         * The quantity for this line only. No code here adds these up into the order's goods_num.
         */
        private int number;
        /**
         * Stored as float like the order's money fields. The sample value with two decimals
         * becomes a plain float with no fixed scale.
         */
        private float price;

        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "id=" + id +
                    ", default_img='" + default_img + '\'' +
                    ", details_id=" + details_id +
                    ", goods_title='" + goods_title + '\'' +
                    ", norms='" + norms + '\'' +
                    ", number=" + number +
                    ", price=" + price +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getDetails_id() {
            return details_id;
        }

        public void setDetails_id(int details_id) {
            this.details_id = details_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getNorms() {
            return norms;
        }

        public void setNorms(String norms) {
            this.norms = norms;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }

    /**
     * One gift entry. getGiftGoodsName reads only its title.
     */
    public static class GiftListBean {
        /**
         * goods_title : 商品xxxx
         * norms : s万宁
         */

        private String goods_title;
        private String norms;

        @Override
        public String toString() {
            // Log output carries the label GiftList2Bean rather than this class's name, so search
            // logs for that label.
            return "GiftList2Bean{" +
                    "goods_title='" + goods_title + '\'' +
                    ", norms='" + norms + '\'' +
                    '}';
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getNorms() {
            return norms;
        }

        public void setNorms(String norms) {
            this.norms = norms;
        }
    }

    /**
     * Delivery address, held by user_address. Unlike StoreAddressBean it carries a street-level
     * address and no combined path field.
     */
    public static class UserAddressBean {
        /**
         * address : 电车公位于
         * city_name : 嘉峪关
         * county_name : xxxx
         * provice_name : 北京
         */

        private String address;
        /**
         * City, county and province are separate strings, and nothing here checks that they belong
         * together.
         */
        private String city_name;
        private String county_name;
        private String provice_name;

        @Override
        public String toString() {
            return "UserAddressBean{" +
                    "address='" + address + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", county_name='" + county_name + '\'' +
                    ", provice_name='" + provice_name + '\'' +
                    '}';
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public String getProvice_name() {
            return provice_name;
        }

        public void setProvice_name(String provice_name) {
            this.provice_name = provice_name;
        }
    }
}
