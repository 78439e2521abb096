/*
 * Signals success with no data, or failure with an int code and message; NOT_LOGIN_APP is the
 * constant 0.
 */
package com.melratix.shopping.net.listener;

public interface LoginIMListener {
	void onSuccess();

	/**
	 * 未登录
	 */
	int NOT_LOGIN_APP = 0;

	void onFail(int code, String msg);
}
