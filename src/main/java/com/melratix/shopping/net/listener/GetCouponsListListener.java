/*
 * Receives a List of CouponsList items on success, or a code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CouponsList;

import java.util.List;

public interface GetCouponsListListener {
    void onSuccess(List<CouponsList> list);
    void onFail(int code,String err);
}
