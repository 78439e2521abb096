// Stand-in for the QQ Connect SDK class UserInfo (not the vendor's code): a profile made up for
// the signed-in openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** ret 0 with a nickname from the openid; the stand-in has no picture, so the URL is "". */
    public void getUserInfo(IUiListener listener) {
        String openId = String.valueOf(token.openId);
        Tencent.complete(listener, Tencent.json("ret", 0, "nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())),
                "figureurl_qq_2", "", "gender", "男"));
    }
}
