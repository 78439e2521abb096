/*
 * Holds one order's detail data: delivery, evaluation, order and payment state codes, amounts and
 * counts, plus a gift_list of GiftListBean and a goods_list of GoodsListBean. Values go in through
 * setters and come out unchanged through getters, except getOnorder_time, which returns the stored
 * value multiplied by 1000. All three classes override toString. The outer toString appends both
 * lists, so each element is printed through its own toString.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

//已付款、待发货、直接取货等订单详情页
public class MyOrderInfoBean
{
	/**
	 * delivery_state	int	配送状态 0不一致 1部分发货 2发货完毕
	 * evaluate_state	int	评价状态 0不一致 1部分评价 2评价完毕
	 * freight	float	续重费+续程费之和
	 * goods_num	int	应付商品总数
	 * meet_price	float	店铺满减价(元)
	 * num	string	订单号
	 * onorder_time	long	下单时间
	 * order_state	int	订单状态
	 * payment_state	int	付款状态
	 * gift_list	array	赠品数据 array
	 * goods_list	array	商品数据 array
	 */
    private int         delivery_state  ;//配送状态 0不一致 1部分发货 2发货完毕
    /**
     * Both state fields default to 0, which here means 不一致, so an unset value and a real 0 look
     * the same.
     */
    private int         evaluate_state  ;//评价状态 0不一致 1部分评价 2评价完毕
    private float        freight         ;//续重费+续程费之和
    private int         goods_num       ;//应付商品总数
    /**
     * Float like freight, so the value carries binary rounding, and nothing here subtracts it from
     * any other amount.
     */
    private float        meet_price      ;//店铺满减价(元)
    private String      num             ;//订单号
    /**
     * Stored raw. getOnorder_time scales it by 1000 in long arithmetic, so 1500 reads back as
     * 1500000, while setOnorder_time and toString use the unscaled value.
     */
    private long        onorder_time    ;//下单时间
    private int         order_state     ;//订单状态
    private int         payment_state   ;//付款状态
    /**gift_list	array	赠品数据 array*/
    private List<GiftListBean> gift_list;
    /**商品数据 array*/
    private List<GoodsListBean> goods_list;
    /**
     * freight and meet_price are floats but printed inside single quotes as if they were strings.
     * A list that was never set prints as null; otherwise it prints through the list's own
     * toString, which for the standard lists calls each element's toString.
     */
    @Override
	public String toString() {
		return "MyOrderInfoBean{" +
				"delivery_state=" + delivery_state +
				", evaluate_state=" + evaluate_state +
				", freight='" + freight + '\'' +
				", goods_num=" + goods_num +
				", meet_price='" + meet_price + '\'' +
				", num='" + num + '\'' +
				", onorder_time=" + onorder_time +
				", order_state=" + order_state +
				", payment_state=" + payment_state +
				", gift_list=" + gift_list +
				", goods_list=" + goods_list +
				'}';
	}

	public int getDelivery_state() {
        return delivery_state;
    }

    public void setDelivery_state(int delivery_state) {
        this.delivery_state = delivery_state;
    }

    public int getEvaluate_state() {
        return evaluate_state;
    }

    public void setEvaluate_state(int evaluate_state) {
        this.evaluate_state = evaluate_state;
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

    public float getMeet_price() {
        return meet_price;
    }

    public void setMeet_price(float meet_price) {
        this.meet_price = meet_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getOnorder_time() {
        return onorder_time*1000;
    }

    public void setOnorder_time(long onorder_time) {
        this.onorder_time = onorder_time;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(int payment_state) {
        this.payment_state = payment_state;
    }

    public List<GiftListBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GiftListBean> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Returns the reference that was set, so edits to the returned list change this bean's data.
     */
    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * One gift line of the order, holding only a title and a spec string, with no quantity or
     * price.
     */
    public static class GiftListBean {

        private String  goods_title;//赠品名称
        private String  norms;//赠品规格;

        @Override
		public String toString() {
			return "GiftListBean{" +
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
     * One goods line, in which price is per unit and number is a count. Nothing in this class or
     * its parent multiplies them into a line total or checks that the numbers add up to goods_num.
     */
    public static class GoodsListBean {
        /**
         * default_img	string	商品图片
         * details_id	int	子订单id
         * goods_title	string	商品名称
         * norms	string 	规格
         * number	int	数量;
         * price float 	单价(元)
		 */
        private String default_img;
        private int                 details_id;
        private String              goods_title;
        private String              norms ;
        private int                 number;
        /**
         * Float, so a unit price such as 0.1 is held only approximately.
         */
        private float                price;

        /**
         * Prints default_img without quotes and the float price inside single quotes. Anything
         * reading this text must expect both forms.
         */
        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "default_img=" + default_img +
                    ", details_id=" + details_id +
                    ", goods_title='" + goods_title + '\'' +
                    ", norms='" + norms + '\'' +
                    ", number=" + number +
                    ", price='" + price + '\'' +
                    '}';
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
}
