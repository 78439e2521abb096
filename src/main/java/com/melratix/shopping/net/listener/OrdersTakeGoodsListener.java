/*
 * Delivers an OrdersTakeGoodsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OrdersTakeGoodsBean;

public interface OrdersTakeGoodsListener {
    void onSuccess(OrdersTakeGoodsBean ordersTakeGoodsBean);

    void onFail(int code, String msg);
}
