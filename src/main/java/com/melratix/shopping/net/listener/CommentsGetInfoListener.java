/*
 * Success passes one CommentsGetInfo object; failure passes an int code plus message text.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.CommentsGetInfo;

public interface CommentsGetInfoListener {
    void onSuccess(CommentsGetInfo commentsGetInfo);
    void onFail(int code,String err);
}
