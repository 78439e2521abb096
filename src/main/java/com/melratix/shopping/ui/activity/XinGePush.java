/*
 * Registers and unregisters the device with the push service. One overload registers the device
 * alone; the other also binds a user number as the account. Both only log the returned device
 * token on success, or the error code and message on failure.
 */
package com.melratix.shopping.ui.activity;

import android.content.Context;

import com.melratix.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送
 */

public class XinGePush {

    public static void registerPush(Context mContext){
        XGPushManager.registerPush(mContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.d("TPush", "注册成功，设备token为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "注册失败，错误码：" + errCode +",错误信息：" + msg);
            }
        });
    }

    public static void registerPush(Context mContext,String userNumber){
        XGPushManager.registerPush(mContext, userNumber, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.d("TPush", "注册成功，设备token为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "注册失败，错误码：" + errCode +",错误信息：" + msg);
            }
        });
    }

    //启动反注册
    public static void unRegisterPush(Context mContext){
        XGPushManager.unregisterPush(mContext);
    }
}
