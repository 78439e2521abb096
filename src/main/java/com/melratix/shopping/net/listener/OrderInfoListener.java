/*
 * Delivers an OrderInfoBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OrderInfoBean;

public interface OrderInfoListener {
    void onSuccess(OrderInfoBean orderInfoBean);

    void onFail(int code, String msg);
}
