/*
 * Wraps the group-buying endpoints. Each method passes the "Group" model name, an action name and
 * an optional parameter map to getUrl, then sends a GET through the inherited volleyService. On
 * reply, ResultInfo.getObject turns the response into a bean, or into a list when given a Gson
 * TypeToken, and the result goes to a listener supplied by the caller. Code 1 goes to onSuccess
 * and any other code goes to onFail with the server message, except in myGroupInfo, which never
 * checks the code. Network errors reach onFail, and a null listener gets no calls.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.GroupDetailsBean;
import com.melratix.shopping.net.bean.GroupListGoodsBean;
import com.melratix.shopping.net.bean.GroupTabBean;
import com.melratix.shopping.net.bean.JoinPartInfoBean;
import com.melratix.shopping.net.bean.LikeGroupBean;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.net.bean.MyGroupDetails;
import com.melratix.shopping.net.listener.GetMyGroupListener;
import com.melratix.shopping.net.listener.GroupDetailsBeanListener;
import com.melratix.shopping.net.listener.GroupListGoodsBeanLisstener;
import com.melratix.shopping.net.listener.GroupTabBeanListener;
import com.melratix.shopping.net.listener.JoinPartInfoBeanListener;
import com.melratix.shopping.net.listener.LikeGroupBeanListener;
import com.melratix.shopping.net.listener.MyGroupDetailsListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团网络接口
 */
public class GroupNetService extends BSZXBaseNetService {

    /**
     * First argument to every getUrl call in this class; the second argument names the action
     * within this module.
     */
    private static final String MODEL_NAME = "Group";
    /**
     * Shared instance, filled lazily by getInstance; it is public and not final, so other code can
     * read or replace it directly.
     */
    public static GroupNetService instance;
    public  GroupNetService(Context context) {
        super(context);
    }

    /**
     * Returns the cached instance and creates it on first use; only the context from that first
     * call is kept, and later context arguments are ignored.
     */
    public static GroupNetService getInstance(Context context) {
        if (instance == null) {
            instance = new GroupNetService(context);
        }
        return instance;
    }


    // 拼团详情
    public void myGroupInfo(int info_id, MyGroupDetailsListener listener) {
        // Besides info_id, the request carries the logged-in user's token and user id, read from
        // BSZXApplication at the moment of the call.
        Map<String,String> params = new HashMap<>();
        params.put("info_id",info_id + "");
        params.put("token", BSZXApplication.getToken());
        params.put("user_id",String.valueOf(BSZXApplication.getLoginUserId()));
        volleyService.requestGet(getUrl(MODEL_NAME, "my_group_info", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // No result code is checked here: any reply that reaches onResponse is parsed and
                // passed to onSuccess, even when parsing yields null.
                if (listener != null) {
                    MyGroupDetails myGroupDetails = resultInfo.getObject(MyGroupDetails.class);
                    listener.onSuccess(myGroupDetails);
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
     * 获取拼团分类标签
     */
    public void getGroupTab(GroupTabBeanListener listener) {
        // This endpoint needs no parameters, so null is passed instead of a map.
        volleyService.requestGet(getUrl(MODEL_NAME, "getIndexTabs", null), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The anonymous TypeToken subclass keeps the generic type List<GroupTabBean>
                    // at runtime, so the reply is parsed as a list and not as a single object.
                    Type type = new TypeToken<List<GroupTabBean>>() {
                    }.getType();
                    List<GroupTabBean> brands = resultInfo.getObject(type);
                    // Parsing runs before the code check, but only code 1 delivers the list; any
                    // other code sends the server's code and message to onFail.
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
     * 拼团信息
     */
    public void getGroupParticipateDetails(int group_id, JoinPartInfoBeanListener listener) {
        Map<String, String> params = new HashMap<>();
        // Only group_id is sent; this request carries no token or user id.
        params.put("group_id", String.valueOf(group_id));
        volleyService.requestGet(getUrl(MODEL_NAME, "getGroupParticipateDetails", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // The bean is parsed before the listener null check, so parsing runs even when
                // nobody will receive the result.
                JoinPartInfoBean data = resultInfo.getObject(JoinPartInfoBean.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(data);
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
     * 按条件获取拼团商品列表
     */
    public void getGroupList(int page, int id, GroupListGoodsBeanLisstener listener) {
        Map<String, String> params = new HashMap<>();
        // Both values go out as strings, and the category id uses the key nav_id; for example,
        // page 2 of category 5 sends page=2 and nav_id=5.
        params.put("page", String.valueOf(page));
        params.put("nav_id", String.valueOf(id));
        volleyService.requestGet(getUrl(MODEL_NAME, "getGoodsListByNavId", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<GroupListGoodsBean>>() {
                    }.getType();
                    List<GroupListGoodsBean> brands = resultInfo.getObject(type);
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
     * Fetches one group's details. The goods_type argument is sent under the key group_type,
     * together with group_id. As in getGroupParticipateDetails, the reply is parsed first, then
     * code 1 goes to onSuccess and any other code to onFail.
     */
    public void getGroupDetails(int goods_type, int group_id, GroupDetailsBeanListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("group_type", String.valueOf(goods_type));
        params.put("group_id", String.valueOf(group_id));
        volleyService.requestGet(getUrl(MODEL_NAME, "getDetails", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                GroupDetailsBean bean = resultInfo.getObject(GroupDetailsBean.class);
                if (listener != null) {
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(bean);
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
     * 获取我的拼团内容
     */
    public void getMyGroup(int type, int page, GetMyGroupListener listener) {
        // type selects which of the user's groups to list and page picks the page; user_id comes
        // from the logged-in user, but unlike myGroupInfo no token is sent.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("user_id",String.valueOf(BSZXApplication.getLoginUserId()));
        volleyService.requestGet(getUrl(MODEL_NAME, "getMyGroup", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<MyGroupData>>() {
                    }.getType();
                    List<MyGroupData> list = resultInfo.getObject(type);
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

    /**
     * 获取猜你喜欢内容
     */
    public void getLikeGroup(LikeGroupBeanListener listener) {
        // This passes an empty map where getGroupTab passes null; neither method adds any
        // parameters of its own.
        Map<String, String> map = new HashMap<>();
        volleyService.requestGet(getUrl(MODEL_NAME, "getLikeGroup", map), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    Type type = new TypeToken<List<LikeGroupBean>>() {
                    }.getType();
                    List<LikeGroupBean> list = resultInfo.getObject(type);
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
}
