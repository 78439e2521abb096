/*
 * Takes a PartGrouponDetails on success, even though the parameter is named openGrouponDetails;
 * failure gives a code and text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.PartGrouponDetails;

public interface GetPartGouponDetailsListener {
    void onSuccess(PartGrouponDetails openGrouponDetails);
    void onFail(int code,String err);
}
