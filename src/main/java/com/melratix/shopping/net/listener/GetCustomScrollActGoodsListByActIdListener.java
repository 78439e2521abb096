package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CustomActGoodses;

/**
 * Callback for scrolling activity goods: a CustomActGoodses, or code and message.
 */
public interface GetCustomScrollActGoodsListByActIdListener {
    void onSuccess(CustomActGoodses customScrollActGoodses);
    void onFail(int code,String err);
}
