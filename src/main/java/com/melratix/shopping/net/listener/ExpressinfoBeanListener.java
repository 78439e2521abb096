/*
 * Takes a List of ExpressinfoBean entries on success; onFail reports an int code and error text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.ExpressinfoBean;

import java.util.List;

public interface ExpressinfoBeanListener {
    void onSuccess(List<ExpressinfoBean> expressinfoBean);
    void onFail(int code,String err);
}
