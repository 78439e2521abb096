/*
 * Shares the PartGrouponDetails result type with GetPartGouponDetailsListener; failure passes an
 * int code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.PartGrouponDetails;

public interface GetParticipateDetailsListener {
    void onSuccess(PartGrouponDetails ParticipateGrouponDetails);
    void onFail(int code,String err);
}
