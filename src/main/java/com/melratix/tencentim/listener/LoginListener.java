/*
 * Callback for loginTencentIM: success, or an SDK error code and description.
 */
package com.melratix.tencentim.listener;

public interface LoginListener {
    void onSuccess();

    void onFail(int code, String desc);
}
