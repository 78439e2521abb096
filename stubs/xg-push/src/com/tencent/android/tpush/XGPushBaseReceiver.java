// Stand-in for the XG push SDK class XGPushBaseReceiver (not the vendor's code): hands what
// XGPushManager sends to the app's receiver (declared in the manifest) to its callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub dispatches only register, unregister, show and click, always with error code
        // 0; it never calls onSetTagResult, onDeleteTagResult or onTextMessage, which the real SDK
        // calls for tag operations and pass-through messages.
        String type = String.valueOf(intent.getStringExtra(XGPushManager.TYPE));
        String title = intent.getStringExtra(XGPushManager.TITLE);
        String content = intent.getStringExtra(XGPushManager.CONTENT);
        if (type.equals(XGPushManager.REGISTER)) {
            onRegisterResult(context, 0, new XGPushRegisterResult());
        } else if (type.equals(XGPushManager.UNREGISTER)) {
            onUnregisterResult(context, 0);
        } else if (type.equals(XGPushManager.SHOW)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(title, content, intent.getStringExtra(XGPushManager.CUSTOM)));
        } else if (type.equals(XGPushManager.CLICK)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent, intent.getStringExtra(XGPushManager.ACTIVITY)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult);
}
