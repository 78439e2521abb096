package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CustomScrollActGoodses;

/**
 * Callback for scrolling activity goods: a CustomScrollActGoodses, or code and message.
 */
public interface GetCustomScrollActGoodsListByActIdListener {
    void onSuccess(CustomScrollActGoodses customScrollActGoodses);
    void onFail(int code,String err);
}
