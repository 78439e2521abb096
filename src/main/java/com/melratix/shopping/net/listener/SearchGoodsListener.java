/*
 * Delivers a List of SearchGoods on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SearchGoods;

import java.util.List;

public interface SearchGoodsListener {
    void onSuccess(List<SearchGoods> searchGoods);

    void onFail(int code, String msg);
}
