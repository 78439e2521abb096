/*
 * Delivers a LoginResult on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.LoginResult;

public interface LoginListener {
	void onSuccess(LoginResult loginResult);

	void onFail(int code, String msg);
}
