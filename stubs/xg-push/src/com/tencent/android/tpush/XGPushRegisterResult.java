// Stand-in for the XG push SDK class XGPushRegisterResult (not the vendor's code); the app only
// passes it through.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    XGPushRegisterResult() {
    }
}
