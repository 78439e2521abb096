/*
 * Delivers a SignDataBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SignDataBean;

public interface GetSigninDataBeanListener {
    void onSuccess(SignDataBean signDataBean);

    void onFail(int code, String msg);
}
