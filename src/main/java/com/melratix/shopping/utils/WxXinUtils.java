/*
 * Continues a WeChat login once the authorization code has been exchanged for tokens. It
 * optionally refreshes the access token, then asks the app server whether the account's unionid is
 * already registered. If it is, the login result is stored, Tencent IM sign-in starts, and the
 * main screen opens. If the server answers with code 2, the WeChat profile is fetched and handed
 * to the registration screen. All instances share one lazily created Volley queue, while
 * refreshedAccessToken is per-instance state that getRefreshCode writes and getUserInfo reads; the
 * refreshed token is therefore only used when both run on the same instance.
 */
package com.melratix.shopping.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.bean.QQInforBean;
import com.melratix.shopping.bean.WeiXinBean;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.IMSignResult;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetIMSignListener;
import com.melratix.shopping.net.listener.LoginListener;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.LoginSaveActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.wxapi.WXEntryActivity;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WxXinUtils {
    private static final String TAG=WxXinUtils.class.getSimpleName();
    RequestQueue requestQueue;
    /**
     * Template whose APPID and REFRESH_TOKEN placeholders are replaced with URL-encoded values by
     * getRefreshtokenUrl.
     */
    private String refreshtoken="https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN";
    public static WxXinUtils instance;
    QQInforBean qqinfor;
    Context context;
    private String USER_INFO_URL="https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    /**
     * Null until a refresh response carries access_token; while null, getUserInfo falls back to
     * the token stored in the bean.
     */
    private String refreshedAccessToken;
    private static RequestQueue sharedQueue;

    /**
     * Synchronized so concurrent first calls create only one queue; the application context is
     * used so the shared queue does not keep an activity alive.
     */
    private static synchronized RequestQueue getQueue(Context context){
        if (sharedQueue==null){
            sharedQueue=Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    private String getRefreshtokenUrl(String refreshToken){
        String url=refreshtoken.replace(
                "APPID", StringUtils.urlEnodeUTF8("YOUR_WX_APP_ID"));
        url=url.replace("REFRESH_TOKEN",
                StringUtils.urlEnodeUTF8(refreshToken));
        return url;
    }

    /**
     * Resolves the shared queue immediately; the given context is kept for toasts, preferences and
     * the server calls.
     */
    public WxXinUtils(Context context){
        this.requestQueue=getQueue(context);
        this.context=context;
    }

    /**
     * The bean must be non-null, since its toString is logged first. A failed refresh is only
     * logged, so the login chain stops there.
     */
    public void getRefreshCode(final WeiXinBean bean){
        LogUtil.d(TAG, "WeiXinBean=="+bean.toString());
        String url=getRefreshtokenUrl(bean.getRefresh_token());

        requestQueue= getQueue(context);
        // Cleared before each request so a token from an earlier refresh on this instance is not
        // reused if this response lacks one.
        refreshedAccessToken=null;
        JsonObjectRequest	jsonObjectRequest=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                refreshedAccessToken=jsonObject.optString("access_token", null);
                // Runs even when the response had no access_token, for example an error body;
                // getUserInfo then uses the bean's original token.
                getCheckUnionId(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.d(TAG,volleyError.toString());
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    public void getCheckUnionId(final WeiXinBean weiXinBean){
        // The leading 2 is the login type, the same value stored as the type in getUserInfo.
        UserNetService.getInstance(context).getCheckUnioId(2, weiXinBean.getUnionid(), new LoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
                SPUtils.put(context, "token", result);
                BSZXApplication.setUserInfo(result);
                // IM sign-in is started but not awaited; the screens switch straight away, and IM
                // failures are only logged.
                loginTencentIM(result.getUser_number());
                //当前帐号unionid在服务端已存在,直接登录成功
                ActivityUtil.openActivity(MainActivity.class);
                ActivityUtil.finishActivity(LoginQQActivity.class);
                ActivityUtil.finishActivity(WXEntryActivity.class);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d("getCheckUnionId 错误:"+resultCode+"."+msg);
                // Code 2 is the only failure that continues to the profile fetch and registration;
                // any other code just shows the server's message.
                if (resultCode == 2) {
                    getUserInfo(weiXinBean);
                } else {
                    ToastUtils.show(context,msg);
                }
            }
        });
    }


    private void loginTencentIM(final String userNumber){
        IMNetService.getInstence(context).getSign(userNumber, new GetIMSignListener() {
            @Override
            public void onSuccess(IMSignResult imSignResult) {
                TencentIMBusiness.loginTencentIM(userNumber, imSignResult.getSign(), new com.melratix.tencentim.listener.LoginListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "登陆IM成功");
                    }

                    @Override
                    public void onFail(int resultCode, String desc) {
                        LogUtil.d(TAG, "登陆IM失败");
                    }
                });
            }

            // A failed sign request is ignored, so IM login is silently skipped.
            @Override
            public void onFail(int resultCode, String desc) {

            }
        });
    }


    /*存储用户信息*/
    private void getUserInfo(final WeiXinBean weiXinBean){
        String accessToken=refreshedAccessToken!=null?refreshedAccessToken:weiXinBean.getAccess_token();
        String url=USER_INFO_URL.replace("ACCESS_TOKEN",  StringUtils.urlEnodeUTF8(accessToken));
        url=url.replace("OPENID", StringUtils.urlEnodeUTF8(weiXinBean.getOpenid()));
        requestQueue=getQueue(context);
        // A fresh bean per call keeps fields from an earlier attempt from leaking into this one.
        qqinfor=new QQInforBean();
        JsonObjectRequest	jsonObjectRequest=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(TAG, "返回成功=" + jsonObject.toString());
                try {
                    // getString and getInt throw when a field is absent, such as when the API
                    // returns errcode/errmsg instead of a profile; the catch then toasts errmsg,
                    // or the exception message if errmsg is missing.
                    String name= jsonObject.getString("nickname");
                    String openid= jsonObject.getString("openid");
                    String imageUrl= jsonObject.getString("headimgurl");
                    int sex= jsonObject.getInt("sex");
                    qqinfor.setType(2);
                    qqinfor.setUionId(weiXinBean.getUnionid());
                    qqinfor.setNickname(StringUtils.encodeStr(name, "ISO-8859-1", "UTF-8"));
                    qqinfor.setHeadimgurl(imageUrl);
                    qqinfor.setSex(String.valueOf(sex));
                    LogUtil.d("WxXinUtils","nickname=="+ StringUtils.encodeStr(name, "ISO-8859-1", "UTF-8")
                            +",openid==="+openid+",headimgurl==="+imageUrl+",SEX"+sex);
                    // Must be stored before LoginSaveActivity opens, since that screen receives
                    // the profile through the "info" temp value rather than an intent extra.
                    BSZXApplication.putTempValue("info", qqinfor);
                    ActivityUtil.openActivity(LoginSaveActivity.class);
                    ActivityUtil.finishActivity(LoginQQActivity.class);
                    ActivityUtil.finishActivity(WXEntryActivity.class);
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtils.show(context, jsonObject.optString("errmsg", e.getMessage()));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.d(TAG,volleyError.toString());
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


}
