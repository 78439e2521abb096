/*
 * Callback that receives a list of conversations in onComplete.
 */
package com.melratix.tencentim.listener;

import com.tencent.TIMConversation;

import java.util.List;

public interface GetAllConversationListener {
    void onComplete(List<TIMConversation> conversationList);
}
