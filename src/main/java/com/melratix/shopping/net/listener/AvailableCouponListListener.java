/*
 * Receives an AvailableCouponList on success, or a numeric code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.AvailableCouponList;

public interface AvailableCouponListListener {
    void onSuccess(AvailableCouponList availableCouponList);
    void onFail(int code,String err);
}
