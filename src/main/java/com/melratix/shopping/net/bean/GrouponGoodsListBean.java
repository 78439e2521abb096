/*
 * Holds a named group with an image, an int type and a list of ActivityBean entries. The two
 * constants give the type values 0 and 1 names for callers to compare against. Each ActivityBean
 * carries one item's times, prices and counts. Its time getters return 1000 times the stored
 * values, and getIs_ladder turns the stored int into a boolean.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class GrouponGoodsListBean {
    /**
     * setType accepts any int; nothing in this class limits type to these two values, so callers
     * comparing against them must handle others.
     */
    public static final int TYPE_OPEN_GROUPON = 0;
    public static final int TYPE_PART_GROUPON = 1;

    private String gr_name;
    private String act_img;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<ActivityBean> activity;
    private int type;

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Calls toString on the activity list, which prints each ActivityBean through its own
     * toString.
     */
    @Override
    public String toString() {
        return "GrouponGoodsListBean{" +
                "gr_name='" + gr_name + '\'' +
                ", act_img='" + act_img + '\'' +
                ", activity=" + activity +
                ", type=" + type +
                '}';
    }

    /**
     * One item entry. Every field except is_ladder is returned as stored or scaled by 1000.
     */
    public static class ActivityBean {
        private long end_time;
        private int id;
        private int goods_id;
        private String goods_title;
        private long start_time;
        private float gr_price;
        private float market_price;
        private int tuxedo_num;
        private String gr_img;
        private int is_ladder;
        private int participate_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        /**
         * Long arithmetic: a stored 120 reads back as 120000, and the same holds for getEnd_time
         * below.
         */
        public long getStart_time() {
            return start_time * 1000;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time * 1000;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public float getGr_price() {
            return gr_price;
        }

        public void setGr_price(float gr_price) {
            this.gr_price = gr_price;
        }

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public int getTuxedo_num() {
            return tuxedo_num;
        }

        public void setTuxedo_num(int tuxedo_num) {
            this.tuxedo_num = tuxedo_num;
        }

        public String getGr_img() {
            return gr_img;
        }

        public void setGr_img(String gr_img) {
            this.gr_img = gr_img;
        }

        /**
         * True only when the stored value is exactly 1; 0, 2 and -1 all give false. The setter
         * takes an int, so copying through the getter means mapping true back to 1 by hand.
         */
        public boolean getIs_ladder() {
            return is_ladder == 1;
        }

        public void setIs_ladder(int is_ladder) {
            this.is_ladder = is_ladder;
        }

        public int getParticipate_num() {
            return participate_num;
        }

        public void setParticipate_num(int participate_num) {
            this.participate_num = participate_num;
        }

        /**
         * Prints the raw stored times and the raw int is_ladder, not the scaled or boolean getter
         * values.
         */
        @Override
        public String toString() {
            return "ActivityBean{" +
                    "end_time=" + end_time +
                    ", id=" + id +
                    ", goods_id=" + goods_id +
                    ", goods_title='" + goods_title + '\'' +
                    ", start_time=" + start_time +
                    ", gr_price=" + gr_price +
                    ", market_price='" + market_price + '\'' +
                    ", tuxedo_num=" + tuxedo_num +
                    ", gr_img='" + gr_img + '\'' +
                    ", is_ladder=" + is_ladder +
                    ", participate_num=" + participate_num +
                    '}';
        }
    }
}
