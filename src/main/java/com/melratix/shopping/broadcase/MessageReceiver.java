/*
 * Receives callbacks from the Tencent XG push library. The registration, tag and text-message
 * callbacks only log their codes or text. When a notification is shown, its custom JSON is parsed
 * into a XinGeBean and given the notification's title, text and the current time. The bean is then
 * saved through SQLiteUtils and 1 is added to the application's unread count. A click on a
 * notification subtracts 1 from that count, so the count rises once per shown notification and
 * falls once per click.
 */
package com.melratix.shopping.broadcase;

import android.content.Context;

import com.google.gson.Gson;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.bean.XinGeBean;
import com.melratix.shopping.utils.SQLiteUtils;
import com.melratix.util.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * Push SDK callbacks. A shown notification is stored and raises the badge; a click lowers it;
 * every other callback just logs.
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "MessageReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {
        LogUtil.d(TAG, "onRegisterResult = " + errorCode);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        LogUtil.d(TAG, "onUnregisterResult = " + errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        LogUtil.d(TAG, "onSetTagResult = " + errorCode+","+tagName);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        LogUtil.d(TAG, "onDeleteTagResult = " + errorCode+","+tagName);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        LogUtil.d(TAG, "onTextMessage = " + xgPushTextMessage.getContent() + "," + xgPushTextMessage.getTitle());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        LogUtil.d(TAG, "onNotifactionClickedResult = " + xgPushClickedResult.getTitle()+","+xgPushClickedResult.getContent());
        // Decrements by one per click, whichever stored message was clicked.
        BSZXApplication.removeLaunchUnReadMessage(1);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        LogUtil.d(TAG, "onNotifactionShowedResult = " + xgPushShowedResult.getCustomContent().toString()+"==="+xgPushShowedResult.getTitle()+","+xgPushShowedResult.getContent());
        // 保存通知消息（链接在自定义内容里），桌面角标加一
        XinGeBean xinGeBean = new Gson().fromJson(xgPushShowedResult.getCustomContent(), XinGeBean.class);
        // Gson returns null for a null or empty string, so a push without custom content still
        // gets a blank bean and is stored.
        if (xinGeBean == null) {
            xinGeBean = new XinGeBean();
        }
        // These three setters run after parsing, so they override any title, send_content or
        // send_time keys in the custom JSON.
        xinGeBean.setTitle(xgPushShowedResult.getTitle());
        xinGeBean.setSend_content(xgPushShowedResult.getContent());
        xinGeBean.setSend_time(System.currentTimeMillis());
        // A new SQLiteUtils is created for each notification from the receiver's context.
        new SQLiteUtils(context).save(xinGeBean);
        BSZXApplication.addLaunchUnreadMessage(1);
    }
}
