/*
 * Returns a List of FareChangeGoods through onSuccess, or an int code and error message through
 * onFail.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.FareChangeGoods;

import java.util.List;

public interface FareChangeGoodsListener {
    void onSuccess(List<FareChangeGoods> fareChangeGoodsList);
    void onFail(int code,String err);
}
