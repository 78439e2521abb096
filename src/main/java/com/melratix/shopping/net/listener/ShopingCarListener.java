/*
 * Delivers a plain String result on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

public interface ShopingCarListener {
	void onSuccess(String result);

	void onFail(int code, String msg);
}
