/*
 * Delivers a getGroupInfoBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.getGroupInfoBean;

public interface getGroupInfoBeanListener {
    void onSuccess(getGroupInfoBean getGroupInfoBean);

    void onFail(int code, String msg);
}
