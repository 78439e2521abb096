/*
 * Delivers a List of LogsticsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.LogsticsBean;

import java.util.List;

public interface LogsticsBeanListener {
    void onSuccess(List<LogsticsBean> list);

    void onFail(int code, String msg);
}
