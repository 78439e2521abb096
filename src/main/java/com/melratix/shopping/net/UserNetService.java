/*
 * Wraps the shop's user-side HTTP endpoints in one shared object: accounts, login and passwords,
 * profile edits, sign-in, addresses, orders, coupons, returns, comments and logistics. Each public
 * method fills a string map, often with the logged-in user id or token from BSZXApplication, asks
 * the inherited getUrl for an address and sends a GET or POST through the inherited volleyService.
 * Replies come back to an anonymous ResponseListener: onResponse either parses ResultInfo into a
 * bean or list with Gson and checks for code 1, or hands on raw data, while onError forwards the
 * code and description. Every callback checks its listener for null before calling it. Two flows
 * chain requests: ordersTakeGoods follows up with getSureWaybil, and updatePassword runs
 * checkVerification and then setPassword with the voucher it returns.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.AddressBean;
import com.melratix.shopping.net.bean.CommentsGetInfo;
import com.melratix.shopping.net.bean.LabourBean;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.MyCouponsList;
import com.melratix.shopping.net.bean.MyOrderInfoBean;
import com.melratix.shopping.net.bean.MyOrderInfoDetails;
import com.melratix.shopping.net.bean.OrderEvaluateGoods;
import com.melratix.shopping.net.bean.OrdersTakeGoodsBean;
import com.melratix.shopping.net.bean.ReturnApplyForBean;
import com.melratix.shopping.net.bean.ReturnInfo;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.bean.ShakeBean;
import com.melratix.shopping.net.bean.ShopDetailsBean;
import com.melratix.shopping.net.bean.SignDataBean;
import com.melratix.shopping.net.bean.SignIn;
import com.melratix.shopping.net.bean.SureWaybil;
import com.melratix.shopping.net.bean.UserInfoBean;
import com.melratix.shopping.net.bean.WxAccessToken;
import com.melratix.shopping.net.bean.WxUserInfo;
import com.melratix.shopping.net.bean.XinGeBeanDetails;
import com.melratix.shopping.net.listener.CommentsGetInfoListener;
import com.melratix.shopping.net.listener.GetMyCouponsListListener;
import com.melratix.shopping.net.listener.GetMyOrderInfoListener;
import com.melratix.shopping.net.listener.GetProviceListener;
import com.melratix.shopping.net.listener.GetShopDetailsListener;
import com.melratix.shopping.net.listener.GetSigninDataBeanListener;
import com.melratix.shopping.net.listener.GetSigninDataListener;
import com.melratix.shopping.net.listener.GetXinGeListener;
import com.melratix.shopping.net.listener.LabouerListener;
import com.melratix.shopping.net.listener.LoginListener;
import com.melratix.shopping.net.listener.MyOrderInfoDetailsListener;
import com.melratix.shopping.net.listener.OrderEvaluateGoodsListener;
import com.melratix.shopping.net.listener.OrdersTakeGoodsListener;
import com.melratix.shopping.net.listener.ReturnApplyForListener;
import com.melratix.shopping.net.listener.ReturnInfoBeanListener;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.net.listener.ShakeListener;
import com.melratix.shopping.net.listener.SureWaybilListener;
import com.melratix.shopping.net.listener.UserInfoBeanListener;
import com.melratix.shopping.net.listener.WxAccessTokenListener;
import com.melratix.shopping.net.listener.WxUserInfoListener;
import com.melratix.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNetService extends BSZXBaseNetService {

    /**
     * Lazily built singleton. Only the Context given on the first getInstance call reaches the
     * constructor; the Context argument of every later call is ignored.
     */
    private static UserNetService instance;
    /**
     * Module segment handed to getUrl by most endpoints here. A few calls pass "user" as a
     * literal, and two pass other modules ("Customer" and "Shake").
     */
    private static final String MODLE_NAME = "user";
    /**
     * Log tag used by login's Log.i calls and by the LogUtil.d calls in the return flows.
     */
    private static final String TAG = "UserNetService";

    private UserNetService(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call and then keeps returning that same object, so callers
     * may hold on to it or fetch it again freely.
     */
    public static UserNetService getInstance(Context context) {
        if (instance == null) {
            instance = new UserNetService(context);
        }
        return instance;
    }

    /**
     * 获取unionID
     *
     * @param url
     * @param listener
     */
    public void getUionId(String url, final StringResultListener listener) {
        // The caller supplies the full URL, so getUrl is skipped. Any delivered response counts as
        // success, with no check of the result code. The listener receives String.valueOf of the
        // whole ResultInfo object, not its data field.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    listener.onSuccess(String.valueOf(resultInfo));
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

    /**
     * 根据unionID获取是否注册过
     *
     * @param type     第三方账号类型
     * @param union_id 第三方/unionid
     * @param listener
     */
    public void getCheckUnioId(int type, String union_id, final LoginListener listener) {
        Map<String, String> map = new HashMap<>();
        // The account type is sent as its decimal string, for example 2 becomes "2". A null
        // union_id is put into the map unchanged.
        map.put("type", String.valueOf(type));
        map.put("unionid", union_id);
        // With a GET request, both values reach the server only through the URL that getUrl builds
        // from this map.
        String url = getUrl(MODLE_NAME, "check_unionid", map);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The body is parsed before the code is checked, so a LoginResult object exists
                // even for a failed call; it is simply not forwarded in that case.
                LoginResult loginResult = resultInfo.getObject(LoginResult.class);
                if (listener != null) {
                    // A code of 1 means success. Any other code goes to onFail together with the
                    // server's own message, so callers see the server's explanation rather than a
                    // generic error.
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(loginResult);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 绑定账号
     *
     * @param type        第三方账号类型
     * @param sex         性别
     * @param headimgurl  头像
     * @param nickname    昵称
     * @param unionId     第三方unionid
     * @param code        验证码
     * @param phoneNumber 手机号
     * @param listener
     */
    public void bindAccount(int type, String sex, String headimgurl, String nickname, String unionId, String code, String phoneNumber, final LoginListener listener) {
        Map<String, String> map = new HashMap<>();
        // Normalises sex to the server's numeric form. The Chinese label for male, or "1", maps to
        // 1; everything else maps to 2, including null, "0" and the female label. For example, sex
        // "0" sends "2".
        if ("男".equals(sex) || "1".equals(sex)) {
            map.put("sex", String.valueOf(1));
        } else {
            map.put("sex", String.valueOf(2));
        }
        map.put("type", String.valueOf(type));
        map.put("headimg", headimgurl);
        map.put("nickname", nickname);
        map.put("unionid", unionId);
        map.put("code", code);
        map.put("phone", phoneNumber);
        // getUrl gets no query map here, so every field in map travels only in the POST body.
        String url = getUrl(MODLE_NAME, "bind_account", null);
        volleyService.requestPost(url, map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                LoginResult loginResult = resultInfo.getObject(LoginResult.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(loginResult);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    public void replayContent(String content, final LabouerListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        // A null or empty content leaves out the "key" field entirely, and an empty body is then
        // posted to the Customer module's reply_content action.
        if (!TextUtils.isEmpty(content)) {
            map.put("key", content);
        }
        volleyService.requestPost(getUrl("Customer", "reply_content", null), map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {

                // The reply is parsed into a LabourBean. It reaches onSuccess only when the result
                // code is 1; otherwise onFail receives the server code and message.
                LabourBean labourBean = resultInfo.getObject(LabourBean.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(labourBean);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    public void staffService(final StringResultListener listener) {
        // Parameterless GET to the Customer module. On code 1 the listener receives the raw data
        // string from ResultInfo, without any bean parsing.
        volleyService.requestGet(getUrl("Customer", "staff_service", null), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(resultInfo.getData());
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    public void useShake(final ShakeListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        //用户id
        map.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));

        volleyService.requestGet(getUrl("Shake", "use_shake", map), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The shake result is parsed into a ShakeBean and forwarded only when the code is
                // 1.
                ShakeBean shakeBean = resultInfo.getObject(ShakeBean.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(shakeBean);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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


    /**
     * 获取微信access token
     *
     * @param url
     * @param listener
     */
    public void getWxCode(String url, final WxAccessTokenListener listener) {
        // Like getUionId, this takes a caller-built URL. Unlike getUionId, it parses a
        // WxAccessToken and still requires ResultInfo code 1 before reporting success.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                WxAccessToken wxAccessToken = resultInfo.getObject(WxAccessToken.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(wxAccessToken);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 获取微信用户信息
     *
     * @param url
     * @param listener
     */
    public void getWxUser(String url, final WxUserInfoListener listener) {
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Parses the reply into a WxUserInfo, with the same code-1 rule as getWxCode; any
                // other code goes to onFail.
                WxUserInfo wxUserInfo = resultInfo.getObject(WxUserInfo.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(wxUserInfo);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    public void userCode(final StringResultListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        //用户id
        map.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // Posts user_id in the body to the getUserQrCode action. On code 1 the raw data string is
        // returned, and the caller decides how to read it.
        volleyService.requestPost(getUrl("user", "getUserQrCode", null), map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(resultInfo.getData());
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 登陆
     *
     * @param phoneNum
     * @param verificationStr
     * @param type            登录方式
     * @param listener
     */
    public void login(String phoneNum, final String verificationStr, int type, final LoginListener listener) {
        Map<String, String> map = new HashMap<>();
        // The second argument goes out as user_pass whatever the login type, so it holds either a
        // password or an SMS code, depending on type.
        map.put("user_phone", phoneNum);
        map.put("user_pass", verificationStr);
        map.put("type", String.valueOf(type));
        volleyService.requestPost(getUrl("user", "login", null), map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Logs the whole ResultInfo at info level before parsing it. onError below logs
                // the failure code and description in the same way.
                Log.i(TAG, "result = " + resultInfo);
                LoginResult loginResult = resultInfo.getObject(LoginResult.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(loginResult);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "code = " + code + ",desc=" + desc);
                if (listener != null) {
                    listener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param phoneNum
     * @param verificationCode
     * @param listener
     */
    public void register(String phoneNum, String verificationCode, final EmptyResultListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phoneNum);
        map.put("code", verificationCode);
        // Success is reported for every delivered response, without checking the code or data.
        // Only onError, the volley-level failure path, reaches onFail.
        volleyService.requestPost(getUrl("user", "register", null), map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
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

    /**
     * 忘记修改密码验证码验证
     *
     * @param phoneNum
     * @param verificationCode
     * @param listener
     */
    public void checkVerification(String phoneNum, String verificationCode, final StringResultListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phoneNum);
        map.put("code", verificationCode);
        // GET with the phone number and code in the query string.
        volleyService.requestGet(getUrl(MODLE_NAME, "check_getpass", map), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The data is parsed as a String. updatePassword treats this string as the
                    // edit voucher and treats an empty or null value as a failed check.
                    listener.onSuccess(resultInfo.getObject(String.class));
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

    /**
     * 注册获取验证码
     *
     * @param phoneNum
     * @param listener
     */
    public void getRegisterVerificationCode(String phoneNum, final EmptyResultListener listener) {
        // Delegates to getVirifactionCode with the register SMS action; getLoginVerificationCode
        // differs only in the action name.
        getVirifactionCode(phoneNum, "send_register_sms", listener);
    }

    /**
     * 登陆获取验证码
     *
     * @param phoneNum
     * @param listener
     */
    public void getLoginVerificationCode(String phoneNum, final EmptyResultListener listener) {
        getVirifactionCode(phoneNum, "send_login_sms", listener);
    }

    /**
     * 忘记密码获取验证码
     *
     * @param phoneNum
     * @param listener
     */
    public void getForgetPwdVerificationCode(String phoneNum, final StringResultListener listener) {
        // Unlike the register and login variants, this builds its own GET so that it can hand back
        // the reply as a String through getObject.
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phoneNum);
        volleyService.requestGet(getUrl(MODLE_NAME, "send_getPass_sms", map), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    listener.onSuccess(resultInfo.getObject(String.class));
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

    /**
     * 修改密码
     *
     * @param phoneNum
     * @param password
     * @param token
     * @param listener
     */
    public void setPassword(String phoneNum, String password, String token, final EmptyResultListener listener) {
        Map<String, String> map = new HashMap<>();
        // The single password is sent both as pass and as repeat_pass, so a server-side check that
        // the two match always passes for this call.
        map.put("pass", password);
        map.put("repeat_pass", password);
        map.put("user_phone", phoneNum);
        // The voucher from checkVerification goes out as edit_voucher. The same map is given to
        // getUrl and then used as the POST body, so every field appears in both the URL and the
        // body.
        map.put("edit_voucher", token);
        final String url = getUrl(MODLE_NAME, "edit_pass", map);
        volleyService.requestPost(url, map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // Any delivered response counts as success here, and the code is not read.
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

    public void sendAdvice(String advice, final StringResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // user_id goes into the URL only. The map is then cleared and refilled, so the POST body
        // carries just the advice text.
        String url = getUrl(MODLE_NAME, "adviceDetails", params);
        params.clear();
        params.put("advice", advice);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The listener receives the string form of the whole ResultInfo, with no code
                    // check.
                    listener.onSuccess(String.valueOf(resultInfo));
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

    /**
     * 消息列表
     */
    public void getXinGeDetails(int page, final GetXinGeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // The map is not cleared after getUrl, so page and user_id appear both in the URL and in
        // the POST body.
        String url = getUrl(MODLE_NAME, "get_xinge_details", params);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The anonymous TypeToken subclass keeps the full generic type
                // List<XinGeBeanDetails> at runtime despite erasure, so Gson can build the list
                // elements. No code check follows.
                Type listType = new TypeToken<List<XinGeBeanDetails>>() {}.getType();
                List<XinGeBeanDetails> xinGeBeanDetails = resultInfo.getObject(listType);
                if (listener != null) {
                    listener.onSuccess(xinGeBeanDetails);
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

    /**
     * 拉取 故事详情
     * @param shop_id
     * @param listener
     */
    public void getShopDetails(int shop_id, final GetShopDetailsListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shop_id));
        // shop_id is sent both in the URL and in the POST body, because the map is reused without
        // clearing.
        String url = getUrl(MODLE_NAME, "getshop_story_details", params);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // Unlike most methods, parsing happens inside the null-listener check, so a
                    // null listener skips the Gson work. Code 1 is still required.
                    ShopDetailsBean signIn = resultInfo.getObject(ShopDetailsBean.class);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(signIn);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     *  签到记录
     */
    public void getSigninData1(int page, final GetSigninDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The token and user id both come from BSZXApplication at call time and go into the URL
        // and the body alongside the page number.
        params.put("token", BSZXApplication.getToken());
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODLE_NAME, "getSignInRecord", params);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The sign-in record page is parsed into one SignIn object, not a list, and is
                    // forwarded only on code 1.
                    SignIn signIn = resultInfo.getObject(SignIn.class);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(signIn);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 获取签到页面信息
     *
     * @param listener
     */
    public void getSigninData(final GetSigninDataBeanListener listener) {
        Map<String, String> params = new HashMap<>();
        // Same token and user id pair as getSigninData1, but without a page, so this action
        // returns a single SignDataBean that describes the sign-in page.
        params.put("token", BSZXApplication.getToken());
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODLE_NAME, "getSignData", params);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    SignDataBean signIn = resultInfo.getObject(SignDataBean.class);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(signIn);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 签到
     *
     * @param listener
     */
    public void signin(final EmptyResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // user_id is the only parameter, sent in both the URL and the body. Any delivered response
        // counts as success.
        String url = getUrl(MODLE_NAME, "addSignInRecord", params);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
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

    /**
     * 得到相应的地区号
     *
     * @param typeName 省=0,市=1，县=2
     * @param typeValue id
     * @param listener
     */
    public void getProvice(int typeName, String typeValue, final GetProviceListener listener){
        String url = null;
        Map<String, String> params = new HashMap<>();
        // typeName should be one of the three AddressBean level constants. The province level
        // needs no parent id, the city level sends province_id and the county level sends city_id.
        if (typeName == AddressBean.TYPE_SHEN) {
            url = getUrl(MODLE_NAME, "getProvice", params);
        }
        if (typeName == AddressBean.TYPE_SHI) {
            // For example, typeName TYPE_SHI with typeValue "44" requests getCity with
            // province_id=44.
            params.put("province_id",typeValue);
            url = getUrl(MODLE_NAME, "getCity", params);
        }
        if (typeName == AddressBean.TYPE_QU) {
            // String concatenation turns a null typeValue into the literal text "null".
            params.put("city_id", ""+typeValue);
            url = getUrl(MODLE_NAME, "getCounty", params);
        }


        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The region list is parsed into AddressBean items and handed on without checking
                // the code.
                Type listType = new TypeToken<List<AddressBean>>() {}.getType();
                List<AddressBean> shops = resultInfo.getObject(listType);
                if (listener != null) {
                    listener.onSuccess(shops);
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

    /**
     * 添加或编辑收货地址
     *
     * @param id             地址id,小于0时新增
     * @param address        详细地址
     * @param city           市
     * @param area           县
     * @param idcardno_num   身份证号码
     * @param name           收货人
     * @param phone          电话
     * @param provice        省
     * @param real_name      真实姓名
     * @param is_default     是否默认
     * @param user_id        用户id
     * @param stringListener
     */
    public void addReceiptAddress(int id, String address, String city, String area, String idcardno_num, String name, String phone, String provice, String real_name, int is_default, int user_id, final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",""+user_id);
        String url = "";
        // A negative id means a new address. id -1 calls addReceiptAddress with no id field, while
        // id 12 calls editReceiptAddress and adds id=12 to the body. In both cases user_id is only
        // in the URL.
        if(id < 0){
            url = getUrl(MODLE_NAME, "addReceiptAddress", params);
            params.clear();
        }else{
            url = getUrl(MODLE_NAME, "editReceiptAddress", params);
            params.clear();
            params.put("id", ""+id);
        }
        // Each field is built by concatenation with an empty string, so a null argument is sent as
        // "null" rather than being left out.
        params.put("address", ""+address);
        params.put("area", ""+area);
        params.put("is_default", ""+is_default);
        params.put("city", ""+city);
        params.put("idcardno_num", ""+idcardno_num);
        params.put("name", ""+name);
        params.put("phone", ""+phone);
        params.put("provice", ""+provice);
        params.put("real_name", ""+real_name);

        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {

                if (stringListener != null) {
                   // Success carries the string form of the whole ResultInfo, with no code check,
                   // for both adding and editing.
                   stringListener.onSuccess(String.valueOf(resultInfo));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    public void getReceiptAdress(final SaveGoodsAdressListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // Fetches the user's saved addresses by GET, and the reply is parsed as a list of
        // SaveGoodsAdressBean with no code check.
        final String url = getUrl(MODLE_NAME, "get_receipt_address", params);
         volleyService.requestGet( url,  new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                Type listType = new TypeToken<List<SaveGoodsAdressBean>>() {}.getType();
                List<SaveGoodsAdressBean> saveGoodsAdressBeanList = resultInfo.getObject(listType);
                if (listener != null) {
                    listener.onSuccess(saveGoodsAdressBeanList);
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

    /**
     * 删除 收货地址
     * @param type 0表示删除,1表示设置默认
     * @param id       id
     * @param user_id  用户id
     * @param stringListener
     */
    public void delReceiptAddress(int type, int id,int user_id, final StringResultListener stringListener){
        Map<String, String> params = new HashMap<>();
        params.put("id", ""+id);
        params.put("user_id", ""+user_id);
        String url = "";
        // Only type 0 deletes. Any other value, not just 1, calls setDefault, so type 2 would also
        // mark the address as default. Both actions send id and user_id as query parameters.
        if (type == 0) {
            url = getUrl(MODLE_NAME, "delReceiptAddress", params);
        }else {
            url = getUrl(MODLE_NAME, "setDefault", params);
        }

        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(String.valueOf(resultInfo));
                }
            }
            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 修改头像
     *
     * @param user_portrait 头像图片路径
     * @param emptyResultListener
     */
    public void personEditPortrait(String user_portrait,final EmptyResultListener emptyResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // user_id goes in the URL. The map is cleared before user_portrait is added, so the body
        // holds only the portrait value, and a null value is sent as "null".
        String url = getUrl(MODLE_NAME, "editPortrait", params);
        params.clear();
        params.put("user_portrait", ""+user_portrait);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (emptyResultListener != null) {
                    // Completion is reported on any delivered response; the code is not inspected.
                    emptyResultListener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (emptyResultListener != null) {
                    emptyResultListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 编辑用户昵称
     * @param nickname   昵称
     * @param stringListener
     */
    public void personEditUerNickname(String nickname,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // Same URL-then-body split as the portrait edit. On any response the listener gets the raw
        // data string.
        String url = getUrl(MODLE_NAME, "editUerNickname", params);
        params.clear();
        params.put("nickname", ""+nickname);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 编辑 用户的生日
     * @param birthday 生日
     * @param stringListener
     */
    public void personEditUserBirthday(String birthday,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // The birthday string is sent exactly as given. Its format is whatever the caller passes,
        // since no conversion happens here.
        String url = getUrl(MODLE_NAME, "editUserBirthday", params);
        params.clear();
        params.put("birthday", ""+birthday);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     *  修改手机号码发短信
     * @param newUserPhone 新手机号码
     * @param stringListener
     */
    public void sendEditPhoneSms(String newUserPhone,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        params.put("newUserPhone", ""+newUserPhone);
        // GET request: both the user id and the new phone number travel in the query string.
        String url = getUrl(MODLE_NAME,"send_editPhone_sms",  params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 修改性别
     * @param sex 修改的性别
     * @param stringListener
     */
    public void editSex(int sex,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        String url = getUrl(MODLE_NAME,"editSex", params);
        params.clear();
        // The int is sent as is, for example 1 becomes "1". Unlike bindAccount, no mapping from
        // text labels happens here.
        params.put("sex", ""+sex);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     *
     * 修改用户真实的名字
     * @param user_name 用户的真实名字
     * @param stringListener
     */
    public void editUserName(String user_name,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // Follows the same pattern: user_id in the URL, the real name alone in the body, and the
        // raw data returned on any response.
        String url = getUrl(MODLE_NAME,"editUserName", params);
        params.clear();
        params.put("user_name", ""+user_name);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 编辑修改电话
     * @param new_phone 新手机号码
     * @param code   验证码
     * @param stringListener
     */
    public void personEditPhone(String new_phone,String code, String oldPwd, final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        String url = getUrl(MODLE_NAME, "edit_phone", params);
        params.clear();
        // These three fields are put without string concatenation, so null arguments stay null in
        // the map instead of becoming "null".
        params.put("new_phone", new_phone);
        params.put("code", code);
        params.put("pass",oldPwd);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 该用户订单列表
     * @param orderType  订单类型
     * @param orderSource 订单来源
     * @param page  页码
     * @param listener
     */
    public void getMyOrderInfo(int orderType,int orderSource,int page, final GetMyOrderInfoListener listener){
        Map<String, String> params = new HashMap<>();
        // Order type, page, source and user id all go into the query string of a GET.
        params.put("orderType", ""+orderType);
        params.put("page", String.valueOf(page));
        params.put("source", String.valueOf(orderSource));
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODLE_NAME, "getMyOrderInfo", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type listType = new TypeToken<List<MyOrderInfoBean>>() {}.getType();
                    List<MyOrderInfoBean> brands = resultInfo.getObject(listType);
                    // The order list is parsed first and forwarded only when the code is 1;
                    // otherwise the server code and message go to onFail.
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(brands);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    /**
     * 领取优惠券
     * @param id 优惠券的id
     * @param stringListener
     */
    public void addCoupons(int id,  final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", ""+id);
        params.put("user_id",""+BSZXApplication.getLoginUserId());
        // The coupon id and user id are sent as a GET query. The raw data string is returned on
        // any response.
        String url = getUrl(MODLE_NAME, "addCoupons", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 该用户优惠券列表
     * @param is_invalid 是否失效
     * @param page
     * @param listener
     */
    public void myCouponsList(int is_invalid,int page, final GetMyCouponsListListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("is_invalid", ""+is_invalid);
        params.put("page", ""+page);
        // A missing token is sent as the text "null" because of the concatenation.
        params.put("token", ""+BSZXApplication.getToken());
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        String url = getUrl(MODLE_NAME, "my_coupons_list", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type listType = new TypeToken<List<MyCouponsList>>() {}.getType();
                    // The coupon list follows the usual rule: it is parsed and then forwarded only
                    // on code 1.
                    List<MyCouponsList> brands = resultInfo.getObject(listType);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(brands);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

 /**
  * 商品订单详情
  * @param order_num 订单编号
  * @param listener
  */
public void myOrderInfoDetails(String order_num, final MyOrderInfoDetailsListener listener){
    Map<String, String> params = new HashMap<>();
    params.put("user_id", ""+BSZXApplication.getLoginUserId());
    // user_id goes in the URL and the order number alone in the POST body.
    String url = getUrl(MODLE_NAME, "myOrderInfoDetails", params);
    params.clear();
    params.put("order_num", ""+order_num);
    volleyService.requestPost(url, params, new ResponseListener() {
        @Override
        public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
            if (listener != null) {
                MyOrderInfoDetails bean = resultInfo.getObject(MyOrderInfoDetails.class);
                if (resultInfo.getCode() == 1) {
                    listener.onSuccess(bean);
                } else {
                    // Any non-1 code is replaced by the fixed code 3002 and a fixed error message,
                    // so the server's own code and message do not reach the caller on this path.
                    // Network errors in onError still pass through unchanged.
                    listener.onFail(3002, "数据出错");
                }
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

    /**
     * 获取该订单的物流单号
     * @param order_num
     * @param listener
     */
   public void getOrderWaybillNum(String order_num, final StringResultListener listener) {
           Map<String, String> params = new HashMap<>();
           params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
           // Same URL-then-body split. The waybill number comes back as the raw data string, with
           // no code check.
           String url = getUrl(MODLE_NAME, "getOrderWaybillNum", params);
           params.clear();
           params.put("order_num", order_num);
           volleyService.requestPost(url, params, new ResponseListener() {
           @Override
           public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
              if (listener != null) {
                  listener.onSuccess(resultInfo.getData());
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

    public void addGoodsComment(String comment_img, String comment_level,
                                int comment_type, String content_text, int details_id, String order_num,
                                final StringResultListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // user_id goes into the URL. The six comment fields then replace it in the body, and the
        // two int fields are stringified.
        String url = getUrl(MODLE_NAME, "addGoodsComment", params);
        params.clear();
        params.put("comment_img", comment_img);
        params.put("comment_level",comment_level);
        params.put("comment_type", String.valueOf(comment_type));
        params.put("content_text", content_text);
        params.put("details_id", String.valueOf(details_id));
        params.put("order_num", order_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // Success carries the server message rather than the data field, and it is
                    // sent for any delivered response.
                    listener.onSuccess(resultInfo.getMsg());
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

 public void returnApplyFor(String orderGoodsId, final ReturnApplyForListener listener) {
     Map<String, String> params = new HashMap<>();
     params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
     // user_id in the URL and orderGoodsId alone in the body. Concatenation turns a null id into
     // "null".
     String url = getUrl(MODLE_NAME, "returnApplyFor", params);
     params.clear();
     params.put("orderGoodsId",""+orderGoodsId);
     volleyService.requestPost(url, params, new ResponseListener() {
         @Override
         public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
             ReturnApplyForBean returnApplyForBean = resultInfo.getObject(ReturnApplyForBean.class);
             if (listener != null) {
                 LogUtil.d(TAG,resultInfo.getData());
             }
         }
         @Override
         public void onError(int code, String desc) {
             // Volley-level errors reach the listener's onFail with their code and description.
             if (listener != null) {
                 listener.onFail(code, desc);
             }
         }
     });
 }

    public void submitApplyFor(String Reason,String address,String city_id,String county_id,String goods_num,
                       String name,String orderGoodsId,String phone,String price,String province_id,String refundImg,
                        String type, final StringResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // user_id in the URL. All twelve return-request fields are then posted as given, and nulls
        // are kept as null map values.
        String url = getUrl(MODLE_NAME, "submitApplyFor", params);
        params.clear();
        params.put("Reason", Reason);
        params.put("address", address);
        params.put("city_id", city_id);
        params.put("county_id", county_id);
        params.put("goods_num", goods_num);
        params.put("name", name);
        params.put("orderGoodsId", orderGoodsId);
        params.put("phone", phone);
        params.put("price", price);
        params.put("province_id", province_id);
        params.put("refundImg", refundImg);
        params.put("type", type);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The raw data goes to the listener first and is then logged at debug level.
                    listener.onSuccess(resultInfo.getData());
                    LogUtil.d(TAG,resultInfo.getData());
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

    public void sureTheGoods(String order_num,  final StringResultListener stringListener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // Confirms receipt of one order by posting its number. The raw data string is returned on
        // any response.
        String url = getUrl(MODLE_NAME, "sureTheGoods", params);
        params.clear();
        params.put("order_num", order_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    public void cancelOrders(String order_num, final StringResultListener stringListener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        String url = getUrl(MODLE_NAME, "cancelOrders", params);
        params.clear();
        params.put("order_num", order_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                   // Cancellation reports the string form of the whole ResultInfo, with no code
                   // check.
                   stringListener.onSuccess(String.valueOf(resultInfo));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    public void ordersTakeGoods(String order_num,final OrdersTakeGoodsListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODLE_NAME, "ordersTakeGoods", params);
        params.clear();
        params.put("order_num", order_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The first request returns the order's pickup details. The reference is final so
                // the inner waybill callback can attach the tracking result to it.
                final OrdersTakeGoodsBean bean = resultInfo.getObject(OrdersTakeGoodsBean.class);
                // When nothing could be parsed, the server code and message are reported and the
                // waybill lookup is skipped.
                if (bean == null) {
                    if (listener != null) {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
                    return;
                }
                // Second request: the waybill number from the first reply drives getSureWaybil, so
                // the caller's listener fires only after both requests have finished.
                getSureWaybil(bean.getWaybill_num(), new SureWaybilListener() {
                    @Override
                    public void onSuccess(SureWaybil sureWaybilbean) {
                       // The tracking result is stored on the bean before it is handed on, so
                       // callers receive one object that holds both replies.
                       bean.setSureWaybil(sureWaybilbean);
                        if (listener != null) {
                            listener.onSuccess(bean);
                        }
                    }

                    // A failed tracking lookup fails the whole call, even though the first request
                    // succeeded and the order bean is discarded.
                    @Override
                    public void onFail(int resultCode, String msg) {
                        if (listener != null) {
                            listener.onFail(resultCode, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onFail(code, desc);
                }
            }
        });
    }

    public void getReturnInfo(String order_num,int page,final ReturnInfoBeanListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("order_num", order_num);
        params.put("page", String.valueOf(page));
        // Order number, page and user id go into a GET query. The list of ReturnInfo items is
        // forwarded only on code 1.
        String url = getUrl(MODLE_NAME, "getReturnInfo", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type listType = new TypeToken<List<ReturnInfo>>() {}.getType();
                    List<ReturnInfo> brands = resultInfo.getObject(listType);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(brands);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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


    public void getOrderEvaluateGoods(String order_num,int page,final OrderEvaluateGoodsListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("page", String.valueOf(page));
        // user_id and page go into the URL, then the map is cleared, so the body carries only the
        // order number.
        String url = getUrl(MODLE_NAME, "getOrderEvaluateGoods", params);
        params.clear();
        params.put("order_num", order_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type listType = new TypeToken<List<OrderEvaluateGoods>>() {}.getType();
                    List<OrderEvaluateGoods> brands = resultInfo.getObject(listType);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(brands);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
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

    public void commentsGetInfo(String order_num,int details_id,int comment_type,final CommentsGetInfoListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // user_id goes in the URL, and the comment type, details id and order number go in the
        // body.
        String url = getUrl(MODLE_NAME, "commentsGetInfo", params);
        params.clear();
        params.put("comment_type", String.valueOf(comment_type));
        params.put("details_id", String.valueOf(details_id));
        params.put("order_num", order_num);


        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {

                // The reply is parsed into a CommentsGetInfo and forwarded whatever the result
                // code is.
                CommentsGetInfo commentsGetInfo = resultInfo.getObject(CommentsGetInfo.class);
                if (listener != null) {
                     listener.onSuccess(commentsGetInfo);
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

    public void getSureWaybil(String waybill_num, final SureWaybilListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // Looks up logistics for a waybill number. ordersTakeGoods also calls this method, so
        // changes to its callback affect that flow too.
        String url = getUrl(MODLE_NAME, "waybillLookLogistics", params);
        params.clear();
        params.put("waybill_num", waybill_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Parsed without a code check, so onSuccess receives whatever the parse yields.
                SureWaybil sureWaybil = resultInfo.getObject(SureWaybil.class);
                if (listener != null) {
                    listener.onSuccess(sureWaybil);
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
    public void editPass(String new_pass, String pass, final StringResultListener stringListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // Changes the password of the logged-in user: the new and current passwords go in the
        // body, and user_id goes only in the URL.
        String url = getUrl(MODLE_NAME, "editPass", params);
        params.clear();
        params.put("new_pass", new_pass);
        params.put("pass", pass);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (stringListener != null) {
                    stringListener.onSuccess(resultInfo.getData());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (stringListener != null) {
                    stringListener.onFail(code, desc);
                }
            }
        });
    }

    public void getUserInfo(final UserInfoBeanListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ""+BSZXApplication.getLoginUserId());
        // GET with user_id only. The reply is parsed into a UserInfoBean and forwarded with no
        // code check.
        volleyService.requestGet(getUrl(MODLE_NAME, "getUserInfo", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                UserInfoBean bean = resultInfo.getObject(UserInfoBean.class);
                if (listener != null) {
                    listener.onSuccess(bean);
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

    /**
     * 修改密码
     *
     * @param smsCode
     * @param phoneNum
     * @param newPass
     * @param listener
     */
    public void updatePassword(String smsCode, final String phoneNum, final String newPass, final EmptyResultListener listener) {
        //判断验证码是否正确
        checkVerification(phoneNum, smsCode, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                // An empty or null voucher from checkVerification is treated as a failed code
                // check: the listener gets code 54 and a fixed message, and setPassword is never
                // called.
                if (TextUtils.isEmpty(result)) {
                    if (listener != null) {
                        listener.onFail(54, "验证码验证失败");
                    }
                } else {
                    // The voucher is passed to setPassword as its token, so the password change
                    // runs only after the code check has returned a voucher. Its outcome is passed
                    // to the caller unchanged.
                    setPassword(phoneNum, newPass, result, new EmptyResultListener() {
                        @Override
                        public void onSuccess() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(int resultCode, String desc) {
                            if (listener != null) {
                                listener.onFail(resultCode, desc);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // A volley-level failure in the verification step ends the flow here and passes
                // its code and message on.
                if (listener != null) {
                    listener.onFail(resultCode, msg);
                }
            }
        });
    }
}
