/*
 * Delivers a List of LikeGroupBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.LikeGroupBean;

import java.util.List;

public interface LikeGroupBeanListener {
    void onSuccess(List<LikeGroupBean> list);

    void onFail(int code, String msg);
}
