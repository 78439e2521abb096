// Stand-in for the XG push SDK class XGPushManager (not the vendor's code): registration hands
// out a token of its own; pushes come from deliverNotificationClick (called by tests or the
// stand-in server) and go to every XGPushBaseReceiver the manifest declares.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class XGPushManager {
    static final String TYPE = "tpush.type";
    static final String MSG_ID = "tpush.msg_id";
    static final String TITLE = "tpush.title";
    static final String CONTENT = "tpush.content";
    static final String CUSTOM = "tpush.custom_content";
    static final String ACTIVITY = "tpush.activity";
    static final String REGISTER = "register";
    static final String UNREGISTER = "unregister";
    static final String SHOW = "show";
    static final String CLICK = "click";
    private static String token;
    private static long lastMsgId;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /** An account of "" unbinds; the stand-in keeps one device, so the account changes nothing. */
    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        send(context, new Intent().putExtra(TYPE, REGISTER));
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /** The next registration gets a new token. */
    public static void unregisterPush(Context context) {
        token = null;
        send(context, new Intent().putExtra(TYPE, UNREGISTER));
    }

    /** The click when the activity was opened by deliverNotificationClick, else null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !CLICK.equals(intent.getStringExtra(TYPE))) {
            return null;
        }
        return new XGPushClickedResult(intent, activity.getClass().getName());
    }

    /** Nothing is held for an activity, so there is nothing to release. */
    public static void onActivityStoped(Activity activity) {
    }

    /**
     * Stand-in delivery: a notification is shown and tapped. The receivers get both results, and
     * the app's launcher activity is started with the click (the returned Intent), where
     * onActivityStarted finds it. customContent is the JSON the app reads from the click.
     */
    public static Intent deliverNotificationClick(Context context, String title, String content, String customContent) {
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent click = message(CLICK, title, content, customContent);
        if (open != null) {
            click.putExtra(ACTIVITY, open.getComponent().getClassName());
        }
        send(context, new Intent(click).putExtra(TYPE, SHOW));
        send(context, click);
        if (open == null) {
            return click;
        }
        open.putExtras(click).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
        return open;
    }

    private static Intent message(String type, String title, String content, String customContent) {
        return new Intent().putExtra(TYPE, type).putExtra(MSG_ID, ++lastMsgId).putExtra(TITLE, title)
                .putExtra(CONTENT, content).putExtra(CUSTOM, customContent == null ? "" : customContent);
    }

    /** Sends the Intent to each receiver of the app's manifest that extends XGPushBaseReceiver. */
    private static void send(Context context, Intent intent) {
        ActivityInfo[] receivers = null;
        try {
            receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: nobody to deliver to
        }
        for (int i = 0; receivers != null && i < receivers.length; i++) {
            try {
                if (XGPushBaseReceiver.class.isAssignableFrom(Class.forName(receivers[i].name))) {
                    context.sendBroadcast(new Intent(intent).setClassName(context, receivers[i].name));
                }
            } catch (ClassNotFoundException e) {
                // not one of the app's classes
            }
        }
    }
}
