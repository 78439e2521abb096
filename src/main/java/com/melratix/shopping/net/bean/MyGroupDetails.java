/*
 * Holds the data of one group-buy detail page: group timing and progress, payment, group and order
 * state codes, the receiver's address, a price breakdown and the participants as a list of the
 * nested UserBean. Most getters return the stored field unchanged. getClose_time, getSucceed_time,
 * getCluster_time and UserBean.getPart_time instead return the stored value multiplied by 1000,
 * while their setters store the raw value and toString prints it unscaled. No setter checks
 * ranges, codes or formats.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

//拼团详情页的数据:按地址和商品分
public class MyGroupDetails {

    /**
     * Stored as received. Only the getter scales it, so a stored 1500 reads back as 1500000.
     */
    private long                close_time;//订单未支付的订单的关闭时间；
    private int                 participate_num;//开团所需人数
    private int                 is_ladder;//是否阶梯拼团 0普通团 1阶梯团
    private String              order_num ;//订单编号
    private int                 tuxedo_num;//拼团人数
    /**
     * Kept as an int and scaled by 1000 on read in getCluster_time, unlike the long time fields
     * around it.
     */
    private int                 cluster_time;//成团剩余时间
    private String              colonel;//拼团团长
    private String              default_img;//商品图片 
    /**
     * Read through getSucceed_time, which scales by 1000 in long arithmetic like close_time.
     */
    private long                succeed_time;//成团时间

    /**支付状态:0未支付 1已支付 2支付失败 */
    private int                 payment_state;
    private int                 group_num ;//已参团人数
    /**拼团状态:0未开始 1进行中  2拼团成功  3拼团失败*/
    private int                 group_type;
    /**  int	详情状态：0待支付、1已支付、2支付失败、3拼团成功、4订单完成*/
    private int                 state;
    /**
     * Left unset, this reads 0, which the listed codes give as 已取消. payment_state, group_type and
     * state above also treat 0 as their first code, so an int that was never set is
     * indistinguishable from that code.
     */
    private int                 order_state;//订单状态:flt={0已取消 1待支付 2支付失败 3待成团 4拼团成功 5拼团失败 6待发货 7待收货 8已收货)
    private String              goods_name ;//商品名称
    private String              goodsSpec ;//商品规格
    /**
     * Held as plain text with no format check. toString includes it along with the name, phone and
     * address fields.
     */
    private String              idcardno_num ;//身份证
    private String              onorder_time ;//下单时间
    private String              real_name ;//收货人
    private String              name ;//地址名称
    private String              phone ;//收货电话
    private String              provice_name ;//收货地址：省
    private String              city_name ;//收货地址：市
    private String              county_name ;//收货地址：区
    private String              address ;//收货地址
    /**
     * None of the amounts below is computed from the others here. total_price, discount_price and
     * paid_price are stored as supplied, so changing one price field does not update the rest.
     */
    private float                goods_price ;//商品总金额
    private float                freight ;//快递续重费
    private float                user_discount ;//用户等级优惠
    /**
     * Unlike the float amounts around them, manual_discount, use_balance and use_coupons are ints.
     * Their setters accept only whole numbers, so any fraction must be dropped or rounded before
     * the value is set.
     */
    private int                 manual_discount ;//管理员手动调整
    private float                discount_price ;//优惠总金额
    private int                 use_balance ;//使用余额
    private int                 use_coupons ;//使用优惠劵
    private float                integral_price ;//积分优惠金额
    private float                total_price ;//订单总金额
    private float                paid_price ;//实支付金额
    private float                meet_price ;//我要凑单金额
    private String              pay_time ;//实支付时间
    private String              payment_num ;//支付交易号
    /**
     * Neither pr_state nor pr_id appears in toString.
     */
    private int                 pr_state ;
    private int                 pr_id ;
    private float                gr_price ;//单购价格
    /**
     * Null until setUser is called. The getter returns the same list reference that was set, so
     * changes made through it are seen by this object.
     */
    private List<UserBean>      user;//拼团用户数据

	public int getPr_id() {
        return pr_id;
    }

    public void setPr_id(int pr_id) {
        this.pr_id = pr_id;
    }

    public int getPayment_state() {
		return payment_state;
	}

	public void setPayment_state(int payment_state) {
		this.payment_state = payment_state;
	}


    public String getDefault_img() {
        return default_img;
    }

    public long getSucceed_time() {
        return succeed_time*1000;
    }

    public String getOnorder_time() {
        return onorder_time;
    }

    public String getPayment_num() {
        return payment_num;
    }
    
    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    /**
     * Stores the raw value. Passing back what getSucceed_time returned would scale it a second
     * time: 1500 becomes 1500000 on the first read and 1500000000 after the round trip.
     */
    public void setSucceed_time(long succeed_time) {
        this.succeed_time = succeed_time;
    }

    public void setOnorder_time(String onorder_time) {
        this.onorder_time = onorder_time;
    }

    public void setPayment_num(String payment_num) {
        this.payment_num = payment_num;
    }

    public long getClose_time() {
        return close_time*1000;
    }

    /**
     * As with succeed_time, feeding the getter's result back here multiplies the stored value by
     * 1000 again.
     */
    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public int getIs_ladder() {
        return is_ladder;
    }

    public void setIs_ladder(int is_ladder) {
        this.is_ladder = is_ladder;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getTuxedo_num() {
        return tuxedo_num;
    }

    public void setTuxedo_num(int tuxedo_num) {
        this.tuxedo_num = tuxedo_num;
    }

    /**
     * The multiplication is done in int. 90 reads back as 90000, but a stored value above 2147483
     * exceeds the int range and wraps around instead of growing.
     */
    public int getCluster_time() {
        return cluster_time*1000;
    }

    /**
     * Stores the raw int. Only the getter applies the factor of 1000.
     */
    public void setCluster_time(int cluster_time) {
        this.cluster_time = cluster_time;
    }

    public String getColonel() {
        return colonel;
    }

    public void setColonel(String colonel) {
        this.colonel = colonel;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getIdcardno_num() {
        return idcardno_num;
    }

    public void setIdcardno_num(String idcardno_num) {
        this.idcardno_num = idcardno_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public float getUser_discount() {
        return user_discount;
    }

    public void setUser_discount(float user_discount) {
        this.user_discount = user_discount;
    }

    public int getManual_discount() {
        return manual_discount;
    }

    public void setManual_discount(int manual_discount) {
        this.manual_discount = manual_discount;
    }

    public float getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(float discount_price) {
        this.discount_price = discount_price;
    }

    public int getUse_balance() {
        return use_balance;
    }

    public void setUse_balance(int use_balance) {
        this.use_balance = use_balance;
    }

    public int getUse_coupons() {
        return use_coupons;
    }

    public void setUse_coupons(int use_coupons) {
        this.use_coupons = use_coupons;
    }

    public float getIntegral_price() {
        return integral_price;
    }

    public void setIntegral_price(float integral_price) {
        this.integral_price = integral_price;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public float getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(float paid_price) {
        this.paid_price = paid_price;
    }

    public float getMeet_price() {
        return meet_price;
    }

    public void setMeet_price(float meet_price) {
        this.meet_price = meet_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPr_state() {
        return pr_state;
    }

    public void setPr_state(int pr_state) {
        this.pr_state = pr_state;
    }

    public float getGr_price() {
        return gr_price;
    }

    public void setGr_price(float gr_price) {
        this.gr_price = gr_price;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Prints every field except pr_state, pr_id, gr_price and user. Strings are wrapped in single
     * quotes, so a null string prints as 'null'. The three time fields appear unscaled, e.g.
     * close_time=1500 where the getter gives 1500000.
     */
    @Override
	public String toString() {
		return "MyGroupDetails{" +
				"close_time=" + close_time +
				", participate_num=" + participate_num +
				", is_ladder=" + is_ladder +
				", order_num='" + order_num + '\'' +
				", tuxedo_num=" + tuxedo_num +
				", cluster_time=" + cluster_time +
				", colonel='" + colonel + '\'' +
				", default_img='" + default_img + '\'' +
				", payment_state=" + payment_state +
				", group_num=" + group_num +
				", group_type=" + group_type +
				", state=" + state +
				", succeed_time=" + succeed_time +
				", order_state=" + order_state +
				", goods_name='" + goods_name + '\'' +
				", goodsSpec='" + goodsSpec + '\'' +
				", idcardno_num='" + idcardno_num + '\'' +
				", onorder_time='" + onorder_time + '\'' +
				", real_name='" + real_name + '\'' +
				", name='" + name + '\'' +
				", phone='" + phone + '\'' +
				", provice_name='" + provice_name + '\'' +
				", city_name='" + city_name + '\'' +
				", county_name='" + county_name + '\'' +
				", address='" + address + '\'' +
				", goods_price=" + goods_price +
				", freight=" + freight +
				", user_discount=" + user_discount +
				", manual_discount=" + manual_discount +
				", discount_price=" + discount_price +
				", use_balance=" + use_balance +
				", use_coupons=" + use_coupons +
				", integral_price=" + integral_price +
				", total_price=" + total_price +
				", paid_price=" + paid_price +
				", meet_price=" + meet_price +
				", pay_time='" + pay_time + '\'' +
				", payment_num='" + payment_num + '\'' +
				'}';
	}

	/**
	 * One participant in the group, held in the outer user list. Only part_time is transformed on
	 * read; the other getters return the stored values.
	 */
	public static class UserBean {

        private int                 id  ;
        private String              user_portrait  ;//用户头像
        /**
         * Unset, this reads 0, meaning 不是. A participant record without this value is therefore
         * treated as not being the leader.
         */
        private int                 is_colonel  ;//是否团长 0不是 1是
        private int                 part_time  ;//	参团时间
        private String              user_phone ;//用户手机号

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_portrait() {
            return user_portrait;
        }

        public void setUser_portrait(String user_portrait) {
            this.user_portrait = user_portrait;
        }

        public int getIs_colonel() {
            return is_colonel;
        }

        public void setIs_colonel(int is_colonel) {
            this.is_colonel = is_colonel;
        }

        /**
         * Returns the stored value × 1000, computed in long.
         */
        public long getPart_time() {
            return part_time*1000L;
        }

        /**
         * Stores the raw int. Because the getter multiplies by 1000L, the product is a long: 90
         * reads back as 90000, and even Integer.MAX_VALUE scales without overflow.
         */
        public void setPart_time(int part_time) {
            this.part_time = part_time;
        }
    }


}
