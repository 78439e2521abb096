/*
 * Passes one GrouponGoodsListBean wrapper on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GrouponGoodsListBean;

public interface GetGrouponGoodsListListener {
    void onSuccess(GrouponGoodsListBean groupGoodsList);
    void onFail(int code,String err);
}
