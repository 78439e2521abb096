/*
 * Carries one goods line of an order: id, title, image path, spec text, number, price and two int
 * status codes. Every getter returns the stored value unchanged and every setter overwrites it
 * with no checks, so the status codes stay raw ints that callers compare themselves.
 */
package com.melratix.shopping.net.bean;

/**
 *
 """goods_list": [
 {
 "details_id": 47,
 "goods_id": 31,
 "goods_title": "鱼香茄子鱼香茄子",
 "default_img": "ublic/upload/goods/20180118\\f7c46cf11c951e153f6a4638bbe33340.jpg",
 "is_additional": 0,
 "price": 19.8,
 "activity": 0,
 "activity_id": null,
 "number": 6,
 "norms": "【规格值5】:g<br>【规格6】:50",
 "is_evaluation": 0,
 "identification": null,
 "activity_price": null
 }
 ]""",
 */
public class OrderEvaluateGoods {

    /**
     * details_id : 47
     * goods_title : 鱼香茄子鱼香茄子
     * default_img : public/upload/goods/20180118\f7c46cf11c951e153f6a4638bbe33340.jpg
     * is_additional : 0
     * is_evaluation : 0  // 0 可评论/ 1 已评论/ 2 已追加评论
     * norms : 【规格值5】:g<br>【规格6】:50
     * number : 6
     * price : 19.8
     */

    private int details_id;
    private String goods_title;
    private String default_img;
    /**
     * A raw int with no boolean helper, unlike the flags in the other beans; callers test its
     * value directly.
     */
    private int is_additional;
    private int is_evaluation;
    /**
     * Returned unchanged by getNorms, including any markup such as the line-break tag in the
     * sample, so a plain-text view must handle that itself.
     */
    private String norms;
    private int number;
    private float price;

    public int getIs_additional() {
        return is_additional;
    }

    public void setIs_additional(int is_additional) {
        this.is_additional = is_additional;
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

    public int getIs_evaluation() {
        return is_evaluation;
    }

    public void setIs_evaluation(int is_evaluation) {
        this.is_evaluation = is_evaluation;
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

    @Override
    public String toString() {
        // Prints every field of the line, with the two strings in quotes and the numbers bare.
        return "OrderEvaluateGoods{" +
                "is_additional=" + is_additional +
                ", default_img='" + default_img + '\'' +
                ", details_id=" + details_id +
                ", goods_title='" + goods_title + '\'' +
                ", is_evaluation=" + is_evaluation +
                ", norms='" + norms + '\'' +
                ", number=" + number +
                ", price=" + price +
                '}';
    }
}
