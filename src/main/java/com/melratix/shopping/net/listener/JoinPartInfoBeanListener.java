/*
 * Delivers a JoinPartInfoBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.JoinPartInfoBean;

public interface JoinPartInfoBeanListener {
    void onSuccess(JoinPartInfoBean joinPartInfoBean);

    void onFail(int code, String msg);
}
