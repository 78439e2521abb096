/*
 * Delivers a List of GroupTabBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GroupTabBean;

import java.util.List;

public interface GroupTabBeanListener {
    void onSuccess(List<GroupTabBean> groupTabBean);

    void onFail(int code, String msg);
}
