/*
 * Passes one OpenGrouponDetails on success, or a code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OpenGrouponDetails;

public interface GetOpenGouponDetailsListener {
    void onSuccess(OpenGrouponDetails openGrouponDetails);
    void onFail(int code,String err);
}
