/*
 * Delivers a SignIn on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.SignIn;

public interface GetSigninDataListener {
    void onSuccess(SignIn signIn);

    void onFail(int code, String msg);
}
