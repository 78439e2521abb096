/*
 * The success callback gets the NetResponse and a List of SuitInfo; the failure callback gets an
 * int code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.bean.SuitInfo;

import java.util.List;

public interface GetSuitInfoListener {
	void onSuccess(NetResponse response, List<SuitInfo> suitInfos);

	void onFail(int code, String msg);
}
