// Stand-in for the XG push SDK class XGPushClickedResult (not the vendor's code): read from the
// Intent that XGPushManager.deliverNotificationClick builds.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activityName;

    XGPushClickedResult(Intent intent, String activityName) {
        msgId = intent.getLongExtra(XGPushManager.MSG_ID, 0);
        title = intent.getStringExtra(XGPushManager.TITLE);
        content = intent.getStringExtra(XGPushManager.CONTENT);
        customContent = intent.getStringExtra(XGPushManager.CUSTOM);
        this.activityName = activityName;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivityName() {
        return activityName;
    }
}
