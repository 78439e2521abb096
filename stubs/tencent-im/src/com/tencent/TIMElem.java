// Stand-in for the Tencent IM SDK class TIMElem (not the vendor's code): one part of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
