/*
 * Delivers a WxAccessToken on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.WxAccessToken;

public interface WxAccessTokenListener {
    void onSuccess(WxAccessToken wxAccessToken);

    void onFail(int code, String msg);
}
