/*
 * Passes a single GoodsComment on success, or a code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.GoodsComment;

public interface GetGoodsCommentListener {
    void onSuccess(GoodsComment goodsComment);
    void onFail(int code,String err);
}
