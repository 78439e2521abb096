// Stand-in for the Tencent IM SDK listener TIMUserStatusListener (not the vendor's code).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
