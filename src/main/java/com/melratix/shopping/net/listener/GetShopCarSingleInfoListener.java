/*
 * The success callback gets both the NetResponse and a ShopCarSingleInfo; the failure callback
 * gets an int code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.bean.ShopCarSingleInfo;

public interface GetShopCarSingleInfoListener {
	void onSuccess(NetResponse response, ShopCarSingleInfo shopCarSingleInfo);

	void onFail(int code, String msg);
}
