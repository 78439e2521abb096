/*
 * Delivers a UserInfoBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.UserInfoBean;

public interface UserInfoBeanListener {
    void onSuccess(UserInfoBean userInfoBean);

    void onFail(int code, String msg);
}
