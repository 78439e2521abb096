/*
 * Models a shopping cart payload as three lists: suit entries, plain goods, and promotion
 * activities that carry their own goods lists. Every nested type is a passive holder with getters,
 * setters and a toString, with no validation or derived values beyond what callers store. Lists
 * are kept by reference, so a list passed to a setter or read from a getter is the very object the
 * bean holds, and changing it changes the bean. Each of the three goods-holding types declares its
 * own nested GiftBean, so the three gift types are distinct and cannot be swapped for one another.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class MyShoppingCartInfo {

    /**
     * Public and also exposed through getGoods and setGoods; direct field writes and the setter
     * reach the same reference, and it stays null until one of them assigns it.
     */
    public List<GoodsBean> goods;
    /**
     * Same as goods: a public field plus an accessor pair, null until assigned.
     */
    public List<ActiveBean> active;

    @Override
    public String toString() {
        // Prints suit entries first, then activities, then goods, each list through List.toString,
        // which calls every element's own toString; a null list prints as the word null.
        return "MyShoppingCartInfo{" +
                "suits_goods=" + suits_goods +
                ", active=" + active +
                ", goods=" + goods +
                '}';
    }

    /**
     * Private, unlike goods and active, and reached from outside only through getSuitsGoodsBean
     * and setSuitsGoods, whose names differ from each other and from the field; search for both
     * names when tracing where suit data is read or written.
     */
    private List<SuitsGoodsBean> suits_goods;

    /**
     * Returns the list reference stored by setSuitsGoods, or null if it was never set.
     */
    public List<SuitsGoodsBean> getSuitsGoodsBean() {
        return suits_goods;
    }

    public void setSuitsGoods(List<SuitsGoodsBean> suitsGoodsBean) {
        this.suits_goods = suitsGoodsBean;
    }

    public List<ActiveBean> getActive() {
        return active;
    }

    public void setActive(List<ActiveBean> active) {
        this.active = active;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Holds one suit entry: its id, name, price, image, two goods counts of different types, a num
     * count and a list of gifts of its own GiftBean type.
     */
    public static class SuitsGoodsBean {
        /**
         * Like num below, starts at 0 and changes only through its setter.
         */
        private int id;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        private int num;

        private String suit_name;
        /**
         * Stored as float; values such as 0.1 are not exact in binary, so a sum of several suit
         * prices can differ slightly from the decimal total.
         */
        private float suit_price;
        private String suits_img;
        /**
         * goods_number is an int while suit_goods_number below is a String, so the two cannot be
         * compared without converting the String first.
         */
        private int goods_number;

        private String suit_goods_number;

        /**
         * Uses SuitsGoodsBean.GiftBean, whose identifier field is named details_id, not the id
         * used by the other two gift types.
         */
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

        public float getSuit_price() {
            return suit_price;
        }

        public void setSuit_price(float suit_price) {
            this.suit_price = suit_price;
        }

        public String getSuits_img() {
            return suits_img;
        }

        public void setSuits_img(String suits_img) {
            this.suits_img = suits_img;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        /**
         * Returns the stored list itself; a gift list that was never set stays null, so check for
         * null before iterating.
         */
        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        public String getSuit_goods_number() {
            return suit_goods_number;
        }

        public void setSuit_goods_number(String suit_goods_number) {
            this.suit_goods_number = suit_goods_number;
        }

        @Override
        public String toString() {
            // Quotes String fields and leaves numbers bare, and renders gift through each
            // GiftBean's toString; num comes last here, while GoodsBean prints it first.
            return "SuitsGoodsBean{" +
                    "id=" + id +
                    ", suit_name='" + suit_name + '\'' +
                    ", suit_price=" + suit_price +
                    ", suits_img='" + suits_img + '\'' +
                    ", suit_goods_number='" + suit_goods_number + '\'' +
                    ", goods_number=" + goods_number +
                    ", gift=" + gift +
                    ", num=" + num +
                    '}';
        }

        /**
         * Gift attached to a suit; shares title, image and spec fields with the other gift types
         * but identifies itself by details_id.
         */
        public static class GiftBean {

            private String goods_title;
            private int details_id;
            private String default_img;
            private String specAttribute;

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public int getDetails_id() {
                return details_id;
            }

            public void setDetails_id(int details_id) {
                this.details_id = details_id;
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

            @Override
            public String toString() {
                // default_img is printed without quotes while goods_title and specAttribute are
                // quoted, so an image value a.png shows as default_img=a.png in the output.
                return "GiftBean{" +
                        "goods_title='" + goods_title + '\'' +
                        ", details_id=" + details_id +
                        ", default_img=" + default_img +
                        ", specAttribute='" + specAttribute + '\'' +
                        '}';
            }
        }
    }


    /**
     * Holds one ordinary cart item: title, id, image, spec text, counts, a float price, the int
     * codes promotion_is_give and goods_type, and its gifts.
     */
    public static class GoodsBean {

        private String goods_title;
        private int id;
        private String default_img;
        /**
         * Stored as a plain int; this class gives the value no meaning and applies no range check.
         */
        private int promotion_is_give;
        private String specAttribute;
        private int goods_number;
        /**
         * Carries the same float rounding behaviour as suit_price.
         */
        private float shop_price;
        /**
         * Only GoodsBean has goods_type; ActiveBean.GoodsListBean otherwise repeats these fields
         * but has no such field, so copying an item from one to the other drops it.
         */
        private int goods_type;
        private int num;

        @Override
        public String toString() {
            // Starts with num and includes goods_type and the gift list, each gift rendered by
            // GoodsBean.GiftBean.toString.
            return "GoodsBean{" +
                    "num=" + num +
                    ", goods_title='" + goods_title + '\'' +
                    ", id=" + id +
                    ", default_img='" + default_img + '\'' +
                    ", promotion_is_give=" + promotion_is_give +
                    ", specAttribute='" + specAttribute + '\'' +
                    ", goods_number=" + goods_number +
                    ", shop_price=" + shop_price +
                    ", goods_type=" + goods_type +
                    ", gift=" + gift +
                    '}';
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Holds GoodsBean.GiftBean items, a separate type from the suit and activity gift classes
         * even though its fields match the activity one.
         */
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

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public int getPromotion_is_give() {
            return promotion_is_give;
        }

        public void setPromotion_is_give(int promotion_is_give) {
            this.promotion_is_give = promotion_is_give;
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

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * Gift attached to an ordinary item, with default_img, goods_title, id and specAttribute;
         * structurally the same as ActiveBean.GoodsListBean.GiftBean but a different type, so
         * moving data between them needs a field-by-field copy.
         */
        public static class GiftBean {

            private String default_img;
            private String goods_title;
            private int id;
            private String specAttribute;

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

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

            public String getSpecAttribute() {
                return specAttribute;
            }

            public void setSpecAttribute(String specAttribute) {
                this.specAttribute = specAttribute;
            }

            @Override
            public String toString() {
                return "GiftBean{" +
                        "default_img='" + default_img + '\'' +
                        ", goods_title='" + goods_title + '\'' +
                        ", id=" + id +
                        ", specAttribute='" + specAttribute + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds one promotion activity: name, image and tag, several int times, the String fields
     * day_time_start and day_time_end, two float prices, a piece count, channel and audit codes, a
     * surplus count, and the goods it applies to.
     */
    public static class ActiveBean {
        /**
         * Public, non-static and non-final, so every ActiveBean carries its own copy starting at 1
         * that any caller can overwrite; it has no accessors and toString leaves it out.
         */
        public int TYPE_XSMJ = 1;
        private int id;
        private int creator;
        private String promotion_name;
        private int pr_type;
        private String act_img;
        private String active_tag;
        /**
         * Kept as int with no unit conversion here, unlike OpenActivityBean, which scales its end
         * time on every read.
         */
        private int active_starttime;
        private int active_endtime;
        private int day_time_state;
        /**
         * Kept as raw Strings; this class neither parses nor checks their format.
         */
        private String day_time_start;
        private String day_time_end;
        /**
         * Floats that toString wraps in quotes, so 50.0 appears as achieve_price='50.0'.
         */
        private float achieve_price;
        private float reduce_price;
        private int piece_num;
        private int user_restriction_type;
        /**
         * One separate int code per channel; no validation or combining logic lives in this class.
         */
        private int use_online_app;
        private int use_online_pc;
        private int use_online_wechat;
        private int use_line;
        private int activity_type;
        private int audit_type;
        private String audit_remarks;
        private int create_time;
        /**
         * Declared as Object, so it holds whatever was set, of any type or null; callers must
         * check the runtime type before casting what getUpdate_time returns.
         */
        private Object update_time;
        private int surplus_num;
        /**
         * Besides TYPE_XSMJ, the only field with an explicit initializer; it stays 0 until
         * setJianPrice is called and is absent from toString, so logged activities never show it.
         */
        private float jianPrice = 0;
        /**
         * Uses GoodsListBean rather than GoodsBean, so an activity's goods carry no goods_type.
         */
        private List<GoodsListBean> goodsList;

        @Override
        public String toString() {
            // Prints every snake_case field plus goodsList but omits TYPE_XSMJ and jianPrice.
            return "ActiveBean{" +
                    "id=" + id +
                    ", creator=" + creator +
                    ", promotion_name='" + promotion_name + '\'' +
                    ", pr_type=" + pr_type +
                    ", act_img='" + act_img + '\'' +
                    ", active_tag='" + active_tag + '\'' +
                    ", active_starttime=" + active_starttime +
                    ", active_endtime=" + active_endtime +
                    ", day_time_state=" + day_time_state +
                    ", day_time_start='" + day_time_start + '\'' +
                    ", day_time_end='" + day_time_end + '\'' +
                    ", achieve_price='" + achieve_price + '\'' +
                    ", reduce_price='" + reduce_price + '\'' +
                    ", piece_num=" + piece_num +
                    ", user_restriction_type=" + user_restriction_type +
                    ", use_online_app=" + use_online_app +
                    ", use_online_pc=" + use_online_pc +
                    ", use_online_wechat=" + use_online_wechat +
                    ", use_line=" + use_line +
                    ", activity_type=" + activity_type +
                    ", audit_type=" + audit_type +
                    ", audit_remarks='" + audit_remarks + '\'' +
                    ", create_time=" + create_time +
                    ", update_time=" + update_time +
                    ", surplus_num=" + surplus_num +
                    ", goodsList=" + goodsList +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public int getPr_type() {
            return pr_type;
        }

        public void setPr_type(int pr_type) {
            this.pr_type = pr_type;
        }

        public String getAct_img() {
            return act_img;
        }

        public void setAct_img(String act_img) {
            this.act_img = act_img;
        }

        public String getActive_tag() {
            return active_tag;
        }

        public void setActive_tag(String active_tag) {
            this.active_tag = active_tag;
        }

        public int getActive_starttime() {
            return active_starttime;
        }

        public void setActive_starttime(int active_starttime) {
            this.active_starttime = active_starttime;
        }

        public int getActive_endtime() {
            return active_endtime;
        }

        public void setActive_endtime(int active_endtime) {
            this.active_endtime = active_endtime;
        }

        public int getDay_time_state() {
            return day_time_state;
        }

        public void setDay_time_state(int day_time_state) {
            this.day_time_state = day_time_state;
        }

        public String getDay_time_start() {
            return day_time_start;
        }

        public void setDay_time_start(String day_time_start) {
            this.day_time_start = day_time_start;
        }

        public String getDay_time_end() {
            return day_time_end;
        }

        public void setDay_time_end(String day_time_end) {
            this.day_time_end = day_time_end;
        }

        public float getAchieve_price() {
            return achieve_price;
        }

        public void setAchieve_price(float achieve_price) {
            this.achieve_price = achieve_price;
        }

        public float getReduce_price() {
            return reduce_price;
        }

        public void setReduce_price(float reduce_price) {
            this.reduce_price = reduce_price;
        }

        public int getPiece_num() {
            return piece_num;
        }

        public void setPiece_num(int piece_num) {
            this.piece_num = piece_num;
        }

        public int getUser_restriction_type() {
            return user_restriction_type;
        }

        public void setUser_restriction_type(int user_restriction_type) {
            this.user_restriction_type = user_restriction_type;
        }

        public int getUse_online_app() {
            return use_online_app;
        }

        public void setUse_online_app(int use_online_app) {
            this.use_online_app = use_online_app;
        }

        public int getUse_online_pc() {
            return use_online_pc;
        }

        public void setUse_online_pc(int use_online_pc) {
            this.use_online_pc = use_online_pc;
        }

        public int getUse_online_wechat() {
            return use_online_wechat;
        }

        public void setUse_online_wechat(int use_online_wechat) {
            this.use_online_wechat = use_online_wechat;
        }

        public int getUse_line() {
            return use_line;
        }

        public void setUse_line(int use_line) {
            this.use_line = use_line;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getAudit_type() {
            return audit_type;
        }

        public void setAudit_type(int audit_type) {
            this.audit_type = audit_type;
        }

        public String getAudit_remarks() {
            return audit_remarks;
        }

        public void setAudit_remarks(String audit_remarks) {
            this.audit_remarks = audit_remarks;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public void setSurplus_num(int surplus_num) {
            this.surplus_num = surplus_num;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public float getJianPrice() {
            return jianPrice;
        }

        public void setJianPrice(float jianPrice) {
            this.jianPrice = jianPrice;
        }

        /**
         * One goods entry inside an activity; mirrors GoodsBean except that it has no goods_type
         * and its gifts use ActiveBean.GoodsListBean.GiftBean.
         */
        public static class GoodsListBean {
            private String goods_title;
            private int id;
            private String default_img;
            private int promotion_is_give;
            private String specAttribute;
            private int goods_number;
            private float shop_price;
            private int num;

            private List<GiftBean> gift;

            @Override
            public String toString() {
                // Renders gifts through the nested GiftBean.toString; default_img is left unquoted
                // while the other String fields are quoted.
                return "GoodsListBean{" +
                        "num=" + num +
                        ",goods_title='" + goods_title + '\'' +
                        ", id=" + id +
                        ", default_img=" + default_img +
                        ", promotion_is_give=" + promotion_is_give +
                        ", specAttribute='" + specAttribute + '\'' +
                        ", goods_number=" + goods_number +
                        ", shop_price=" + shop_price +
                        ", gift=" + gift +
                        '}';
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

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

            public int getPromotion_is_give() {
                return promotion_is_give;
            }

            public void setPromotion_is_give(int promotion_is_give) {
                this.promotion_is_give = promotion_is_give;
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
             * Same four fields as GoodsBean.GiftBean, yet a distinct class, so a list of one
             * cannot be passed to a setter expecting the other.
             */
            public static class GiftBean {
                private String default_img;
                private String goods_title;
                private int id;
                private String specAttribute;

                public String getDefault_img() {
                    return default_img;
                }

                public void setDefault_img(String default_img) {
                    this.default_img = default_img;
                }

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

                public String getSpecAttribute() {
                    return specAttribute;
                }

                public void setSpecAttribute(String specAttribute) {
                    this.specAttribute = specAttribute;
                }

                @Override
                public String toString() {
                    return "GiftBean{" +
                            "default_img='" + default_img + '\'' +
                            ", goods_title='" + goods_title + '\'' +
                            ", id=" + id +
                            ", specAttribute='" + specAttribute + '\'' +
                            '}';
                }
            }
        }
    }
}
