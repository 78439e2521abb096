/*
 * Delivers a GroupDetailsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GroupDetailsBean;

public interface GroupDetailsBeanListener {
    void onSuccess(GroupDetailsBean groupDetailsBean);

    void onFail(int code, String msg);
}
