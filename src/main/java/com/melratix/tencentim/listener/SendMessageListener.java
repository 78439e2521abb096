/*
 * Callback for a sent message, with error code and description on failure.
 */
package com.melratix.tencentim.listener;

import com.tencent.TIMMessage;

public interface SendMessageListener {
    void onSuccess(TIMMessage timMessage);

    void onFail(TIMMessage timMessage, int code, String desc);
}
