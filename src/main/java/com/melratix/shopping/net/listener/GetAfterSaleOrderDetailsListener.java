/*
 * Success hands over one AfterSaleOrderDetail; failure hands over an int code and an error
 * message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.AfterSaleOrderDetail;

public interface GetAfterSaleOrderDetailsListener {
    void onSuccess(AfterSaleOrderDetail afterSaleOrderDetail);
    void onFail(int code,String err);
}
