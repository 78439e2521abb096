/*
 * The success result is typed as a List of ParticipateGroupon, so any List may arrive whatever the
 * parameter name says; failure gives a code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ParticipateGroupon;

import java.util.List;

public interface GetGouponActivityListListener {
    void onSuccess(List<ParticipateGroupon> participateGrouponArrayList);
    void onFail(int code,String err);
}
