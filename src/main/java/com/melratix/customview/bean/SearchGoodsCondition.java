/*
 * Serializable set of goods search filters: brand, class and coupon ids, a price range, a keyword,
 * a sort type and an extend string, plus constants naming their keys and the sort values in
 * field-direction form. Prices are stored as given and only normalized when read. getLowPrice and
 * getHighPrice order the two stored values and clamp them at zero, so a caller can set them in
 * either order. RelationBean carries an instance under its condition key.
 */
package com.melratix.customview.bean;

import java.io.Serializable;

/**
 * 搜索商品条件
 */
public class SearchGoodsCondition implements Serializable{


    /**brandId*/
    public static final String CONON_ID_KEY = "brandId";
    /**
     * Its value matches the coId field name, not conponId.
     */
    public static final String COUPON_WORD_KEY = "coId";
    public static final String CONDITION_KEY = "condition";
    /**
     * classId
     */
    public static final String CLASS_ID_KEY = "classId";
    /**
     * keyword
     */
    public static final String KEY_WORD_KEY = "keyword";

    public static final String EXTEND_KEY = "extend";

    /**
     * 不排序
     */
    public static final String SORT_TYPE_NONE = "none";
    /**
     * 价格从高往底排序
     */
    public static final String SORT_TYPE_PRICE_LOW = "shop_price-desc";
    /**
     * 价格从低往高排序
     */
    public static final String SORT_TYPE_PRICE_HIGH = "shop_price-asc";
    /**
     * 评价从高往底
     */
    public static final String SORT_TYPE_COST_LOW = "praise_rate-desc";
    /**
     * 评价从低往高
     */
    public static final String SORT_TYPE_COST_HIGH = "praise_rate-asc";
    /**
     * 评论从高到底
     */
    public static final String SORT_TYPE_COMMENT_LOW = "comment_num-desc";
    /**
     * 评论从低到高
     */
    public static final String SORT_TYPE_COMMENT_HIGH= "comment_num-asc";

    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 优惠券id
     */
    private int conponId;
    /**
     * 分类id
     */
    private int classId;
    /**
     * 最低价
     */
    private float lowPrice;
    /**
     * 最高价
     */
    private float highPrice;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 排序方式
     */
    private String sortType;
    /**
     * 优惠券id
     */
    private int coId;

    private String extend;

    /**
     * Leaves ids and prices at 0 and keyword, sortType and extend null.
     */
    public SearchGoodsCondition() {
    }

    /**
     * Takes highPrice before lowPrice. Because the getters reorder the pair, swapping them at a
     * call site still reads back as the same range. sortType and coId are not set here.
     */
    public SearchGoodsCondition(
                                int brandId,
                                int classId,
                                int conponId,
                                float highPrice,
                                String keyword,
                                float lowPrice) {
        this.brandId = brandId;
        this.classId = classId;
        this.conponId = conponId;
        this.highPrice = highPrice;
        this.keyword = keyword;
        this.lowPrice = lowPrice;
    }


    public SearchGoodsCondition(
            int brandId,
            int classId,
            int conponId,
            float highPrice,
            String keyword,
            float lowPrice,
            String extend) {
        this.brandId = brandId;
        this.classId = classId;
        this.conponId = conponId;
        this.highPrice = highPrice;
        this.keyword = keyword;
        this.lowPrice = lowPrice;
        this.extend = extend;
    }

    /**
     * coId and conponId are separate fields; setting one leaves the other unchanged.
     */
    public int getCoId() {
        return coId;
    }

    public void setCoId(int coId) {
        this.coId = coId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getConponId() {
        return conponId;
    }

    public void setConponId(int conponId) {
        this.conponId = conponId;
    }

    /**
     * Returns the larger stored price, raised to 0 if negative: low 50 and high 20 give 50, and
     * low -5 and high -1 give 0.
     */
    public float getHighPrice() {
        float price = Math.max(this.lowPrice, this.highPrice);
        if(price < 0) {

            price = 0;
        }
        return price;
    }

    /**
     * Stores the raw value; ordering and clamping happen only in the getters.
     */
    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public float getLowPrice() {

        // Smaller stored price, raised to 0 if negative: low 50 and high 20 give 20, and low -5
        // and high 10 give 0.
        float price = Math.min(this.lowPrice, this.highPrice);
        if(price < 0) {
            price = 0;
        }
        return price;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Null until set; the value is not checked against the SORT_TYPE constants.
     */
    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Prints the raw stored prices rather than the normalized getter values, and omits coId and
     * extend.
     */
    @Override
    public String toString() {
        return "SearchGoodsCondition{" +
                "brandId=" + brandId +
                ", conponId=" + conponId +
                ", classId=" + classId +
                ", lowPrice=" + lowPrice +
                ", highPrice=" + highPrice +
                ", keyword='" + keyword + '\'' +
                ", sortType='" + sortType + '\'' +
                '}';
    }
}
