/*
 * Delivers a PartShopListBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.PartShopListBean;

public interface PartShopListListener {
    void onSuccess(PartShopListBean partShopListBean);

    void onFail(int code, String msg);
}
