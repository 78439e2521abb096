/*
 * Delivers a MyOrderInfoDetails on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyOrderInfoDetails;

public interface MyOrderInfoDetailsListener {
    void onSuccess(MyOrderInfoDetails myOrderInfoDetails);

    void onFail(int code, String msg);
}
