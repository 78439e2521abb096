// Stand-in for the Tencent IM SDK enum TIMLogLevel (not the vendor's code): the values the app uses.
package com.tencent;

public enum TIMLogLevel {
    DEBUG
}
