// Stand-in for the XG push SDK class XGPushTextMessage (not the vendor's code).
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String title;
    private final String content;

    XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
