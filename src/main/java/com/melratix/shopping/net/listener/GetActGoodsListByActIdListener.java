/*
 * Delivers one CustomActGoodses wrapper on success; failures arrive as a code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CustomActGoodses;

public interface GetActGoodsListByActIdListener {
    void onSuccess(CustomActGoodses customActGoodses);
    void onFail(int code,String err);
}
