/*
 * Uses the same two-method shape as the listeners here: a List of AfterSaleGoods on success, a
 * code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.AfterSaleGoods;

import java.util.List;

public interface GetAfterSaleGoodsList {
    void onSuccess(List<AfterSaleGoods> list);
    void onFail(int code,String err);
}
