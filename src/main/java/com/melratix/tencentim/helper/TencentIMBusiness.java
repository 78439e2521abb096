/*
 * Static wrapper around the TIMManager singleton that starts the SDK, logs users in and out, and
 * passes refresh events on to other listeners. The three-argument initIM stores the app ID and
 * then runs the context-only form. That form initializes the SDK and installs one refresh
 * listener. Login reads the stored ID, so the three-argument initIM has to run before
 * loginTencentIM. The installed listener forwards every refresh callback to the listeners in a
 * shared static list, which only register and unregister change. Login results arrive
 * asynchronously through a LoginListener.
 */
package com.melratix.tencentim.helper;

import android.content.Context;
import android.text.TextUtils;

import com.melratix.tencentim.listener.LoginListener;
import com.melratix.util.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;

public class TencentIMBusiness {

    private static final String TAG = "TencentIMBusiness";

    private TencentIMBusiness() {
    }

    /**
     * Created lazily on the first registration and stays null until then, which is why dispatch
     * and unregister both check for null; listeners are called in the order they were added.
     */
    private static List<TIMRefreshListener> timRefreshListeners;

    /**
     * Ignores null, and uses contains, and therefore equals, to keep one entry per listener, so
     * registering the same listener twice still gives one callback per event.
     */
    public static void registerTIMConversationListener(TIMRefreshListener timConversationListener) {
        if (timRefreshListeners == null) {
            timRefreshListeners = new ArrayList<>();
        }
        if (timConversationListener != null && !timRefreshListeners.contains(timConversationListener)) {
            timRefreshListeners.add(timConversationListener);
        }
    }

    /**
     * Does nothing if nothing was ever registered or the listener is not in the list.
     */
    public static void unregisterTIMConversationListener(TIMRefreshListener timConversationListener) {
        if (timRefreshListeners != null) {
            timRefreshListeners.remove(timConversationListener);
        }
    }

    /**
     * Sets the app ID before any login so loginTencentIM has it.
     */
    public static void initIM(int appID, Context context, TIMLogLevel logLevel) {
        mAppID = appID;
        TIMManager.getInstance().setLogLevel(logLevel);
        initIM(context);
    }


    public static void initIM(Context context) {
        TIMManager.getInstance().init(context);

        TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {

            }

            @Override
            public void onUserSigExpired() {

            }
        });

        // The SDK holds only this one listener; each callback is replayed on every registered
        // listener, and with none registered it is dropped.
        TIMManager.getInstance().setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                if (timRefreshListeners != null) {
                    for (TIMRefreshListener timConversationListener : timRefreshListeners) {
                        timConversationListener.onRefresh();
                    }
                }
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                if (timRefreshListeners != null) {
                    for (TIMRefreshListener timConversationListener : timRefreshListeners) {
                        timConversationListener.onRefreshConversation(conversations);
                    }
                }
            }
        });
    }

    /**
     * Sent with every login; it stays at the int default of 0 unless the three-argument initIM
     * ran.
     */
    private static int mAppID;

    /**
     * Counts as logged in only when the SDK reports a non-empty user; both null and "" give false.
     */
    public static boolean isLogined() {
        LogUtil.d(TAG, "isLogined = " + TIMManager.getInstance().getLoginUser());
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Returns at once; the outcome reaches loginListener later through the SDK callback, and a
     * null listener means the result is only logged.
     */
    public static void loginTencentIM(String identifier, String userSign, final LoginListener loginListener) {
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);

        TIMManager.getInstance().login(mAppID, user, userSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtil.d(TAG, "登陆IM失败：code = " + code + ",desc = " + desc);

                if (loginListener != null) {
                    loginListener.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "登陆IM成功");

                if (loginListener != null) {
                    loginListener.onSuccess();
                }

            }
        });
    }

    public static void logout() {
        TIMManager.getInstance().logout();
    }
}
