/*
 * The success callback gets the NetResponse and a WindowPop; the failure callback gets an int code
 * and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.bean.WindowPop;

public interface GetWindowPopListener {
	void onSuccess(NetResponse response, WindowPop windowPop);

	void onFail(int code, String msg);
}
