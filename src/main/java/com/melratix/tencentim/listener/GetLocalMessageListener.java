/*
 * Callback for loading stored messages: a list, or an error code and description.
 */
package com.melratix.tencentim.listener;

import com.tencent.TIMMessage;

import java.util.List;

public interface GetLocalMessageListener {

    void onSuccess(List<TIMMessage> msgs);

    void onFail(int code, String desc);
}
