/*
 * Callback for calls that return a string result or an error.
 */
package com.melratix.network.base;

public interface StringResultListener {
    void onSuccess(String result);

    void onFail(int errorCode, String msg);
}
