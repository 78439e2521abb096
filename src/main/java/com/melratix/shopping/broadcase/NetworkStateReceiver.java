/*
 * Listens for connectivity broadcasts. When the device reports a connection, it logs the stored
 * user back into the TIM messaging service if TIM has no logged-in user.
 */
package com.melratix.shopping.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.util.LogUtil;
import com.melratix.util.NetWorkUtils;
import com.tencent.TIMManager;

public class NetworkStateReceiver extends BroadcastReceiver {
    private final static String TAG = "NetworkStateReceiver";

    private ConnectivityManager mConnectivityManager;

    private NetworkInfo netInfo;

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved because loginIM reads the context from this field rather than from a parameter; it
        // must be set before that call.
        mContext = context;
        String action = intent.getAction();
        LogUtil.d(TAG,"获取到广播="+action);
        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean netEnable = NetWorkUtils.isNetConnected(context);

            if(netEnable) {
                loginIM();
            }
        }
    }

    /** 网络恢复后，已登录但 IM 未登录时重新登录 IM */
    private void loginIM() {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        // Skips when no app user is stored or when TIM already reports a login user, so repeated
        // connectivity broadcasts while logged in trigger nothing.
        if(loginResult!=null&&TIMManager.getInstance().getLoginUser()==null)
            IMNetService.getInstence(mContext).loginIM(mContext,null);
    }
}
