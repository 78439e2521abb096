package com.melratix.tencentim.ui.view;

/**
 * 会话界面
 */

public interface ChatView {
    /**
     * 发送信息
     */
    void sendText();

    /**
     * 打开相册
     */
    void sendImageFromStore();

    /**
     * 打开相机
     */
    void sendImageFromCamera();
}
