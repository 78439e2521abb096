/*
 * Delivers a List of SuitsDetailsListBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SuitsDetailsListBean;

import java.util.List;

public interface GetSuitsListListener {
    void onSuccess(List<SuitsDetailsListBean> listData);

    void onFail(int code, String msg);
}
