/*
 * Delivers a List of GroupListGoodsBean on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GroupListGoodsBean;

import java.util.List;

public interface GroupListGoodsBeanLisstener {
    void onSuccess(List<GroupListGoodsBean> listData);

    void onFail(int code, String msg);
}
