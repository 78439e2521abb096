/*
 * Keeps a single selection of goods for one activity, shared by the whole process in a static
 * instance. init or getInstance creates that instance. The static add, detel and clear methods
 * change its goods list, while getCountPrice, getGoodsCountSum and surpluNum add up the
 * quantities. allNum is the cap on the total quantity, and add checks it through surpluNum.
 * getPostGoodsList turns the selection into PostGoodsBean entries. add, detel and surpluNum read
 * instance without a null check, so init or getInstance has to run before them.
 */
package com.melratix.shopping.net.bean;

import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DingWeBean {
    private static final String TAG = "DingWeBean";
    /**
     * Null until init or getInstance runs. After that, every static method works on this one
     * object.
     */
    private static DingWeBean instance;
    float totalPrice;
    int allNum;
    private List<Goods> goodsList;
    /**
     * Set to -1 when getInstance creates the instance and replaced by each init call.
     */
    private int activityId;


    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getAllNum() {
        return allNum;
    }
    public int getActivityId() {
        return activityId;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }



    public List<Goods> getGoods() {
        return goodsList;
    }

    private DingWeBean() {
        goodsList = new ArrayList<>();
    }

    private DingWeBean(float totalPrice, int allNum, int activityId) {
        this.totalPrice = totalPrice;
        this.allNum = allNum;
        this.activityId = activityId;
        goodsList = new ArrayList<>();
    }

    /**
     * Returns null if there is no instance or if the summed quantity is below 1. Otherwise it
     * returns one PostGoodsBean per Goods, built from its id, its num and 0.
     */
    public static ArrayList<PostGoodsBean> getPostGoodsList() {
        LogUtil.d(TAG, "getPostGoodsList = " + instance + "," + DingWeBean.getGoodsCountSum());
        if (instance != null && DingWeBean.getGoodsCountSum() >= 1) {
            ArrayList<PostGoodsBean> goodsList = new ArrayList<PostGoodsBean>();
            List<Goods> gList = instance.getGoods();
            for (Goods g : gList) {
                goodsList.add(new PostGoodsBean(g.getId(), g.getNum(), 0));
            }
            return goodsList;
        }
        return null;
    }

    /**
     * Adds price × num for each Goods: price 9.5 with num 2 plus price 3 with num 1 gives 22.0.
     * With no instance it returns 0.
     */
    public static float getCountPrice() {
        float countPrice = 0;
        if (instance != null) {
            List<Goods> goods = instance.getGoods();
            for (Goods g : goods) {
                countPrice += g.price * g.getNum();
            }
        }
        return countPrice;
    }

    public static int getGoodsCountSum() {
        int countNum = 0;
        if (instance != null) {
            List<Goods> goods = instance.getGoods();
            for (Goods g : goods) {
                countNum += g.num;
            }
        }
        return countNum;
    }

    /**
     * Returns the cap minus the summed quantities: a cap of 5 with counts 2 and 1 gives 2. The
     * result goes negative if the quantities pass the cap.
     */
    public static int surpluNum() {
        List<Goods> goods = instance.getGoods();
        int countNum = 0;
        for (Goods g : goods) {
            countNum += g.getNum();
        }
        return instance.allNum - countNum;
    }

    /**
     * A new instance starts with a cap of 0, so surpluNum is never positive and add cannot raise
     * the count of an entry that is already in the list.
     */
    public static DingWeBean getInstance() {
        if (instance == null) {
            instance = new DingWeBean(0, 0, -1);
        }
        return instance;
    }

    /**
     * An existing instance keeps its goods list, and only the price, cap and activity id are
     * overwritten. Call clear first to drop an earlier selection.
     */
    public static DingWeBean init(float price, int num, int activityId) {

        if (instance == null) {
            instance = new DingWeBean(price, num, activityId);
        } else {
            instance.allNum = num;
            instance.totalPrice = price;
            instance.activityId = activityId;
        }
        return instance;
    }

    /**
     * When the id is already listed, that entry's num goes up by one only if surpluNum is above 0;
     * otherwise nothing changes. A new id is appended with its own num, and no remaining-count
     * check is made for it.
     */
    public static void add(Goods datas) {
        for (Goods g : instance.goodsList) {
            if (datas.id == g.getId()) {
                if (DingWeBean.surpluNum() > 0) {
                    g.setNum(g.num + 1);
                }
                return;
            }
        }
        instance.goodsList.add(datas);
    }

    /**
     * Matches entries by id. add never appends an id that is already present, so at most one entry
     * is removed through that path.
     */
    public static void detel(Goods goods) {
        for (int i = 0; i < instance.goodsList.size(); i++) {
            if (goods.getId() == instance.goodsList.get(i).getId()) {
                instance.goodsList.remove(i);
            }
        }
    }

    /**
     * Empties the list but keeps the cap, the price and the activity id.
     */
    public static void clear() {
        if (instance != null) {
            instance.getGoods().clear();
        }

    }

    @Override
    public String toString() {
        // Leaves out activityId.
        return "DingWeBean{" +
                "totalPrice=" + totalPrice +
                ", allNum=" + allNum +
                ", goodsList=" + goodsList +
                '}';
    }

    /**
     * 封装推荐商品信息
     */
    public static class Goods {
        private int id;
        private String goodsImg;
        private String goodsName;
        private float price;
        private String goodsSpec;
        /**
         * Starts at 1, and the constructor sets it to 1 again, so each new Goods counts as one
         * unit.
         */
        private int num = 1;

        public Goods(int id, String goodsImg, String goodsName, float price, String goodsSpec) {
            this.id = id;
            this.goodsImg = goodsImg;
            this.goodsName = goodsName;
            this.price = price;
            this.goodsSpec = goodsSpec;
            this.num = 1;
        }

        public int getId() {
            return id;
        }

        /**
         * Changing the id changes which entry add and detel will match.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            return "Goods{" +
                    "id=" + id +
                    ", goodsImg='" + goodsImg + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", price=" + price +
                    ", goodsSpec='" + goodsSpec + '\'' +
                    '}';
        }
    }
}
