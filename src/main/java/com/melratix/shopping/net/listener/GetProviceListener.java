/*
 * Receives a List of AddressBean on success, or an int code and error message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.AddressBean;

import java.util.List;

public interface GetProviceListener {
    void onSuccess(List<AddressBean> data);
    void onFail(int code,String err);
}
