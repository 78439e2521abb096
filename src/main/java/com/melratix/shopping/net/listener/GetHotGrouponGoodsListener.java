/*
 * Success passes one HotGroupBean; failure passes an int code and a message.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.HotGroupBean;

public interface GetHotGrouponGoodsListener {
    void onSuccess(HotGroupBean hotGroupBean);
    void onFail(int code,String err);
}
