/*
 * Runs the QQ and WeChat sign-in screen. For QQ, the login button starts Tencent authorization;
 * the answer comes back through onActivityResult into BaseUiListener, which keeps the openid,
 * token and expiry and fetches the union id through the endpoint built by getCodeRequest.
 * getCheckUnionId then sends that id to the app server: a known user is saved, logged into Tencent
 * IM and sent to MainActivity, while result code 2 loads the QQ profile into qqinfor, stores it
 * under temp key "info" and opens LoginSaveActivity to add a phone number. The WeChat button hands
 * the stored WeiXinBean to WxXinUtils, or sends a SendAuth request when none is held.
 */
package com.melratix.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.QQInforBean;
import com.melratix.shopping.bean.WeiXinBean;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.IMSignResult;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetIMSignListener;
import com.melratix.shopping.utils.StringRequest;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.shopping.utils.WxXinUtils;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.tencentim.listener.LoginListener;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取QQ和微信登录
 */

public class LoginQQActivity extends BaseActivity {


    @BindView(R.id.btn_qq)
    Button btnQq;
    @BindView(R.id.btn_wx)
    Button btnWx;
    /**
     * Tencent SDK instance used for login and reauthorization; on the code 2 path it is primed
     * again with the stored openid and token before the profile request.
     */
    private Tencent mTencent;
    private IWXAPI api;
    /**
     * One listener instance serves both the login call and the forwarding in onActivityResult, so
     * both deliver to the same handler.
     */
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    String TAG = "LoginQQActivity";
    /**
     * Set in BaseUiListener.onComplete and read back in getCheckUnionId when the server answers
     * with code 2.
     */
    String openID;
    String accessToken, expires, unionId;
    /**
     * ACCESSTOKEN is replaced in getCodeRequest. getUnionId expects the reply to carry a "unionid"
     * field. The system property qq.graph.url points it at another server.
     */
    String getUionId = System.getProperty("qq.graph.url", "https://graph.qq.com/") + "oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    /**
     * Shared result object: getUnionId fills the union id, getQQUserInfo the profile fields, and
     * the whole object is then handed on under temp key "info".
     */
    QQInforBean qqinfor;
    /**
     * Read from preferences under key "weixin", with a fresh WeiXinBean passed as the default.
     */
    WeiXinBean weiXinBean;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login_qq;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        weiXinBean = (WeiXinBean) SPUtils.get(this, "weixin", new WeiXinBean());
        qqinfor = new QQInforBean();
        //初始化QQ
        mIUiListener = new BaseUiListener();
        //申请的appid
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope "all"; the outcome reaches mIUiListener once onActivityResult forwards it
                // to the SDK.
                mTencent.login(LoginQQActivity.this, "all", mIUiListener);
            }
        });
        btnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxXinUtils wxXinUtils = new WxXinUtils(LoginQQActivity.this);
                if (weiXinBean != null) {
                    // getTime is compared with the current epoch milliseconds: a stored 1000
                    // against a clock of 2000 takes the refresh path, while a stored 3000 goes
                    // straight to the union id check.
                    if (weiXinBean.getTime() < System.currentTimeMillis()) {
                        //如果获取的refresh_toke过期了
                        wxXinUtils.getRefreshCode(weiXinBean);
                        LogUtil.d(TAG, "weixin11====" + weiXinBean.toString());
                    } else {
                        //如果获取的refresh_toke没有过期
                        LogUtil.d(TAG, "weixin22====" + weiXinBean.toString());
                        wxXinUtils.getCheckUnionId(weiXinBean);
                    }

                } else {
                    //如果没有之前的数据就重新请求
                    LogUtil.d(TAG, "weixin33====" + "进入首次");
                    api.registerApp("YOUR_WX_APP_ID");
                    // First-time WeChat login asks for snsapi_userinfo authorization; nothing in
                    // this class receives the reply.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_微信登录";
                    api.sendReq(req);

                }

            }

        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //手机号登录注册
    public void toLoginPhone(View view) {
        ActivityUtil.openActivity(LoginActivity.class);

    }

    //帐号密码登录
    public void toLoginPassword(View view) {
        // Same target as toLoginPhone, told apart only by "type" 1 in the bundle; the View
        // parameter matches the click-handler signature and is not read.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ActivityUtil.openActivity(LoginActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取unionid
     */
    private void getUnionId(String accessToken) {
        // Builds the URL with the token substituted and issues one GET on a fresh Volley queue;
        // the chain continues to getCheckUnionId only when the reply parses and contains unionid.
        String get_access_token = getCodeRequest(accessToken);
        LogUtil.d(TAG, "get_access_token request");
        // 创建一个请求队列
        final RequestQueue queue = Volley.newRequestQueue(this);
        // 创建一个String类型的请求
        StringRequest request = new StringRequest(get_access_token, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each call creates its own queue, so stopping it in both callbacks ends that
                // one-shot queue's dispatcher threads.
                queue.stop();
                LogUtil.d(TAG, "get_access_token==" + response);
                // Keeps only the text from the first '{' to the last '}', dropping any wrapper:
                // 'cb( {"unionid":"u"} );' becomes '{"unionid":"u"}'.
                String string = response.substring(response.indexOf('{'), response.lastIndexOf('}') + 1);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A reply without unionid throws JSONException here, which ends the chain with
                    // only a stack trace.
                    unionId = jsonObject.getString("unionid");
                    qqinfor.setUionId(unionId);
                    // Must follow setUionId, because getCheckUnionId reads the id from qqinfor.
                    getCheckUnionId();
                    LogUtil.d(TAG, "uionId==" + unionId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is only logged; the user sees no message.
                        queue.stop();
                        LogUtil.d(TAG, "get_access_token==" + error.toString());
                    }
                });
        // 将请求加入请求队列
        queue.add(request);

    }

    /**
     * Fetches an IM signature for the user number, then logs into Tencent IM with it; both steps
     * run asynchronously and their outcomes are only logged or ignored, so the caller does not
     * wait.
     */
    private void loginTencentIM(final String userNumber) {
        IMNetService.getInstence(this).getSign(userNumber, new GetIMSignListener() {
            @Override
            public void onSuccess(IMSignResult imSignResult) {
                TencentIMBusiness.loginTencentIM(userNumber, imSignResult.getSign(), new LoginListener() {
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

            @Override
            public void onFail(int resultCode, String desc) {

            }
        });
    }

    /**
     * 得到QQ信息
     */
    public void getQQUserInfo() {
        // Builds the request from the token currently set on mTencent, which getCheckUnionId
        // restores before calling this method.
        mUserInfo = new UserInfo(this, mTencent.getQQToken());
        mUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject response = null;
                try {
                    // A response without "ret" makes getInt throw JSONException, caught below, so
                    // nothing further happens.
                    response = (JSONObject) o;
                    // 100030：需要重新授权get_user_info
                    if (response.getInt("ret") == 100030) {
                        // reAuth opens an authorization screen, so it is posted to the UI thread
                        // whatever thread delivers this callback.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mTencent.reAuth(LoginQQActivity.this, "get_user_info", new IUiListener() {
                                    @Override
                                    public void onComplete(Object o) {
                                        Gson gson = new Gson();
                                        // The reAuth result is parsed directly as the profile and
                                        // fills qqinfor exactly as the else branch does.
                                        QQInforBean qqInforBean = gson.fromJson(String.valueOf(o), QQInforBean.class);
                                        LogUtil.d(TAG, "登录成功" + qqInforBean.toString());
                                        String nickname = qqInforBean.getNickname();
                                        // figureurl_qq_2 becomes the head image URL and gender
                                        // becomes the sex.
                                        String headimgurl = qqInforBean.getFigureurl_qq_2();
                                        String sex = qqInforBean.getGender();
                                        qqinfor.setType(1);
                                        qqinfor.setNickname(nickname);
                                        qqinfor.setHeadimgurl(headimgurl);
                                        qqinfor.setSex(sex);
                                        // LoginSaveActivity reads this object back under the same
                                        // key "info" to add the phone number.
                                        BSZXApplication.putTempValue("info",qqinfor);
                                        ActivityUtil.openActivity(LoginSaveActivity.class);

                                    }

                                    @Override
                                    public void onError(UiError uiError) {
                                        ToastUtils.show(LoginQQActivity.this, "授权失败！");

                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtils.show(LoginQQActivity.this, "授权取消！");

                                    }
                                });
                            }
                        };
                        runOnUiThread(runnable);

                    } else {
                        Gson gson = new Gson();
                        QQInforBean qqInforBean = gson.fromJson(String.valueOf(o), QQInforBean.class);
                        LogUtil.d(TAG, "登录成功" + o.toString());

                        String nickname = qqInforBean.getNickname();
                        String headimgurl = qqInforBean.getFigureurl_qq_2();
                        String sex = qqInforBean.getGender();
                        qqinfor.setType(1);
                        qqinfor.setNickname(nickname);
                        qqinfor.setHeadimgurl(headimgurl);
                        qqinfor.setSex(sex);
                        BSZXApplication.putTempValue("info",qqinfor);
                        ActivityUtil.openActivity(LoginSaveActivity.class);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Errors and cancellation of the profile request are ignored silently.
            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void getCheckUnionId() {
        // Type 1 is the same value the profile path later sets as qqinfor's type; this call must
        // run after getUnionId has stored the id.
        UserNetService.getInstance(this).getCheckUnioId(1, qqinfor.getUionId(), new com.melratix.shopping.net.listener.LoginListener() {
            @Override
            public void onSuccess(LoginResult result) {
                //保存数据
                SPUtils.put(LoginQQActivity.this, "token", result);
                BSZXApplication.setUserInfo(result);
                loginTencentIM(result.getUser_number());

                // Opens without waiting for the IM login to finish.
                ActivityUtil.openActivity(MainActivity.class);

            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "onSuccess===" + msg);
                // Code 2 moves on to profile collection; the token fields go back onto mTencent
                // first because getQQUserInfo builds its request from them. Any other code shows
                // the server message.
                if (resultCode == 2) {
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);
                    getQQUserInfo();
                } else {
                    ToastUtils.show(LoginQQActivity.this, msg);
                }

            }
        });
    }

    /**
     * 创建获取unionid的url
     */
    private String getCodeRequest(String accesssToken) {
        // Every occurrence of ACCESSTOKEN is replaced with the URL-encoded token.
        return getUionId.replace("ACCESSTOKEN", StringUtils.urlEnodeUTF8(accesssToken));
    }

    /**
     * 处理QQ授权的返回结果，交给mIUiListener
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is forwarded to the Tencent SDK; super still runs for every code,
        // this one included.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 自定义监听器实现IUiListener返回backing
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The success toast shows before parsing; a response missing openid, access_token or
            // expires_in throws JSONException and stops before getUnionId.
            Toast.makeText(LoginQQActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            LogUtil.d("LoginQQActivity", "response received");
            JSONObject obj = (JSONObject) response;
            try {
                openID = obj.getString("openid");
                accessToken = obj.getString("access_token");
                expires = obj.getString("expires_in");
                // The three fields are stored before the chain starts because the code 2 branch of
                // getCheckUnionId reads them later.
                getUnionId(accessToken);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginQQActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

            Toast.makeText(LoginQQActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }
}
