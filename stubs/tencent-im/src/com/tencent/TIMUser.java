// Stand-in for the Tencent IM SDK class TIMUser (not the vendor's code).
package com.tencent;

public class TIMUser {
    String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
