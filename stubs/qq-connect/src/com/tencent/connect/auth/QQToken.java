// Stand-in for the QQ Connect SDK class QQToken (not the vendor's code): the signed-in openid and
// access token.
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
}
