/*
 * onSuccess takes one GoodsAttribute, and onFail takes an int code and an error string.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GoodsAttribute;

public interface GetGoodsAttributeListener {
    void onSuccess(GoodsAttribute goodsAttribute);
    void onFail(int code,String err);
}
