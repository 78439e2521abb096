/*
 * Delivers a ShakeBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ShakeBean;

public interface ShakeListener {
    void onSuccess(ShakeBean shakeBean);

    void onFail(int code, String msg);
}
