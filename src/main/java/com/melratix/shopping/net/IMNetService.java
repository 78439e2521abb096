/*
 * Logs the current app user into the IM service in two steps. loginIM first fetches an IM
 * signature for the user number through getSign, which sends a GET to the "im" module's getSign
 * action. On success it passes the user number and the signature to
 * TencentIMBusiness.loginTencentIM. A failure at either step is logged and forwarded to the
 * caller's LoginIMListener. getInstence caches a shared instance, and loginIM uses it for the
 * signature request.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.IMSignResult;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetIMSignListener;
import com.melratix.shopping.net.listener.LoginIMListener;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.tencentim.listener.LoginListener;
import com.melratix.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class IMNetService extends BSZXBaseNetService {

    private static final String TAG = "IMNetService";

    public IMNetService(Context context) {
        super(context);
    }

    /**
     * Any response that reaches onResponse is parsed as IMSignResult; it is passed on only when it
     * parses, otherwise onFail gets code 0. No result code is examined.
     */
    public void getSign(String id, final GetIMSignListener getIMSignListener) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (getIMSignListener != null) {
                    IMSignResult result = resultInfo.getObject(IMSignResult.class);
                    if (result == null) {
                        getIMSignListener.onFail(0, "获取签名失败");
                        return;
                    }
                    getIMSignListener.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (getIMSignListener != null) {
                    getIMSignListener.onFail(code, desc);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        volleyService.requestGet(getUrl("im", "getSign", params), listener);
    }

    /**
     * Lazily created shared instance; it keeps the context from the first getInstence call.
     */
    private static IMNetService instence;

    public static IMNetService getInstence(Context context) {
        if (instence == null) {
            instence = new IMNetService(context);
        }
        return instence;
    }


    /**
     * Reads the logged-in user from the application first; with no user it fails at once with
     * LoginIMListener.NOT_LOGIN_APP and sends no request.
     */
    public void loginIM(final Context context, final LoginIMListener listener) {
        final LoginResult loginResult = BSZXApplication.getUserInfo();
        if (loginResult == null) {
            LogUtil.d(TAG, "未登录APP");
            if (listener != null) {
                listener.onFail(LoginIMListener.NOT_LOGIN_APP, "未登录APP");
            }
        } else {
            // The signature is fetched through the shared instance, not through this object. The
            // same user number serves both as the signature id and as the IM login identifier.
            IMNetService.getInstence(context).getSign(loginResult.getUser_number(), new GetIMSignListener() {
                @Override
                public void onSuccess(IMSignResult imSignResult) {
                    TencentIMBusiness.loginTencentIM(loginResult.getUser_number(),
                            imSignResult.getSign(), new LoginListener() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.d(TAG, "登陆IM成功");
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }

                                @Override
                                public void onFail(int resultCode, String desc) {
                                    LogUtil.d(TAG, "登陆IM失败");
                                    if (listener != null) {
                                        listener.onFail(resultCode, desc);
                                    }
                                }
                            });
                }

                @Override
                public void onFail(int resultCode, String desc) {
                    // A signature failure, including the code-0 case from getSign when parsing
                    // yields null, is logged and forwarded with its code unchanged, the same way
                    // IM login failures are.
                    LogUtil.d(TAG, "resultCode = " + resultCode + ",desc = " + desc);
                    if (listener != null) {
                        listener.onFail(resultCode, desc);
                    }
                }
            });
        }
    }
}
