/*
 * Requests story lists and single story details from the "listenstory" module, using GETs whose
 * URLs getUrl builds. Replies are parsed into StoryList objects: a list for the paged call and one
 * object for details. Only result code 1 reaches onSuccess; other codes and network errors go to
 * onFail. A null listener gets no calls.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.net.listener.GetStoryDetailsListener;
import com.melratix.shopping.net.listener.GetStoryListListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerStoryService extends BSZXBaseNetService {

    private static final String MODEL_NAME = "listenstory";
    /**
     * Private shared instance, created lazily by getInstance with the first context it receives.
     */
    private static ListenerStoryService instance;

    public ListenerStoryService(Context context) {
        super(context);
    }

    public static ListenerStoryService getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerStoryService(context);
        }
        return instance;
    }

    /**
     * The listener comes first and the page second, unlike the page-first order in
     * GroupNetService. The page goes out as its decimal string, so 3 becomes "3".
     */
    public void getStoryList(final GetStoryListListener listener, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        String url = getUrl(MODEL_NAME, "get_story_list", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<StoryList>>() {
                    }.getType();
                    List<StoryList> list = resultInfo.getObject(type);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(list);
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

    public void getStoryDetails(int musicId, int type, final GetStoryDetailsListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("st_id", String.valueOf(musicId));
        // musicId is sent as st_id. type is optional: values above 0 are sent, while 0 or a
        // negative value leaves the key out. For example, type 2 adds type=2, but type 0 sends
        // only st_id.
        if (type > 0) {
            params.put("type", String.valueOf(type));
        }
        String url = getUrl(MODEL_NAME, "get_story_details", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    StoryList storyList = resultInfo.getObject(StoryList.class);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(storyList);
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

}
