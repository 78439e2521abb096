// Stand-in for the Tencent IM SDK class TIMConversation (not the vendor's code): the stored
// messages with one peer, kept in this process.
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int unread;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void setReadMessage() {
        unread = 0;
    }

    /** Stores the message as Sending; the callback (main thread) gets the same object. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        msg.conversation = this;
        msg.status = TIMMessageStatus.Sending;
        msg.time = System.currentTimeMillis();
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    msg.status = TIMMessageStatus.SendFail;
                    callBack.onError(6013, "not logged in");
                    return;
                }
                msg.status = TIMMessageStatus.SendSucc;
                callBack.onSuccess(msg);
                if (msg.getElement(0) instanceof TIMTextElem) {
                    TIMManager.getInstance().askReply(TIMConversation.this, ((TIMTextElem) msg.getElement(0)).getText());
                }
            }
        });
    }

    /** Up to count stored messages older than last (the newest when last is null), oldest first. */
    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = last == null ? messages.size() : Math.max(0, messages.indexOf(last));
        final List<TIMMessage> page = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(page);
            }
        });
    }

    void receive(TIMMessage msg) {
        msg.conversation = this;
        msg.self = false;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        unread++;
    }
}
