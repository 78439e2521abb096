/*
 * Delivers a WxUserInfo on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.WxUserInfo;

public interface WxUserInfoListener {
    void onSuccess(WxUserInfo wxUserInfo);

    void onFail(int code, String msg);
}
