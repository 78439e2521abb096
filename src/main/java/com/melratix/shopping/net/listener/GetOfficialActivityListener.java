/*
 * Receives a List of OfficialActivityBean on success, or an int code and error text on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.OfficialActivityBean;

import java.util.List;

public interface GetOfficialActivityListener {
    void onSuccess(List<OfficialActivityBean> officialActivityBeans);
    void onFail(int code,String err);
}
