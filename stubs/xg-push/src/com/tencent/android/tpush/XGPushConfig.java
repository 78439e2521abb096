// Stand-in for the XG push SDK class XGPushConfig (not the vendor's code).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    /** The stand-in writes no debug log, so there is nothing to switch. */
    public static void enableDebug(Context context, boolean debug) {
    }
}
