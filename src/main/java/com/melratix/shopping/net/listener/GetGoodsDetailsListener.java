/*
 * Receives one GoodsDetail, named productWrapper, on success, and a code and message otherwise.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GoodsDetail;

public interface GetGoodsDetailsListener {
    void onSuccess(GoodsDetail productWrapper);
    void onFail(int code,String err);
}
