/*
 * Receives the WeChat SDK's callbacks for a login request and turns a successful authorization
 * code into tokens. The tokens are saved with an absolute expiry time under "weixin" before
 * control passes to WxXinUtils.getCheckUnionId. SDK intents are dispatched from init, onNewIntent
 * and onActivityResult, and the activity finishes itself in onResume. Volley does not bind
 * requests to the activity lifecycle, so the token exchange keeps running after the activity is
 * gone.
 */
package com.melratix.shopping.wxapi;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.QQInforBean;
import com.melratix.shopping.bean.WeiXinBean;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.shopping.utils.WxXinUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    private static String TAG=WXEntryActivity.class.getSimpleName();
    private IWXAPI api;
    /**
     * SECRET, APPID and CODE are filled in, URL-encoded, by getTokenUrl.
     */
    private String TOKEN_URL="https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    RequestQueue requestQueue;
    QQInforBean qqinfor;
    String accessToken;
    String openId;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void init() {
        super.init();
        qqinfor=new QQInforBean();
        // The API object must exist before handleIntent, and onNewIntent and onActivityResult also
        // rely on init having created it.
        api= WXAPIFactory.createWXAPI(this,
                "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d(TAG, "onReq,errCode=" + baseReq.transaction);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest SDK callback instead
        // of the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp){
        int resultCode=baseResp.errCode;
        String resultString = "";
        LogUtil.d(TAG, "payResultCode = " + resultCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultString = "授权成功";
                // The cast assumes the response belongs to a SendAuth request; only ERR_OK
                // responses carry a usable code.
                String result=((SendAuth.Resp)baseResp).code;
                LogUtil.d(TAG, "result1===" + result);
                getAccessToken(result);
                // The token request is asynchronous, so this toast appears before the exchange
                // finishes.
                ToastUtils.show(this,resultString);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultString = "授权取消";
                ToastUtils.show(this,resultString);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultString = "授权被拒绝";
                ToastUtils.show(this,resultString);
                break;
            default:
                resultString = "授权返回";
                ToastUtils.show(this,resultString);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    private void getAccessToken(String refreshCode){
        String url=getTokenUrl(refreshCode);
        LogUtil.d(TAG, "get_access_token");
        // Each call builds a private queue, and both callbacks stop it so its worker threads end
        // after this single request.
        requestQueue= Volley.newRequestQueue(this);
        final RequestQueue queue=requestQueue;
        JsonObjectRequest	jsonObjectRequest=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                queue.stop();
                try{
                    String refreshToken=jsonObject.getString("refresh_token");
                    String unionId=jsonObject.getString("unionid");
                    LogUtil.d(TAG, "refreshCode===" + unionId);
                    qqinfor.setUionId(unionId);
                    qqinfor.setType(2);
                    WeiXinBean weiXinBean=new WeiXinBean();
                    weiXinBean.setAccess_token(jsonObject.getString("access_token"));
                    weiXinBean.setUnionid(unionId);
                    weiXinBean.setOpenid(jsonObject.getString("openid"));
                    weiXinBean.setRefresh_token(refreshToken);
                    long receiveTime = System.currentTimeMillis();
                    // expires_in is in seconds; for example, 7200 received at time T gives T +
                    // 7,200,000 ms as the stored expiry.
                    long time=receiveTime+Long.parseLong(jsonObject.getString("expires_in"))*1000;
                    weiXinBean.setTime(time);
                    // Saved before the server check, so the tokens persist even if that check
                    // later fails.
                    SPUtils.put(WXEntryActivity.this, "weixin",weiXinBean);
                    LogUtil.d(TAG,"weixin33===="+weiXinBean.toString());
                    accessToken=jsonObject.getString("access_token");
                    openId=jsonObject.getString("openid");
                    // getRefreshCode is skipped here, so refreshedAccessToken stays null and any
                    // profile fetch uses the access token just received.
                    WxXinUtils	xinUtils=new WxXinUtils(WXEntryActivity.this);
                    xinUtils.getCheckUnionId(weiXinBean);
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtils.show(WXEntryActivity.this,"授权失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                LogUtil.d(TAG, volleyError.toString());
            }
        });
        requestQueue.add(jsonObjectRequest);

    }

    private String getTokenUrl(String code){
        String url=TOKEN_URL.replace(
                "APPID", StringUtils.urlEnodeUTF8("YOUR_WX_APP_ID"));
        url=url.replace("SECRET",
                StringUtils.urlEnodeUTF8("YOUR_WX_APP_SECRET"));
        // The code is encoded last; each replace call swaps every occurrence of its placeholder in
        // the template.
        url=url.replace("CODE", StringUtils.urlEnodeUTF8(code));
        return url;
    }



    @Override
    protected void onResume() {
        // Finishing as soon as the activity resumes means it never stays visible; requests already
        // queued still deliver their callbacks.
        finish();
        super.onResume();
    }

}
