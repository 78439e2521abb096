// Stand-in for the Tencent IM SDK callback TIMCallBack (not the vendor's code).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
