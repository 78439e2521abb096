/*
 * onSuccess receives the NetResponse together with the parsed GoodsPrivilegInfo; onFail receives
 * an int code and an error message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.bean.GoodsPrivilegInfo;

public interface GetGoodsPrivilegListener {
    void onSuccess(NetResponse response, GoodsPrivilegInfo goodsPrivilegInfo);
    void onFail(int code,String err);
}
