/*
 * Holds order data: the receiver's name, phone and region fields, a set of price amounts, and
 * three item lists — exchange items in change, plain goods in goods_list and bundles in
 * suit_goods. Each item type has its own gift list and builds a display string of gift titles
 * through hasGift and getGiftGoodsName. isHasNotWanShui scans suit_goods and then goods_list for a
 * goods_type other than 1; the change list plays no part in that check. The three GiftBean types
 * are separate nested classes with the same fields, so a gift list typed for one item type cannot
 * be assigned to another.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class OrderInfoBean {
    /**
     * change : [{"id":62,"specAttribute":"规格：默认","shop_price":"9.80","goods_type":2,"norms_five":null,"default_img":"public/upload/goods/2382e1560e54fddfe37e5e01dcf8958f/054558fc7addb965f5215ba72ad1fa35.png","exchange_price":7,"details_id":159,"gift":null}]
     * user_integral : 90
     * freight_price : 10.00
     * id : 81
     * provice : 10000
     * provice_name : 北京
     * city : 110000
     * city_name : 市辖区
     * area : 110100
     * county_name : 东城区
     * goodsPrice : 100
     * integralPrice : 0 vip优惠金额
     * goods_list : [{"goods_title":"测试","id":"46","default_img":null,"goods_type":"1","specAttribute":"05","goods_number":1,"shop_price":10}]
     * suit_goods : []
     */
    private List<Change> change;
    private float freight_price;
    private int is_address;//地址是否有效
    private int id;
    private String name;
    private String phone;
    private String real_name;
    private String idcardno_num;
    /**
     * The region codes are Strings even where the sample shows numbers, so compare them with
     * equals, not ==, and parse them before any numeric use.
     */
    private String provice;
    private String provice_name;
    private String city;
    private String city_name;
    private String area;
    private String county_name;
    private String address;
    private int user_integral;
    private float goodsPrice;//商品总价（不含运费）
    private float integralPrice;//积分抵扣金额
    private float coupon_price;//优惠券抵扣金额（0为不可用）
    private float active_price;//活动优惠金额
    private int user_discount;//vip优惠折扣
    private float meet_price;//满减优惠


    /**
     * Null until set; isHasNotWanShui treats a null list and an empty one the same way.
     */
    private List<GoodsListBean> goods_list;
    /**
     * Null until set; scanned before goods_list by isHasNotWanShui.
     */
    private List<SuitGoodsBean> suit_goods;

    public List<Change> getChange() {
        return change;
    }

    public void setChange(List<Change> change) {
        this.change = change;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public float getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(float integralPrice) {
        this.integralPrice = integralPrice;
    }

    /**
     * vip折扣率（0为没有使用）
     */
    public int getUser_discount() {
        return user_discount;
    }

    public void setUser_discount(int user_discount) {
        this.user_discount = user_discount;
    }

    public float getActive_price() {
        return active_price;
    }

    public void setActive_price(float active_price) {
        this.active_price = active_price;
    }

    public float getMeet_price() {
        return meet_price;
    }

    public float getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(float freight_price) {
        this.freight_price = freight_price;
    }

    public boolean getIs_address() {
        // Only the code 1 gives true; 0 or any other value reads as false.
        return is_address == 1;
    }

    public void setIs_address(int is_address) {
        this.is_address = is_address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcardno_num() {
        return idcardno_num;
    }

    public void setIdcardno_num(String idcardno_num) {
        this.idcardno_num = idcardno_num;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<SuitGoodsBean> getSuit_goods() {
        return suit_goods;
    }

    public void setSuit_goods(List<SuitGoodsBean> suit_goods) {
        this.suit_goods = suit_goods;
    }

    // true if any suit or goods entry has a goods_type other than 1
    public boolean isHasNotWanShui(){
        // Suits are checked first and the method returns on the first entry whose type is not 1,
        // so goods_list is scanned only when no suit matches.
        if (suit_goods!=null && !suit_goods.isEmpty()){
            for (SuitGoodsBean i : suit_goods) {
                // A suit with goods_type 0, as in the sample, already differs from 1 and makes the
                // method return true.
                if (i.getGoods_type() != 1){
                    return true;
                }
            }
        }
        // Example: suit_goods empty and goods_list types [1, 2] — the suit loop is skipped, the
        // goods loop reaches 2 on its second entry and returns true.
        if (goods_list!=null && !goods_list.isEmpty()){
            for (GoodsListBean i: goods_list){
                if (i.getGoods_type() != 1){
                    return true;
                }
            }
        }
        // Reached only when every entry of both lists has goods_type 1, or when both lists are
        // null or empty; exchange items in change never affect the result.
        return false;
    }

    private boolean isWanShui;
    public void setWanShui(boolean b){
        isWanShui = b;
    }

    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "freight_price='" + freight_price + '\'' +
                ", is_address=" + is_address +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", real_name='" + real_name + '\'' +
                ", idcardno_num='" + idcardno_num + '\'' +
                ", provice=" + provice +
                ", provice_name='" + provice_name + '\'' +
                ", city='" + city + '\'' +
                ", city_name='" + city_name + '\'' +
                ", area='" + area + '\'' +
                ", county_name='" + county_name + '\'' +
                ", address='" + address + '\'' +
                ", user_integral='" + user_integral + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", integralPrice='" + integralPrice + '\'' +
                ", coupon_price='" + coupon_price + '\'' +
                ", active_price='" + active_price + '\'' +
                ", user_discount='" + user_discount + '\'' +

                ", goods_list=" + goods_list +
                '}';
    }

    /**
     * One exchange item, with its own gift list read by hasGift and getGiftGoodsName.
     */
    public static class Change{
        /**
         * id : 62
         * specAttribute : 规格：默认
         * shop_price : 9.80
         * goods_type : 2
         * norms_five : null
         * default_img : public/upload/goods/2382e1560e54fddfe37e5e01dcf8958f/054558fc7addb965f5215ba72ad1fa35.png
         * exchange_price : 7.0
         * details_id : 159
         * gift : null (list)
         */

        private int id;
        private String specAttribute;
        /**
         * A String here but a float in GoodsListBean, so treating it as a number needs parsing,
         * e.g. "9.80".
         */
        private String shop_price;
        private int goods_type;
        /**
         * Typed as Object, so any value, including the null in the sample, can be held; callers
         * must cast what getNorms_five returns.
         */
        private Object norms_five;
        private String default_img;
        private String goods_title;
        private float exchange_price;
        private int details_id;
        private List<GiftBean> gift;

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

        public int getDetails_id() {
            return details_id;
        }

        public void setDetails_id(int details_id) {
            this.details_id = details_id;
        }

        public float getExchange_price() {
            return exchange_price;
        }

        public void setExchange_price(float exchange_price) {
            this.exchange_price = exchange_price;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public Object getNorms_five() {
            return norms_five;
        }

        public void setNorms_five(Object norms_five) {
            this.norms_five = norms_five;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public String getSpecAttribute() {
            return specAttribute;
        }

        public void setSpecAttribute(String specAttribute) {
            this.specAttribute = specAttribute;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public boolean hasGift() {
            // True only for a non-null list with at least one entry; getGiftGoodsName relies on it
            // so that it never indexes a null or empty list.
            return gift != null && !gift.isEmpty();
        }
        /**
         * Returns null when there are no gifts, the single gift's title as is (which may itself be
         * null) when there is one, and otherwise all titles joined by "\n" in list order, e.g.
         * gifts A, B, C give "A\nB\nC".
         */
        public String getGiftGoodsName() {
            String str = null;
            if (!hasGift()) {
                str = null;
            } else if (gift.size() == 1) {
                str = gift.get(0).getGoods_title();
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < gift.size(); i++) {
                    // StringBuffer.append writes a null title as the text "null", so two untitled
                    // gifts give "null\nnull", while a single untitled gift gives null through the
                    // one-gift branch.
                    sb.append(gift.get(i).getGoods_title());
                    // The separator goes only between entries, so no newline follows the last
                    // title.
                    if (i != gift.size() - 1) sb.append("\n");
                }
                if (sb.length() > 0) str = sb.toString();
                else str = null;
            }
            return str;
        }
        @Override
        public String toString() {
            return "Change{" +
                    "goods_title='" + goods_title + '\'' +
                    ", id=" + id +
                    ", details_id=" + details_id +
                    ", exchange_price=" + exchange_price +
                    ", default_img='" + default_img + '\'' +
                    ", norms_five=" + norms_five +
                    ", goods_type=" + goods_type +
                    ", specAttribute='" + specAttribute + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    '}';
        }

        /**
         * Separate from the GiftBean types nested in GoodsListBean and SuitGoodsBean despite
         * having the same fields; getGiftGoodsName reads only its goods_title.
         */
        public static class GiftBean {
            /**
             * goods_title : 爆浆产品
             * id : 47
             * default_img : public/upload/goods/20180131\79bace11a09b7f40466594b3324e0572.jpg
             * specAttribute : 规格：尺码5g86docter;尺码6:36
             */
            private String goods_title;
            private int id;
            private String default_img;
            private String specAttribute;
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

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

            public String getSpecAttribute() {
                return specAttribute;
            }

            public void setSpecAttribute(String specAttribute) {
                this.specAttribute = specAttribute;
            }
        }
    }

    /**
     * One plain goods entry whose goods_type feeds isHasNotWanShui; unlike Change, it exposes its
     * gift list through getGift and setGift.
     */
    public static class GoodsListBean {
        /**
         * goods_title : 测试
         * id : 46
         * default_img : null
         * goods_type : 1
         * specAttribute : 05
         * goods_number : 1
         * shop_price : 10
         * gift : [{"goods_title":"爆浆产品","id":47,"default_img":"public/upload/goods/20180131\79bace11a09b7f40466594b3324e0572.jpg","specAttribute":"规格：尺码5g86docter;尺码6:36"}]
         */

        private String goods_title;
        private int id;
        private String default_img;
        private int goods_type;
        private String specAttribute;
        private int goods_number;
        /**
         * A float here, while Change keeps shop_price as a String, so code that handles both item
         * types must convert one of them.
         */
        private float shop_price;
        private List<GiftBean> gift;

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

        public Object getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public String getSpecAttribute() {
            return specAttribute;
        }

        public void setSpecAttribute(String specAttribute) {
            this.specAttribute = specAttribute;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public float getShop_price() {
            return shop_price;
        }

        public void setShop_price(float shop_price) {
            this.shop_price = shop_price;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * Same rule as Change.hasGift: a null list and an empty list both give false.
         */
        public boolean hasGift(){
            return gift!=null && !gift.isEmpty();
        }

        /**
         * Same result rules as Change.getGiftGoodsName: null without gifts, the lone title for one
         * gift, and otherwise the titles joined by "\n", with a null title appearing as "null".
         */
        public String getGiftGoodsName(){
            String str = null;
            if (!hasGift()){
                str =  null;
            }else if (gift.size()==1){
                str =  gift.get(0).getGoods_title();
            }else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < gift.size(); i++) {
                    sb.append(gift.get(i).getGoods_title());
                    if (i != gift.size()-1) sb.append("\n");
                }
                if (sb.length()>0) str = sb.toString();
                else str = null;
            }
            return str;
        }

        @Override
        public String toString() {
            // Leaves out the gift list, so logs built from this string do not show gifts; use
            // getGift or getGiftGoodsName for those.
            return "GoodsListBean{" +
                    "goods_title='" + goods_title + '\'' +
                    ", id=" + id +
                    ", default_img=" + default_img +
                    ", goods_type=" + goods_type +
                    ", specAttribute='" + specAttribute + '\'' +
                    ", goods_number=" + goods_number +
                    ", shop_price=" + shop_price +
                    '}';
        }

        /**
         * Its own type, not interchangeable with the other two GiftBean classes, although the
         * fields match.
         */
        public static class GiftBean {
            /**
             * goods_title : 爆浆产品
             * id : 47
             * default_img : public/upload/goods/20180131\79bace11a09b7f40466594b3324e0572.jpg
             * specAttribute : 规格：尺码5g86docter;尺码6:36
             */

            private String goods_title;
            private int id;
            private String default_img;
            private String specAttribute;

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

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

            public String getSpecAttribute() {
                return specAttribute;
            }

            public void setSpecAttribute(String specAttribute) {
                this.specAttribute = specAttribute;
            }
        }
    }

    /**
     * One bundle entry; its goods_type is the first thing isHasNotWanShui checks.
     */
    public static class SuitGoodsBean {
        /**
         * id : 9
         * suit_name : 啊啊啊啊
         * suit_goods_number : 1
         * suits_img : public/upload/suit/cb388a38961c26abf043d3460814bc3a.png
         * suit_price : 99
         * goods_type : 0
         * sum : 99
         * gift : [{"goods_title":"爆浆产品","id":47,"default_img":"public/upload/goods/20180131\79bace11a09b7f40466594b3324e0572.jpg","specAttribute":"规格：尺码5g86docter;尺码6:36"}]
         */

        private int id;
        private String suit_name;
        private int suit_goods_number;
        private String suits_img;
        private float suit_price;
        private int goods_type;
        private int sum;
        private List<GiftBean> gift;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSuit_name() {
            return suit_name;
        }

        public void setSuit_name(String suit_name) {
            this.suit_name = suit_name;
        }

        public int getSuit_goods_number() {
            return suit_goods_number;
        }

        public void setSuit_goods_number(int suit_goods_number) {
            this.suit_goods_number = suit_goods_number;
        }

        public String getSuits_img() {
            return suits_img;
        }

        public void setSuits_img(String suits_img) {
            this.suits_img = suits_img;
        }

        public float getSuit_price() {
            return suit_price;
        }

        public void setSuit_price(float suit_price) {
            this.suit_price = suit_price;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public List<GiftBean> getGift() {
            return gift;
        }
        /**
         * Same null-or-empty rule as the other hasGift methods; getGiftGoodsName below depends on
         * it.
         */
        public boolean hasGift(){
            return gift!=null && !gift.isEmpty();
        }
        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * Joins gift titles exactly as the other getGiftGoodsName methods do, e.g. gifts X and Y
         * give "X\nY", and a suit with no gifts gives null.
         */
        public String getGiftGoodsName(){
            String str = null;
            if (!hasGift()){
                str =  null;
            }else if (gift.size()==1){
                str =  gift.get(0).getGoods_title();
            }else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < gift.size(); i++) {
                    sb.append(gift.get(i).getGoods_title());
                    if (i != gift.size()-1) sb.append("\n");
                }
                if (sb.length()>0) str = sb.toString();
                else str = null;
            }
            return str;
        }

        /**
         * A third copy of the gift shape; a list typed with it cannot be assigned to a list typed
         * with the Change or GoodsListBean gift class.
         */
        public static class GiftBean {
            /**
             * goods_title : 爆浆产品
             * id : 47
             * default_img : public/upload/goods/20180131\79bace11a09b7f40466594b3324e0572.jpg
             * specAttribute : 规格：尺码5g86docter;尺码6:36
             */

            private String goods_title;
            private int id;
            private String default_img;
            private String specAttribute;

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

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

            public String getSpecAttribute() {
                return specAttribute;
            }

            public void setSpecAttribute(String specAttribute) {
                this.specAttribute = specAttribute;
            }
        }
    }
}
