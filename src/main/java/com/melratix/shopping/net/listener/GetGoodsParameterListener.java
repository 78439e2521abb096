/*
 * Gets one GoodsParameter on success; onFail reports an int code and error text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GoodsParameter;

public interface GetGoodsParameterListener {
   void onSuccess(GoodsParameter goodsParameter);
   void onFail(int code,String err);
}
