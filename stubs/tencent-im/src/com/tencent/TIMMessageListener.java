// Stand-in for the Tencent IM SDK listener TIMMessageListener (not the vendor's code).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
