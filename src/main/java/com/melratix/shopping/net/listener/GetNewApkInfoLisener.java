/*
 * onSuccess receives the NetResponse alongside a NewApkInfo from the shopping.bean package rather
 * than net.bean; onFail gets a code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.bean.NewApkInfo;

public interface GetNewApkInfoLisener {
    void onSuccess(NetResponse response, NewApkInfo newApkInfo);
    void onFail(int code,String err);
}
