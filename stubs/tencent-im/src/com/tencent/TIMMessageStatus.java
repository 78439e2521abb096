// Stand-in for the Tencent IM SDK enum TIMMessageStatus (not the vendor's code): the values the app uses.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
