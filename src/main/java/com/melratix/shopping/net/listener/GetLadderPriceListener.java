/*
 * Success gets the NetResponse plus its data as a List of String; failure gets a code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;

import java.util.List;

public interface GetLadderPriceListener {
    void onSuccess(NetResponse response,List<String> data);
    void onFail(int code,String err);
}
