package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * A cart line repriced for its new quantity, with the gifts it now brings.
 */
public class ShopCarSingleInfo {

    private float shop_price;
    private float suit_price;
    private List<GiftBean> gift;

    public float getShop_price() {
        return shop_price;
    }

    public float getSuit_price() {
        return suit_price;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    /** The same fields as a cart goods' gift. */
    public static class GiftBean extends MyShoppingCartInfo.GoodsBean.GiftBean {
    }
}
