package com.melratix.tencentim.helper;

import android.text.Editable;

import com.melratix.tencentim.listener.GetLocalMessageListener;
import com.melratix.tencentim.listener.SendMessageListener;
import com.tencent.TIMConversation;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * Builds and sends messages in a conversation and reads its local history. The returned message
 * is the same object both send callbacks pass back, so the caller can show it at once.
 */
public class ConversationHelper {

    private ConversationHelper() {
    }

    public static TIMMessage sendTextMsg(TIMConversation conversation, Editable text, SendMessageListener listener) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendMessage(conversation, message, listener);
        return message;
    }

    public static TIMMessage sendImage(TIMConversation conversation, String imagePath, SendMessageListener listener) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(imagePath);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendMessage(conversation, message, listener);
        return message;
    }

    private static void sendMessage(TIMConversation conversation, final TIMMessage message, final SendMessageListener listener) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onFail(message, code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (listener != null) {
                    listener.onSuccess(timMessage);
                }
            }
        });
    }

    /**
     * Gets up to count messages older than lastMessage (the newest when it is null), oldest first,
     * so the page can be put in front of what is shown.
     */
    public static void getLoalMessage(TIMConversation conversation, int count, TIMMessage lastMessage, final GetLocalMessageListener listener) {
        conversation.getLocalMessage(count, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                listener.onFail(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                listener.onSuccess(msgs);
            }
        });
    }
}
