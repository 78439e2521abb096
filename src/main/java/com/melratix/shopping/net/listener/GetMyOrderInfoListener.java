/*
 * Gets a List of MyOrderInfoBean on success, or an int error code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyOrderInfoBean;

import java.util.List;

public interface GetMyOrderInfoListener {
    void onSuccess(List<MyOrderInfoBean> list);
    void onFail(int code,String err);
}
