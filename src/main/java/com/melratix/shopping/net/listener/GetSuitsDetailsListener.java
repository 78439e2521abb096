/*
 * Delivers a SuitsDetailsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SuitsDetailsBean;

public interface GetSuitsDetailsListener {
    void onSuccess(SuitsDetailsBean suitsDetailsBean);

    void onFail(int code, String msg);
}
