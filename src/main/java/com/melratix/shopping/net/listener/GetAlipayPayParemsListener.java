/*
 * Success carries its result as a plain String named data; onFail gets a code and text.
 */
package com.melratix.shopping.net.listener;

public interface GetAlipayPayParemsListener {
    void onSuccess(String data);
    void onFail(int code,String err);
}
