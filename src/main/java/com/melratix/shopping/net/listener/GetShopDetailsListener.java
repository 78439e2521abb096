/*
 * Delivers a ShopDetailsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ShopDetailsBean;

public interface GetShopDetailsListener {
    void onSuccess(ShopDetailsBean shopDetailsBean);

    void onFail(int code, String msg);
}
