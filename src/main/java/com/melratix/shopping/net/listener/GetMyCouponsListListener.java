/*
 * Hands a List of MyCouponsList entries to onSuccess, or a code and message to onFail.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyCouponsList;

import java.util.List;

public interface GetMyCouponsListListener {
    void onSuccess(List<MyCouponsList> myCouponsLists);
    void onFail(int code,String err);
}
