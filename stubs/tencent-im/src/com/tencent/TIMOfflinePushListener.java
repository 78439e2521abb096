// Stand-in for the Tencent IM SDK listener TIMOfflinePushListener (not the vendor's code).
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
