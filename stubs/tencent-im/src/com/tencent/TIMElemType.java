// Stand-in for the Tencent IM SDK enum TIMElemType (not the vendor's code): the values the app uses.
package com.tencent;

public enum TIMElemType {
    Text, Image, Face
}
