// Stand-in for the Tencent IM SDK enum TIMConversationType (not the vendor's code): the values the app uses.
package com.tencent;

public enum TIMConversationType {
    C2C
}
