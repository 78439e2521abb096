/*
 * Success gets both the raw NetResponse and the parsed CashieGoods, so callers can read either;
 * failure gets a code and message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.bean.CashieGoods;

public interface GetGoodsInfoByBarCodeListener {
    void onSuccess(NetResponse response, CashieGoods cashieResult);
    void onFail(int code,String err);
}
