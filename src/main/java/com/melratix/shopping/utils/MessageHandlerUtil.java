/*
 * Maps a server result code to a user-facing response and returns whether the code was handled.
 * -210 shows the message. -110 logs the user out and opens the login screen for a result. Any
 * other code sets the loading page's state: 2 with a network error text for 3000, otherwise 1.
 * With no loading page, the code shows the message and returns false.
 */
package com.melratix.shopping.utils;

import android.content.Context;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;

public class MessageHandlerUtil {
    public static boolean handlerMessage(Context context, LoaddingPageView loaddingPageView, int code, String desc) {
        boolean handled = true;
        switch (code) {
            case -210:
                ToastUtils.show(context, desc);
                break;
            // login is no longer valid: log out and ask the user to log in again
            case -110:
                BSZXApplication.loginout();
                ToastUtils.show(context, "请先登录");
                ActivityUtil.openActivityForResult(LoginActivity.class, 10000);
                break;
            default:
                if (loaddingPageView != null) {
                    switch (code) {
                        case -210:
                            loaddingPageView.setLoadingState(1);
                            ToastUtils.show(context, desc);
                            break;
                        case 3000:
                            loaddingPageView.setLoadingState(2, "您的网络出错啦~");
                            break;
                        default:
                            loaddingPageView.setLoadingState(1);
                            break;
                    }
                } else {
                    ToastUtils.show(context, desc);
                    handled = false;
                }
        }
        return handled;
    }
}
