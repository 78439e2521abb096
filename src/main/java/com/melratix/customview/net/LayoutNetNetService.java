/*
 * Loads a page layout over the network and turns its JSON into CustomPageData. getPageLayout
 * builds a signed GET URL through getUrl, which calls getSign, and hands a non-empty response
 * string to mapConfig. mapConfig reads view_tag_config.config from assets into a display_type to
 * ViewTagBean map via XmlParse, then parses navBars and pageData. It builds each page item as the
 * CustomViewAttr subclass the map names, drops items that cannot be built, and reports through
 * GetLayoutListener.
 */
package com.melratix.customview.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melratix.base.constant.AppConstant;
import com.melratix.base.constant.UrlConstant;
import com.melratix.customview.bean.ViewTagBean;
import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.utils.XmlParse;
import com.melratix.customview.view.CustomPageData;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.network.base.BaseNetService;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.VolleyService;
import com.melratix.util.LogUtil;
import com.melratix.util.SignUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutNetNetService extends BaseNetService {

    private static final String TAG = "LayoutNetNetService";

    public LayoutNetNetService(Context context) {
        super(context);
    }

    /**
     * Reports once through the listener: onFail when the JSON is malformed or has neither navBars
     * nor pageData, otherwise onSuccess with the parsed page, whose item list may be empty.
     */
    private void mapConfig(boolean isUpdated, String jsonStr, GetLayoutListener getLayoutListener) {

        CustomPageData mCustomPageData = new CustomPageData();
        ArrayList<CustomViewAttr> customViewAttrs = new ArrayList<>();
        mCustomPageData.setPageData(customViewAttrs);
        InputStream is = null;
        try {
            is = mContext.getAssets().open("view_tag_config.config");
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<Integer, ViewTagBean> viewTagBeanMap = XmlParse.readViewTagConfig(is);
        LogUtil.d(TAG,  "viewTagBeanMap = " + viewTagBeanMap);
        Gson gson = new Gson();
        // Class names from the config are loaded through this class's own loader, so they must be
        // visible to it.
        ClassLoader classLoader = getClass().getClassLoader();//获得classLoader

        try {
            String s = jsonStr.trim();
            // A bare array is wrapped as the page items: [{...}] becomes {"navBars":
            // [],"pageData":[{...}]}, so array input always has both keys.
            if (!s.isEmpty() && '[' == s.charAt(0)) {
                StringBuffer sb = new StringBuffer();
                sb.append("{\"navBars\": [],\"pageData\":");
                sb.append(s);
                sb.append("}");
                s = sb.toString();
            }
            LogUtil.d(TAG,  "jsonStr = " + s);
            JSONObject pageJsonObject = new JSONObject(s);
            JSONArray navbarArray = null;
            // An absent key leaves the array null, while a non-array value throws JSONException
            // and ends in onFail. An empty nav bar list is not set on the page.
            if (pageJsonObject.has("navBars"))
                navbarArray = pageJsonObject.getJSONArray("navBars");
            if (navbarArray != null) {
                Type type = new TypeToken<List<CustomPageData.NavBarsBean>>() {}.getType();
                List<CustomPageData.NavBarsBean> navsBars = gson.fromJson(navbarArray.toString(), type);
                if (navsBars != null && !navsBars.isEmpty()) {
                    mCustomPageData.setNavBars(navsBars);
                }
            }
            JSONArray jsonArray = null;
            if (pageJsonObject.has("pageData")) {
                jsonArray = pageJsonObject.getJSONArray("pageData");
            }

            if (null != jsonArray) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each item needs an integer display_type. If it is missing, getInt throws
                    // JSONException and the whole page fails, not just the item.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LogUtil.d(TAG, "jsonObject=" + jsonObject.toString());
                    //从map中获取指定 display_type 对应的具体数据
                    ViewTagBean mViewTagBean = viewTagBeanMap.get(jsonObject.getInt("display_type"));
                    CustomViewAttr customViewAttr = null;
                    if (null != mViewTagBean) {
                        try {

                            // The configured class is loaded and Gson fills it from the item's
                            // JSON; the cast requires it to be a CustomViewAttr subtype.
                            if (mViewTagBean.getViewBeanClassName() != null) {
                                Class<?> aClass = classLoader.loadClass(mViewTagBean.getViewBeanClassName());
                                customViewAttr = (CustomViewAttr) gson.fromJson(jsonObject.toString(), aClass);
                                customViewAttr.setViewTagBean(mViewTagBean);
                            } else {
                                customViewAttr = gson.fromJson(jsonObject.toString(), CustomViewAttr.class);
                                customViewAttr.setViewTagBean(mViewTagBean);
                            }
                        } catch (ClassNotFoundException e) {
                            // A missing class or unparsable JSON leaves customViewAttr null, so
                            // the item is skipped below.
                            LogUtil.e(TAG, "在配置文件view_tag_config.config 中配置的类没有找到：" + mViewTagBean.getViewBeanClassName());
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "字符串不能转换为" + mViewTagBean.getViewBeanClassName() + "对象。JSON="+jsonObject.toString());
                            e.printStackTrace();
                        }
                    } else {
                        // An unknown display_type still yields an item: it is parsed as plain
                        // CustomViewAttr and given a ViewTagBean built from its own type, the
                        // unknown layout name and the base class name.
                        try {
                            customViewAttr = gson.fromJson(jsonObject.toString(), CustomViewAttr.class);
                            ViewTagBean viewTagBean = new ViewTagBean(customViewAttr.getType(), "cv_layout_type_unkuown", CustomViewAttr.class.getName());
                            customViewAttr.setViewTagBean(viewTagBean);
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "字符串不能转换为" + CustomViewAttr.class.getName() + "对象。JSON=" + jsonObject.toString());
                            e.printStackTrace();
                        }
                    }
                    // Skipped items make the list shorter than the JSON array; for example, five
                    // items with one bad one give four.
                    if (null != customViewAttr) {
                        customViewAttrs.add(customViewAttr);
                    }
                }
            }
            // Fails only when both keys are absent: {"foo":1} gives onFail(0, ...), while
            // {"pageData":[]} gives onSuccess with an empty item list.
            if (jsonArray == null && navbarArray == null) {
                getLayoutListener.onFail(0, "json数据不能存在数据");
            } else {
                getLayoutListener.onSuccess(isUpdated, mCustomPageData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            getLayoutListener.onFail(0, "配置文件格式出错");
        }
    }

    /**
     * 根据页面ID获取布局信息
     */
    public void getPageLayout(int layoutId, final GetLayoutListener listener) {

        // A layoutId of 0 or less requests Index/getIndexJsonInfo with no extra parameters; any
        // positive id requests index/getViewJson with mo_id set to it.
        String url;
        //layoutId 无效时获取首页布局
        if (layoutId <= 0) {
            url = getUrl("Index", "getIndexJsonInfo", null);
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("mo_id", String.valueOf(layoutId));
            url = getUrl("index", "getViewJson", paramsMap);
        }
        // The isUpdated flag from the response is forwarded unchanged to mapConfig and the
        // listener.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                String jsonStr = resultInfo.getObject(String.class);
                // A null or empty body still counts as success, so onSuccess may receive null page
                // data.
                if (!TextUtils.isEmpty(jsonStr)) {
                    LogUtil.d(TAG, "界面JSON=" + isUpdated + "," + jsonStr);
                    mapConfig(isUpdated,jsonStr,listener );
                } else {
                    //没有数据时也回调成功
                    listener.onSuccess(isUpdated, null);
                }


            }

            @Override
            public void onError(int code, String desc) {
                if (null != listener) {
                    listener.onFail(code, desc);
                }
            }
        }, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    /**
     * Makes a single read into a 1 MiB buffer and decodes the bytes read with the platform default
     * charset. Returns null if opening or reading throws IOException.
     */
    private String readString(String fileName) {
        String jsonStr = null;
        try {
            InputStream is = mContext.getAssets().open(fileName);
            byte[] bytes = new byte[1024 * 1024];
            int len = is.read(bytes);
            jsonStr = new String(bytes, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "布局配置出错");
        }
        return jsonStr;
    }

    /**
     * 根据模块名，方法，获取绝对的URL
     */
    public String getUrl(String controllName, String actionName, Map<String, String> paramMap) {
        // Adds version, a, c and sign into the caller's map, so a passed map is changed; a null
        // map is replaced by a new ArrayMap.
        if (paramMap == null) {
            paramMap = new ArrayMap<>();
        }
        paramMap.put("version", AppConstant.API_VERSION);
        // Signed before a, c and sign are added, but getSign adds c and a itself. The signature
        // therefore covers the parameters plus version, c, a and the two app fields, but not sign.
        // For layoutId 7 it covers mo_id=7, version, c=index and a=getViewJson.
        String sign = getSign(controllName, actionName, paramMap);
        paramMap.put("a", actionName);
        paramMap.put("c", controllName);
        paramMap.put("sign", sign);
        String urlParam = SignUtil.sortParams(paramMap);
        String url;
        if (!TextUtils.isEmpty(urlParam))
            url = UrlConstant.API_URL + "?" + urlParam;
        else
            url = UrlConstant.API_URL;
        return url;
    }

    /**
     * 根据模块名，方法，获取签名
     */
    public String getSign(String controllName, String actionName, Map<String, String> paramMap) {
        // Works on a copy, so appKey and appScope are signed but not added to the caller's map; c
        // and a overwrite any same-named entries.
        Map<String, String> tMap = new HashMap<>();
        if (paramMap != null && !paramMap.isEmpty())
            tMap.putAll(paramMap);
        tMap.put("c", controllName);
        tMap.put("a", actionName);
        tMap.put("appKey", "YOUR_APP_KEY");
        tMap.put("appScope", "YOUR_APP_SCOPE");
        return SignUtil.getSign(tMap);
    }

}
