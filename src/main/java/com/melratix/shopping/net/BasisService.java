/*
 * Wraps the requests of the basis controller: invitation code, logistics list and details, logo,
 * guide data, hot keywords, nearby stores, coupons and version check. Each method fills a
 * parameter map, gets a signed URL from getUrl with controller basis, and sends a GET or POST
 * through volleyService. In the response callback it parses the ResultInfo data with Gson into the
 * listener's type. Most callbacks treat result code 1 as success and pass any other code and
 * message to onFail, while transport errors go straight to onFail. Methods that send user_id need
 * a logged-in user, because getUrl returns null without a token.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.NetResponse;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.bean.NewApkInfo;
import com.melratix.shopping.net.bean.CouponsList;
import com.melratix.shopping.net.bean.ExpressinfoBean;
import com.melratix.shopping.net.bean.GuideData;
import com.melratix.shopping.net.bean.HotKeyword;
import com.melratix.shopping.net.bean.LogsticsBean;
import com.melratix.shopping.net.bean.NearbyShop;
import com.melratix.shopping.net.listener.ExpressinfoBeanListener;
import com.melratix.shopping.net.listener.GetCouponsListListener;
import com.melratix.shopping.net.listener.GetGuideDataListener;
import com.melratix.shopping.net.listener.GetHotKeywordListener;
import com.melratix.shopping.net.listener.GetNearbyShopListListener;
import com.melratix.shopping.net.listener.GetNewApkInfoLisener;
import com.melratix.shopping.net.listener.LogsticsBeanListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 获取 基本信息 service
 */
public class BasisService extends BSZXBaseNetService {
    /**
     * Created on the first getInstance call and kept in this static field; it is public, so
     * callers can also read or replace it directly.
     */
    public static BasisService instance;
    /**
     * Sent as the c parameter and signed with every request of this class.
     */
    private static final String MODEL_NAME = "basis";

    public BasisService(Context context) {
        super(context);
    }

    /**
     * The context from the first call is the one kept; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static BasisService getInstance(Context context) {
        if (instance == null) {
            instance = new BasisService(context);
        }
        return instance;
    }

    /**
     * 获取邀请码
     *
     * @param listener
     */
    public void getAuthorCode(final StringResultListener listener) {
        // user_id makes getUrl attach the login token, or return null and open the login screen
        // when there is none.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODEL_NAME, "getAuthorCode", map);


        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The raw data string is passed on for any response, without checking the result
                // code, and listener is used without a null check, so callers must pass one.
                listener.onSuccess(resultInfo.getData());
            }

            @Override
            public void onError(int code, String desc) {
                listener.onFail(code, desc);
            }
        });
    }

    /**
     * 获取物流信息列表
     *
     * @param listener 回调接口
     */
    public void get_newest_express(final LogsticsBeanListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        String url = getUrl(MODEL_NAME, "get_newest_express", map);


        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The anonymous TypeToken subclass keeps the generic element type so Gson can
                    // build a List of LogsticsBean from the data.
                    Type type = new TypeToken<List<LogsticsBean>>() {
                    }.getType();
                    // Data is parsed before the code is checked; on any code other than 1 the
                    // parsed list is dropped and the server's code and message go to onFail.
                    List<LogsticsBean> hotKeywords = resultInfo.getObject(type);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(hotKeywords);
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
     * 获取物流信息
     *
     * @param express_nums 物流单号
     * @param listener     回调接口
     */
    public void get_newest_expressinfo(String express_nums, final ExpressinfoBeanListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // The URL is signed over user_id and the token only; express_nums does not enter the
        // signature.
        String url = getUrl(MODEL_NAME, "get_newest_expressinfo", map);

        // getUrl wrote token, versions, a, c and sign into this map, so it is cleared before being
        // reused as the POST body that holds express_nums alone.
        map.clear();
        map.put("express_nums", express_nums);
        volleyService.requestPost(url, map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<ExpressinfoBean>>() {
                    }.getType();
                    List<ExpressinfoBean> hotKeywords = resultInfo.getObject(type);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(hotKeywords);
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
     * 获取logo url
     *
     * @param listener
     */
    public void getLogo(final StringResultListener listener) {
        // No user_id is sent, so this works without login; getUrl replaces the null map with a new
        // one.
        String url = getUrl(MODEL_NAME, "get_logo", null);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // On code 1 the listener gets the raw data string without parsing.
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
     * 获取 引导页
     *
     * @param listener
     */
    public void getGuideData(final GetGuideDataListener listener, VolleyService.CacheMode cacheMode) {
        String url = getUrl(MODEL_NAME, "get_guide_data", null);

        // cacheMode is handed to volleyService unchanged, so the caller decides how cached data is
        // used.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Parsing runs before the listener null check, so it happens even when there is no
                // listener.
                GuideData guideData = resultInfo.getObject(GuideData.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(guideData);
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
        }, cacheMode);
    }

    /**
     * 获取热键字
     *
     * @param listener 回调接口
     */
    public void getHotkeyWord(VolleyService.CacheMode cacheMode, final GetHotKeywordListener listener) {
        // Same flow as getGuideData, but the cache mode comes first in the parameter list and the
        // data is a List of HotKeyword.
        String url = getUrl(MODEL_NAME, "get_hot_keyword", null);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<HotKeyword>>() {
                    }.getType();

                    List<HotKeyword> hotKeywords = resultInfo.getObject(type);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(hotKeywords);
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
        }, cacheMode);
    }

    /**
     * 获取 附近的门店
     *
     * @param page
     * @param lat
     * @param lng
     * @param listener
     */
    public void getNearbyShopList(int page, double lat, double lng, final GetNearbyShopListListener listener) {
        Map<String, String> params = new HashMap<>();
        // Coordinates go out as String.valueOf text, so a lat of 31.5 is sent as "31.5"; page is
        // sent as given.
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("page", String.valueOf(page));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_stores_list", params), new ResponseListener() {

            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<NearbyShop>>() {
                    }.getType();

                    List<NearbyShop> nearbyShops = resultInfo.getObject(type);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(nearbyShops);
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
        }, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    /**
     * 获取 优惠券列表
     *
     * @param page
     * @param token
     * @param user_id
     * @param listListener 回调接口
     */
    public void getCouponsList(int page, String token, int user_id, final GetCouponsListListener listListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Because user_id is present, getUrl overwrites this token with the stored login token and
        // then with its derived MD5 value, so the passed token never reaches the URL.
        params.put("token", token);
        params.put("user_id", user_id + "");
        volleyService.requestGet(getUrl(MODEL_NAME, "get_coupons_list", params), new ResponseListener() {

            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                Type type = new TypeToken<List<CouponsList>>() {
                }.getType();
                List<CouponsList> list = resultInfo.getObject(type);
                if (resultInfo.getCode() == 1) {
                    // listListener is called here without a null check, so callers must pass one.
                    listListener.onSuccess(list);
                } else {
                    listListener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listListener != null) {
                    listListener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 检测 新版本
     *
     * @param listListener 回调接口
     */
    public void checkAppVersion(final GetNewApkInfoLisener listListener) {
        Map<String, String> params = new HashMap<>();
        // The empty map carries no user_id, so the version check works without login.
        volleyService.requestGet(getUrl(MODEL_NAME, "getVersionInformation", params), new ResponseListener() {

            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                NewApkInfo apkInfo = resultInfo.getObject(NewApkInfo.class);
                NetResponse response = resultInfo.getResponse();
                // Success is decided by the NetResponse code, while the failure branch reports the
                // ResultInfo code and message; on code 1 the listener gets both the raw response
                // and the parsed NewApkInfo.
                if (response.getCode() == 1) {
                    listListener.onSuccess(response, apkInfo);
                } else {
                    listListener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listListener != null) {
                    listListener.onFail(code, desc);
                }
            }
        });
    }
}
