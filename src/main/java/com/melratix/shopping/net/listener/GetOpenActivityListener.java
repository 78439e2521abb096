/*
 * Takes a List of OpenActivityBean on success, though its parameter reuses the name
 * officialActivityBeans; failure gives a code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OpenActivityBean;

import java.util.List;

public interface GetOpenActivityListener {
    void onSuccess(List<OpenActivityBean> officialActivityBeans);
    void onFail(int code,String err);
}
