/*
 * Delivers a WeiXinPayResult on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.WeiXinPayResult;

public interface GetWeiXinPayInfoListener {
	void onSuccess(WeiXinPayResult weiXinPayResult);

	void onFail(int code, String msg);

}
