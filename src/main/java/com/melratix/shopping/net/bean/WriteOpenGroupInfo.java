/*
 * Holds the data for one group-buying order form: the pickup person, the delivery contact, an
 * address given as both province and city codes and names, one GoodsBean with its ordered quantity
 * and gifts, and the freight, points, discount and total figures. The classes keep plain getter
 * and setter state and compute nothing across fields, apart from three derived reads:
 * getIs_address turns the int flag into a boolean, isWanShui reads the nested goods type, and
 * GoodsBean joins its gift titles into one string. There are two GiftBean types with the same
 * fields, one nested in GoodsBean and one at the outer level, and each is used by its own gift
 * list.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class WriteOpenGroupInfo {
    /**
     * Stored as an int, but getIs_address exposes it as a boolean that is true only for 1.
     */
    private int is_address;//是否有默认地址（收货地址）
    private int id;
    private String name;
    private String phone;
    private String  real_name;//提货人信息
    private String  idcardno_num;//身份证号
    private String provice;//省代号
    private String  provice_name;
    private String city;//市代号
    private String  city_name;
    private String area;
    private String  county_name;
    private String address;
    /**
     * The one goods line of the order; isWanShui dereferences it, and toString prints it through
     * GoodsBean.toString, or as null when unset.
     */
    private GoodsBean goods;
    private float freight_price;//运费
    private int user_integral;//剩余积分
    private float goodsTotal;//总金额（拼团省的钱）
    private int user_discount;//会员折扣0-10
    private float integralPrice;//积分抵扣的钱
    private int gr_id;//拼团场次ID（商品的时候有，详情的时候无）
    private int group_id;//拼团ID
    private int pr_id;//参加拼团ID（订单详情的时候有，商品和列表无）

    public int getRestrict_num() {
        return restrict_num;
    }

    public void setRestrict_num(int restrict_num) {
        this.restrict_num = restrict_num;
    }

    /**
     * Outer purchase limit, kept apart from GoodsBean.restrict_num; setting one never changes the
     * other.
     */
    private int  restrict_num;

    /**
     * Only the value 1 gives true, so 0, 2 or any other int reads as false, while the setter still
     * takes the raw int.
     */
    public boolean getIs_address() {
        return is_address==1;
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

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public float getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(float freight_price) {
        this.freight_price = freight_price;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public float getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(float goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public int getUser_discount() {
        return user_discount;
    }

    public void setUser_discount(int user_discount) {
        this.user_discount = user_discount;
    }

    public float getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(float integralPrice) {
        this.integralPrice = integralPrice;
    }

    public int getGr_id() {
        return gr_id;
    }

    public void setGr_id(int gr_id) {
        this.gr_id = gr_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getPr_id() {
        return pr_id;
    }

    public void setPr_id(int pr_id) {
        this.pr_id = pr_id;
    }

    /**
     * goods must be set first, because this calls goods.getGoods_type() without a null check;
     * goods_type 1 gives true and every other value gives false.
     */
    public boolean isWanShui() {
        return goods.getGoods_type()==1;//1万垂类商品
    }

    /**
     * Static nested class, so it is built without an outer instance; its gift field and methods
     * use GoodsBean.GiftBean, not the outer GiftBean.
     */
    public static class GoodsBean{
        private String goods_title;
        private float gr_price;
        private String default_img;
        private int goods_type;
        private int goods_id;
        private String goods_spec;
        private int number;//下单数量
        private int restrict_num;   //限购数量

        public int getRestrict_num() {
            return restrict_num;
        }

        public void setRestrict_num(int restrict_num) {
            this.restrict_num = restrict_num;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public float getGr_price() {
            return gr_price;
        }

        public void setGr_price(float gr_price) {
            this.gr_price = gr_price;
        }

        public String getDefault_img() {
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

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;

        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public String toString() {
            // Prints the goods fields except restrict_num and gift; default_img is printed without
            // quotes, unlike the title and spec.
            return "GoodsBean{" +
                    "goods_title='" + goods_title + '\'' +
                    ", gr_price=" + gr_price +
                    ", default_img=" + default_img +
                    ", goods_type=" + goods_type +
                    ", goods_id=" + goods_id +
                    ", goods_spec='" + goods_spec + '\'' +
                    ", number=" + number +
                    '}';
        }





        /**
         * Inside GoodsBean the name GiftBean resolves to the nested GoodsBean.GiftBean, so this
         * list has a different type from the outer gift list.
         */
        private List<GiftBean> gift;

        /**
         * Returns false for both a null list and an empty one; getGiftGoodsName checks this first,
         * so its later size() and get() calls never run on null.
         */
        public boolean hasGift(){
            return gift!=null&&!gift.isEmpty();
        }

        // 赠品名称，多个赠品按行分隔
        public  String getGiftGoodsName(){
            // Stays null when there are no gifts, so callers get null rather than an empty string.
            String str=null;
            if (!hasGift())return str;
            // A single gift returns its title as it is, which may itself be null.
            if (gift.size()==1){
                str=gift.get(0).getGoods_title();
            }else {
                StringBuffer sb=new StringBuffer();
                for (int i = 0; i <gift.size(); i++) {
                    // A null title is appended as the four letters null, because
                    // StringBuffer.append writes a null String that way.
                    sb.append(gift.get(i).getGoods_title());
                    // Adds a newline only between titles and never after the last one: gifts
                    // titled A, B and C give A, newline, B, newline, C.
                    if (i!=gift.size()-1){
                        sb.append("\n");
                    }
                }
                if (sb.length()>0)
                   str= sb.toString();
            }
            return str;
        }




        /**
         * Has the same four fields as the outer GiftBean but is a separate type, so a List of one
         * cannot be assigned to a List of the other.
         */
        public static class GiftBean{
            private String goods_title;
            private int id;
            private String specAttribute;
            private String default_img;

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
     * Element type of the outer gift list, read and written through getGift and setGift.
     */
    public static class GiftBean{
        private String goods_title;
        private int id;
        private String specAttribute;
        private String default_img;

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


    /**
     * Declared at the outer level, so GiftBean here means WriteOpenGroupInfo.GiftBean; this list
     * is independent of goods.gift, and nothing in this class copies one into the other.
     */
    private List<GiftBean> gift;

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    @Override
    public String toString() {
        // Prints the address, goods and money fields plus gr_id; group_id, pr_id, restrict_num and
        // gift are left out, so two objects that differ only in those fields print alike.
        return "WriteOpenGroupInfo{" +
                "is_address=" + is_address +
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
                ", goods=" + goods +
                ", goodsTotal=" + goodsTotal +
                ", freight_price=" + freight_price +
                ", user_integral=" + user_integral +
                ", user_discount=" + user_discount +
                ", integralPrice=" + integralPrice +
                ", gr_id=" + gr_id +
                '}';
    }


}
