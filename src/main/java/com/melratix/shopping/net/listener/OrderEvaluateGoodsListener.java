/*
 * Delivers a List of OrderEvaluateGoods on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OrderEvaluateGoods;

import java.util.List;

public interface OrderEvaluateGoodsListener {
    void onSuccess(List<OrderEvaluateGoods> orderEvaluateGoods);

    void onFail(int code, String msg);
}
