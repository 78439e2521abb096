/*
 * Builds and sends the group-buying requests of the "marketing" module. Each public method puts
 * its arguments into a string map, turns the map into a URL with the inherited getUrl, and sends a
 * GET through the inherited volleyService. Replies arrive as a ResultInfo whose payload is parsed
 * by Gson into beans and handed to the caller's listener, with code 1 taken as success in most
 * methods. A shared instance is built lazily by getInstance. Every callback checks the listener
 * for null first, so a caller can send a request without handling the reply.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.GrouponGoodsListBean;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.net.bean.OpenActivityBean;
import com.melratix.shopping.net.bean.OpenGrouponDetails;
import com.melratix.shopping.net.bean.PartGrouponDetails;
import com.melratix.shopping.net.bean.ParticipateGroupon;
import com.melratix.shopping.net.listener.GetGouponActivityListListener;
import com.melratix.shopping.net.listener.GetGrouponGoodsListListener;
import com.melratix.shopping.net.listener.GetMyGroupListener;
import com.melratix.shopping.net.listener.GetOpenActivityListener;
import com.melratix.shopping.net.listener.GetOpenGouponDetailsListener;
import com.melratix.shopping.net.listener.GetParticipateDetailsListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销
 */
public class MarketingService extends BSZXBaseNetService{
    /**
     * Filled lazily by getInstance; being public and non-final, any caller can replace or clear
     * the shared service.
     */
    public static MarketingService instance;
    /**
     * Module name given as the first argument of every getUrl call in this class, so all requests
     * here target the same server module.
     */
    public static final String MODEL_NAME = "marketing";
    public MarketingService(Context context) {
        super(context);
    }

    /**
     * Returns the shared service, building it with the first context it receives; contexts passed
     * on later calls are ignored because instance is already set. The constructor stays public, so
     * separate instances can still be made.
     */
    public static MarketingService getInstance(Context context){
        if (instance == null){
            instance = new MarketingService(context);
        }
        return instance;
    }

    /**
     * 获取我的拼团
     * @param page  当前页
     * @param listener
     */
    public void getMyGroupDataListener(int page, final GetMyGroupListener listener){
        // Arguments travel as query parameters: page becomes text by concatenation (page 2 gives
        // "2"), and user_id comes from the logged-in user held by the application class.
        Map<String ,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));

        String url = getUrl(MODEL_NAME,"my_group_list",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // Gson needs an anonymous TypeToken subclass to keep the element type of a
                    // generic List at runtime; List.class alone would lose MyGroupData to erasure.
                    Type type = new TypeToken<List<MyGroupData>>(){}.getType();
                    // The payload is parsed before the code is checked, so it is built even for
                    // replies that end in onFail.
                    List<MyGroupData> goodsBeanList = resultInfo.getObject(type);

                    // Code 1 is the server's success value; any other code goes to onFail together
                    // with the server's message.
                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(goodsBeanList);
                    }else {
                        listener.onFail(resultInfo.getCode(),resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Errors reported by the network layer reach the same onFail as server-side
                // failures, so callers handle one failure path.
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 获取参与拼团活动列表
     * @param page 页数
     * @param listener
     */
    public void getParkGrouponActivityList(int page, final GetGouponActivityListListener listener){
        // Only the page number is sent; unlike the own-group list, no user_id is added here.
        Map<String ,String> params = new HashMap<>();
        params.put("page",page+"");
        String url = getUrl(MODEL_NAME,"participate_group_list",params);
        // This call, like the next two, passes CacheMode.NETWORK_PRIORITY as a third argument,
        // while the other requests in this class use the two-argument form.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    Type type = new TypeToken<List<ParticipateGroupon>>(){}.getType();
                    List<ParticipateGroupon> data = resultInfo.getObject(type);

                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(data);
                    }else {
                        listener.onFail(resultInfo.getCode(),resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        }, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    /**
     * 获取拼团活动
     * @param page  页数
     * @param listener
     */
    public void getOpenActivity(int page, final GetOpenActivityListener listener) {
        Map<String ,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        String url = getUrl(MODEL_NAME,"open_group_list",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // Same TypeToken approach as above, here keeping OpenActivityBean as the list
                    // element type.
                    Type type = new TypeToken<List<OpenActivityBean>>(){}.getType();
                    List<OpenActivityBean> beanList = resultInfo.getObject(type);
                    listener.onSuccess(beanList);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        }, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    /**
     * 拼团商品列表
     * @param page      页数
     * @param act_id    活动id
     * @param type      0:普通 1：官方，进入类型(普通开团，拼团参团,官方团)
     * @param listener
     */
    public void getGrouponGoodsList(int page ,int act_id,int type,final GetGrouponGoodsListListener listener) {
        Map<String ,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("act_id",act_id+"");
        // type chooses the endpoint: 0 selects open_group_goods, and every other value, such as 1
        // for the official group, selects get_official_goods. page and act_id are sent the same
        // way for both.
        String uri;
        if (type == 0){
            uri = "open_group_goods";
        }else{
            uri = "get_official_goods";
        }
        String url = getUrl(MODEL_NAME,uri,params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // The payload is a single GrouponGoodsListBean object rather than a list, so
                    // the Class overload of getObject is enough.
                    GrouponGoodsListBean result = resultInfo.getObject(GrouponGoodsListBean.class);

                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        }, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    /**
     * 获取拼团详细信息
     * @param group_type    0:参与拼团，1：开始拼团
     * @param pr_id
     * @param listener
     */
    public void getParticipateDetails(int group_type, int pr_id, final GetParticipateDetailsListener listener) {
        // Both accepted group_type values send the same three keys, with pr_id used as both pr_id
        // and group_id. For example, group_type 1 with pr_id 57 sends group_type=1, group_id=57
        // and pr_id=57. Any group_type other than 0 or 1 adds nothing to the map.
        Map<String ,String> params = new HashMap<>();
        if (group_type == 1){
            params.put("group_type",group_type+"");
            params.put("group_id",pr_id+"");
            params.put("pr_id",pr_id+"");
        }
        if (group_type == 0){
            params.put("group_type",group_type+"");
            params.put("pr_id",pr_id+"");
            params.put("group_id",pr_id+"");
        }
        String url = getUrl(MODEL_NAME,"get_participate_details",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                   // Detail replies are single objects, parsed into PartGrouponDetails before the
                   // code check picks onSuccess or onFail.
                   PartGrouponDetails result = resultInfo.getObject(PartGrouponDetails.class);
                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(result);
                    }else {
                        listener.onFail(resultInfo.getCode(),resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 开团商品信息
     * @param group_id
     * @param listener
     */
    public void getOpenGouponDetails(int group_id, final GetOpenGouponDetailsListener listener) {

        Map<String ,String> params = new HashMap<>();
        // group_id is the only query parameter sent to open_goods_info.
        params.put("group_id",group_id +"");

        String url = getUrl(MODEL_NAME,"open_goods_info",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    OpenGrouponDetails result = resultInfo.getObject(OpenGrouponDetails.class);
                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(result);
                    }else {
                        listener.onFail(resultInfo.getCode(),resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code, desc);
                }
            }
        });
    }
}
