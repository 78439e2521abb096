// Stand-in for the Tencent IM SDK class TIMMessage (not the vendor's code): a list of elements,
// who sent it, when, its send status and its conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    boolean self = true;
    long time = System.currentTimeMillis();
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    /** Returns 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public boolean isSelf() {
        return self;
    }

    /** In milliseconds, the unit the app's time formatting is given elsewhere. */
    public long timestamp() {
        return time;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
