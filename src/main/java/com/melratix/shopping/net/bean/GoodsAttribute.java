package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * Goods as priced for a quantity, with its specs. shop_price is the unit price at number.
 */
public class GoodsAttribute {

    private String default_img;
    private String goods_title;
    private int number;
    private float shop_price;
    private List<SpecAttributeBean> spec_attribute;

    public String getDefault_img() {
        return default_img;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getNumber() {
        return number;
    }

    public float getShop_price() {
        return shop_price;
    }

    public List<SpecAttributeBean> getSpec_attribute() {
        return spec_attribute;
    }

    /** One spec; value holds its choices separated by commas. */
    public static class SpecAttributeBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "SpecAttributeBean{name='" + name + "', value='" + value + "'}";
        }
    }
}
