/*
 * Client calls for the shopping cart: adding an item, loading the cart, clearing it and deleting
 * selected items, all under the ShoppingCart module through getUrl and the inherited
 * volleyService. The short addShoppingCart takes the user from BSZXApplication.getUserInfo() and
 * opens the login screen when nobody is signed in; the other calls take the user id explicitly.
 * Results return asynchronously through the caller's listener.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.MyShoppingCartInfo;
import com.melratix.shopping.net.bean.PostDelted;
import com.melratix.shopping.net.listener.MyShoppingCartInfoListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopingCarService extends BSZXBaseNetService {
    private static final String MODEL_NAME = "ShoppingCart";

    private static ShopingCarService instance;

    public ShopingCarService(Context context) {
        super(context);
    }

    /**
     * Creates the instance on the first call and returns it afterwards, keeping the first context
     * passed.
     */
    public static ShopingCarService getInstance(Context context) {
        if (instance == null) {
            instance = new ShopingCarService(context);
        }
        return instance;
    }

    public void addShoppingCart(int details_id, int goods_number, int goods_type, ShopingCarListener listener) {
        LoginResult userInfo = BSZXApplication.getUserInfo();
        // With no user info the login screen opens and no request is sent, so the listener is
        // never called in that case.
        if (userInfo == null) {
            ActivityUtil.openActivity(LoginActivity.class);
        } else {
            int user_id = userInfo.getId();
            addShoppingCart(details_id, goods_number, goods_type, user_id, listener);
        }
    }


    public void addShoppingCart(int details_id, int goods_number, int goods_type, int userId, final ShopingCarListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Numbers become strings by concatenation with an empty string, e.g. 3 becomes "3".
        params.put("details_id", "" + details_id);
        params.put("goods_number", "" + goods_number);
        params.put("goods_type", "" + goods_type);
        params.put("user_id", "" + userId);
        String url = getUrl(MODEL_NAME, "addShoppingCart", params);
        // The map is not cleared, so the four values go both into the URL built above and into the
        // POST body.
        volleyService.requestPost(url, params, new ResponseListener() {

            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {

                if (listener != null) {
                    // The listener receives the ResultInfo's string form rather than parsed data,
                    // for every server response regardless of code; logging happens only when a
                    // listener is set.
                    listener.onSuccess(String.valueOf(result));
                    LogUtil.d("addShoppingCart", result.toString());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    public void myShoppingCartInfo(int userId, final MyShoppingCartInfoListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + userId);
        String url = getUrl(MODEL_NAME, "myShoppingCartInfo", params);
        volleyService.requestGet(url, new ResponseListener() {

            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {

                if (listener != null) {
                    MyShoppingCartInfo cartInfos = result.getObject(MyShoppingCartInfo.class);
                    // Code 1 delivers the parsed cart; other codes go to onFail with the server
                    // message, and the response is logged in both cases.
                    if (result.getCode() == 1) {
                        listener.onSuccess(cartInfos);
                    } else {
                        listener.onFail(result.getCode(), result.getMsg());
                    }
                    LogUtil.d("myShoppingCartInfo", result.toString());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    /**
     * 清除购物车
     */
    public void clearShopCar(int userId, final StringResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + userId);
        String url = getUrl(MODEL_NAME, "clear", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null) {
                    // As in addShoppingCart, success passes the ResultInfo's string form for any
                    // server response.
                    listener.onSuccess(String.valueOf(result));
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    public void deletedShopCar(List<PostDelted> goods, int user_id, final EmptyResultListener listener) {
        // The items are serialized to one JSON array string; an empty list becomes [] and is still
        // posted.
        Gson gson = new Gson();
        String paramsJson = gson.toJson(goods);

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + user_id);
        String url = getUrl(MODEL_NAME, "delCartInfo", params);

        // user_id stays in the URL; after clearing, the body carries only goodsList.
        params.clear();
        params.put("goodsList", paramsJson);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null) {
                    // Any server response counts as success; the response code and data are not
                    // read.
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }


}
