/*
 * Sends the home-page content requests to the "index" module as POSTs through volleyService. Each
 * method builds a URL with getUrl and a body map, parses ResultInfo into a bean or a TypeToken
 * list, and sends code 1 to onSuccess and other codes to onFail with the server message. The
 * methods differ in where parameters go. Some build the URL from no map or an empty one and put
 * ids and a timestamp in the body. Others hand the filled map to getUrl and then clear it, so the
 * body is empty. Network errors reach onFail when a listener is set.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.net.bean.CustomActGoodses;
import com.melratix.shopping.net.bean.CustomGoods;
import com.melratix.shopping.net.bean.HotGroupBean;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.net.bean.WindowPop;
import com.melratix.shopping.net.listener.GetActGoodsListByActIdListener;
import com.melratix.shopping.net.listener.GetGoodsListByIdListener;
import com.melratix.shopping.net.listener.GetHotGrouponGoodsListener;
import com.melratix.shopping.net.listener.GetStoryListListener;
import com.melratix.shopping.net.listener.GetWindowPopListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页相关网络请求
 */
public class IndexService extends BSZXBaseNetService {

    /**
     * Model name used for every getUrl call in this class.
     */
    private static final String MODEL_NAME = "index";
    public static IndexService instance;


    public IndexService(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance; only the context from the first call is kept.
     */
    public static IndexService getInstance(Context context) {
        if (instance == null) {
            instance = new IndexService(context);
        }
        return instance;
    }

    /**
     * 获取商品列表或者获取套装列表
     */
    public void getGoodsListByIds(String ids, int goodsType, final GetGoodsListByIdListener listener) {
        // goodsType 0 selects the plain goods list; any other value, such as 1 or -1, selects the
        // suit list action. Both send the same goods_id body parameter.
        String action;
        if (goodsType == 0) {
            action = "getGoodsList";
        } else {
            action = "getSuitList";
        }
        String url = getUrl(MODEL_NAME,
                action, null);
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", ids);
        // The current time in milliseconds goes into the body as time, so two otherwise identical
        // requests carry different values.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        volleyService.requestPost(url,params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                Type type = new TypeToken<List<CustomGoods>>() {
                }.getType();
                List<CustomGoods> bean = resultInfo.getObject(type);
                if (resultInfo.getCode() == 1) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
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
     * 获取活动商品
     */
    public void getActGoodsListByIds(int actId, final GetActGoodsListByActIdListener listener) {
        Map<String, String> params = new HashMap<>();
        // The URL is built from the empty map, and then the same map is cleared and refilled, so
        // pr_id and time travel only in the POST body.
        String url = getUrl(MODEL_NAME, "getActivityList", params);
        params.clear();
        params.put("pr_id", String.valueOf(actId));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        volleyService.requestPost(url,params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                CustomActGoodses bean = resultInfo.getObject(CustomActGoodses.class);
                if (resultInfo.getCode() == 1) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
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
     * 获取热团商品列表
     */
    public void getHotOpenGrouponGoods(int grouponId, final GetHotGrouponGoodsListener listener) {
        Map<String, String> params = new HashMap<>();
        // Same pattern as getActGoodsListByIds: grouponId reaches the server as act_id in the
        // body, because the map was empty when getUrl read it.
        String url = getUrl(MODEL_NAME, "getGroupInfo", params);
        params.clear();
        params.put("act_id", String.valueOf(grouponId));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        volleyService.requestPost(url,params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                HotGroupBean bean = resultInfo.getObject(HotGroupBean.class);
                if (resultInfo.getCode() == 1) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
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
     *  获取专辑列表
     */
    public void getListenStoryListByIds(String storyIds, final GetStoryListListener listener) {

        Map<String, String> params = new HashMap<>();
        // String.valueOf returns a non-null String unchanged but turns a null storyIds into the
        // text "null".
        params.put("st_id", String.valueOf(storyIds));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String url = getUrl(MODEL_NAME, "getListenStoryList", params);

        // The order is reversed here: st_id and time were in the map when getUrl ran, and the URL
        // is already a fixed string. Clearing the map afterwards only empties the POST body.
        params.clear();
        volleyService.requestPost(url,params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                Type type = new TypeToken<List<StoryList>>() {
                }.getType();
                List<StoryList> bean = resultInfo.getObject(type);
                if (resultInfo.getCode() == 1) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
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
     * 获取弹出广告
     */
    public void getWindowPop(int type, int id, final GetWindowPopListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("type_id", String.valueOf(id));
        String url = getUrl(MODEL_NAME, "getPopoverInfo", params);

        // As in getListenStoryListByIds, type and type_id (the id argument) are given to getUrl
        // and the body sent is empty; no time parameter is added.
        params.clear();
        volleyService.requestPost(url,params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                WindowPop bean = resultInfo.getObject(WindowPop.class);
                if (resultInfo.getCode() == 1) {
                    // onSuccess receives the raw response from ResultInfo alongside the parsed
                    // WindowPop, so the caller can use either one.
                    listener.onSuccess(resultInfo.getResponse(), bean);
                } else {
                    listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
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
