/*
 * Gets a List of AfterSaleOrder on success, or an int error code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.AfterSaleOrder;

import java.util.List;

public interface GetAfterSaleOrderListListener {
    void onSuccess(List<AfterSaleOrder> afterSaleOrders);
    void onFail(int code,String err);
}
