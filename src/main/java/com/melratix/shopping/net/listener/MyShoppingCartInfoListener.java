/*
 * Delivers a MyShoppingCartInfo on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.MyShoppingCartInfo;

public interface MyShoppingCartInfoListener {
	void onSuccess(MyShoppingCartInfo myShoppingCartInfo);

	void onFail(int code, String msg);
}
