/*
 * Delivers a GoodsList on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GoodsList;

public interface GoodslistlListener {
    void onSuccess(GoodsList goodsList);

    void onFail(int code, String msg);
}
