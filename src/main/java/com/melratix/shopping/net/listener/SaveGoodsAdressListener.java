/*
 * Delivers a List of SaveGoodsAdressBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SaveGoodsAdressBean;

import java.util.List;

public interface SaveGoodsAdressListener {
    void onSuccess(List<SaveGoodsAdressBean> listData);

    void onFail(int code, String msg);
}
