/*
 * Hands a List of CustomGoods to onSuccess, or a code and error message to onFail.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CustomGoods;

import java.util.List;

public interface GetGoodsListByIdListener {
    void onSuccess(List<CustomGoods> list);
    void onFail(int code,String err);
}
