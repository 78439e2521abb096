/*
 * Callback for calls that report success with no value, or a failure.
 */
package com.melratix.network.base;

public interface EmptyResultListener {
    void onSuccess();
    void onFail(int errorCode, String msg);
}
