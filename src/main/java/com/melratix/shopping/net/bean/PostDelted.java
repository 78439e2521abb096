package com.melratix.shopping.net.bean;

/**
 * A cart line to delete, sent as JSON. type 0 goods, 1 exchange goods, 2 suit.
 */
public class PostDelted {

    private int goodsId;
    private int type;

    public PostDelted(int goodsId, int type) {
        this.goodsId = goodsId;
        this.type = type;
    }
}
