/*
 * Builds signed request URLs for the shop API and is the base of the app's service classes. getUrl
 * adds the login token, client version, platform and API version to the caller's map. It then
 * signs a copy of that map through getSign, adds the signature, controller and action, and swaps
 * the token for a derived MD5 value. SignUtil.sortParams turns the map into the query string.
 * Subclasses send the resulting URL through volleyService and map the outcome onto their
 * listeners.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.melratix.base.constant.AppConstant;
import com.melratix.base.constant.UrlConstant;
import com.melratix.network.base.BaseNetService;
import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.PackageUtls;
import com.melratix.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class BSZXBaseNetService extends BaseNetService {

    private static final String TAG = "BSZXBaseNetService";

    public static final String BASE_RUL = UrlConstant.API_URL;

    public BSZXBaseNetService(Context context) {
        super(context);
    }

    /**
     * 获取请求地址
     * <p>
     * 1、参数排序 2、用MD5加密参赛作为 sign 的值
     *
     * @param controllName
     * @param actionName
     * @param params
     * @return
     */
    public String getUrl(String controllName, String actionName, Map<String, String> params) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        // A user_id entry marks a call that needs a login: with no stored token, the login screen
        // opens for result code 10000, a short toast shows and null is returned instead of a URL.
        if (params.containsKey("user_id")) {
            if (BSZXApplication.getToken() == null) {
                ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                return null;
            }
            params.put("token", BSZXApplication.getToken());
        }
        // Unless params was null, these entries land in the caller's own map and stay there after
        // the call.
        params.put("appVersion", PackageUtls.appVersion(mContext));
        params.put("appSystem", String.valueOf(2));
        params.put("version", AppConstant.API_VERSION);

        // The signature is taken before a, c and sign are added and before the token is replaced,
        // so it covers the raw stored token while the URL carries the derived one.
        String sign = getSign(controllName, actionName, params);
        params.put("a", actionName);
        params.put("c", controllName);
        params.put("sign", sign);
        if (params.containsKey("token")) {
            //生成新的token
            params.put("token", getNewToken());
        }
        String url = SignUtil.sortParams(params);
        // An empty query string leaves just the base URL.
        return !TextUtils.isEmpty(url) ? BASE_RUL + "?" + url : BASE_RUL;
    }

    /**
     * 获取 sign 值
     *
     * @param controllName
     * @param actionName
     * @param params
     * @return
     */
    public String getSign(String controllName, String actionName, Map<String, String> params) {

        // Signing works on a copy, so c, a, appKey and appScope never reach the caller's map; a
        // null or empty map is signed with only those four entries.
        Map<String, String> tMap = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            tMap.putAll(params);
        }

        tMap.put("c", controllName);
        tMap.put("a", actionName);

        tMap.put("appKey", "YOUR_APP_KEY");
        tMap.put("appScope", "YOUR_APP_SCOPE");

        return SignUtil.getSign(tMap);
    }

    /**
     * Returns the MD5 of the fixed app key text, the stored token and the fixed app scope text, in
     * that order, or null when no token is stored.
     */
    private String getNewToken() {
        String token = BSZXApplication.getToken();
        if (token == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("YOUR_APP_KEY");
        stringBuffer.append(token);
        stringBuffer.append("YOUR_APP_SCOPE");
        return SignUtil.md5(stringBuffer.toString());
    }


    /**
     * 获取 验证码 重载接口
     *
     * @param phoneNum
     * @param actionName
     * @param listener
     */
    public void getVirifactionCode(String phoneNum, String actionName, EmptyResultListener listener) {
        String modelName = "user";
        Map<String, String> params = new HashMap<>();
        params.put("user_phone", phoneNum);
        volleyService.requestGet(getUrl(modelName, actionName, params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Any response that arrives counts as success and its ResultInfo is not read; only
                // transport errors reach onFail.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onFail(code, desc);
                }
            }
        });
    }

}
