// Stand-in for the Tencent IM SDK class TIMOfflinePushNotification (not the vendor's code).
package com.tencent;

import android.content.Context;

public class TIMOfflinePushNotification {
    TIMOfflinePushNotification() {
    }

    /** The in-process IM delivers every message online and never makes one, so nothing waits here. */
    public void doNotify(Context context, int iconResId) {
    }
}
