/*
 * Wraps the server's "goods" module as one shared object that screens call to load brands,
 * categories, goods lists and details, activities, suits, comments, specs, scans, freight, ladder
 * prices, preferential info and single shopping-cart info. Each public method fills a string map,
 * turns it into a URL with the inherited getUrl and MODEL_NAME, and sends it through the inherited
 * volleyService, mostly as a GET. The ResponseListener reads the ResultInfo and, for most calls,
 * converts its payload into a bean or a list with getObject. A code of 1 goes to the caller's
 * onSuccess; any other code goes to onFail with the server's code and message, and transport
 * errors go to onFail with their own code and description. Apart from the lazily created instance,
 * no state is kept between calls, so the methods can be called in any order.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.text.TextUtils;

import com.melratix.customview.bean.SearchGoodsCondition;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.ActivityDetails;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.net.bean.Brand;
import com.melratix.shopping.net.bean.FareChangeGoods;
import com.melratix.shopping.net.bean.GoodsAttribute;
import com.melratix.shopping.net.bean.GoodsComment;
import com.melratix.shopping.net.bean.GoodsDetail;
import com.melratix.shopping.net.bean.GoodsList;
import com.melratix.shopping.net.bean.GoodsParameter;
import com.melratix.shopping.net.bean.GoodsPrivilegInfo;
import com.melratix.shopping.net.bean.Ification;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.net.bean.ScannerBean;
import com.melratix.shopping.net.bean.SearchGoods;
import com.melratix.shopping.net.bean.SecondCategory;
import com.melratix.shopping.net.bean.ShopCarSingleInfo;
import com.melratix.shopping.net.bean.SuitInfo;
import com.melratix.shopping.net.bean.SuitsDetailsBean;
import com.melratix.shopping.net.bean.SuitsDetailsListBean;
import com.melratix.shopping.net.bean.getGroupInfoBean;
import com.melratix.shopping.net.listener.ClassificationCategoryListener;
import com.melratix.shopping.net.listener.ClassificationSecondCategoryListener;
import com.melratix.shopping.net.listener.FareChangeGoodsListener;
import com.melratix.shopping.net.listener.GetActivityDetailsListener;
import com.melratix.shopping.net.listener.GetActivitysListener;
import com.melratix.shopping.net.listener.GetBrandsListener;
import com.melratix.shopping.net.listener.GetGoodsAttributeListener;
import com.melratix.shopping.net.listener.GetGoodsCommentListener;
import com.melratix.shopping.net.listener.GetGoodsDetailsListener;
import com.melratix.shopping.net.listener.GetGoodsParameterListener;
import com.melratix.shopping.net.listener.GetGoodsPrivilegListener;
import com.melratix.shopping.net.listener.GetLadderPriceListener;
import com.melratix.shopping.net.listener.GetShopCarSingleInfoListener;
import com.melratix.shopping.net.listener.GetSuitInfoListener;
import com.melratix.shopping.net.listener.GetSuitsDetailsListener;
import com.melratix.shopping.net.listener.GetSuitsListListener;
import com.melratix.shopping.net.listener.GoodslistlListener;
import com.melratix.shopping.net.listener.RandDataListListener;
import com.melratix.shopping.net.listener.ScannerListener;
import com.melratix.shopping.net.listener.SearchGoodsListener;
import com.melratix.shopping.net.listener.getGroupInfoBeanListener;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets volleyService and getUrl from BSZXBaseNetService, and every request below is built from
 * those two members. The constructor is private, so the only way to get an instance is
 * getInstance.
 */
public class GoodsNetService extends BSZXBaseNetService {
    /**
     * First argument to getUrl in every method here, so all endpoints are resolved under the same
     * server module.
     */
    private static final String MODEL_NAME = "goods";
    private static final String TAG = "GoodsNetService";
    /**
     * Filled by the first getInstance call and returned unchanged afterwards.
     */
    private static GoodsNetService instance;

    /**
     * Hands the context to the base class, which is where volleyService comes from.
     */
    private GoodsNetService(Context context) {
        super(context);
    }

    /**
     * Only the Context given on the first call reaches the constructor; later calls ignore their
     * argument and return the stored instance. The null check is not synchronized.
     */
    public static GoodsNetService getInstance(Context context) {
        if (instance == null) {
            instance = new GoodsNetService(context);
        }
        return instance;
    }

    /**
     * 获取商品的运费
     *
     * @param goods_id
     * @param sum
     * @param listener
     */
    public void getFreightPrice(int goods_id, int sum, StringResultListener listener) {
        // Both values are sent as decimal strings in the query; for example goods_id 12 and sum 3
        // give goods_id=12 and sum=3.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(goods_id));
        params.put("sum", String.valueOf(sum));
        // Uses the requestGet overload without a cache mode, unlike getBrands and the other calls
        // that pass NETWORK_PRIORITY.
        volleyService.requestGet(getUrl(MODEL_NAME, "getFreightPrice", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // Code 1 is the success value throughout this class; here the data is handed
                    // over as the raw string from getData, with no bean conversion.
                    if (info.getCode() == 1) {
                        listener.onSuccess(info.getData());
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    不同的活动返回不同的商品信息
     */
    public void getGroupInfo(int goods_type, int goods_id, final getGroupInfoBeanListener listener) {
        // goods_type and goods_id are both sent, so the server can pick which activity's data to
        // return for the same goods id.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(goods_id));
        params.put("goods_type", String.valueOf(goods_type));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_group_info", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The conversion runs before the listener and code checks, but the result is used
                // only when the code is 1.
                getGroupInfoBean result = (getGroupInfoBean) info.getObject(getGroupInfoBean.class);
                if (listener != null) {
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null)
                    listener.onFail(code, desc);
            }
        });
    }

    public void getBrands(final GetBrandsListener listener) {
        // No parameters are passed, so the URL carries only the module and the "brand" action.
        String url = getUrl(MODEL_NAME, "brand", null);
        // NETWORK_PRIORITY is passed as the cache mode for this request.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The anonymous TypeToken subclass keeps the List<Brand> type argument, which
                    // a plain class literal would lose to erasure, so getObject can build a typed
                    // list.
                    Type dataType = new TypeToken<List<Brand>>() {
                    }.getType();
                    List<Brand> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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
     * The listener comes before pid here, the reverse of most methods in this class.
     */
    public void getClassification(final ClassificationCategoryListener listener, int pid) {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns the int into text; for example pid 0 becomes "0" and is
        // always sent.
        params.put("pid", "" + pid);
        volleyService.requestGet(getUrl(MODEL_NAME, "category", params), new ResponseListener() {
            @Override

            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The same TypeToken approach as getBrands, this time producing a list of
                    // Ification beans.
                    Type dataType = new TypeToken<List<Ification>>() {
                    }.getType();
                    List<Ification> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*二级分类数据*/
    public void getSecondCategory(final ClassificationSecondCategoryListener listener, int pid) {
        // Sends the same pid key as getClassification, but to the "second_category" action, and
        // uses the same cache mode.
        Map<String, String> params = new HashMap<>();
        params.put("pid", "" + pid);
        volleyService.requestGet(getUrl(MODEL_NAME, "second_category", params), new ResponseListener() {
            @Override

            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The list type is captured here; this onResponse calls the listener without a
                // null check.
                Type dataType = new TypeToken<List<SecondCategory>>() {
                }.getType();
                List<SecondCategory> result = info.getObject(dataType);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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
     * Builds the goods search query from the condition object and adds only the filters that are
     * set, so the server applies no filter for any value that is left out.
     */
    public void getGoodsList(SearchGoodsCondition sg, int page, final GoodslistlListener listener) {
        Map<String, String> params = new HashMap<>();
        // The brand, class and co_id filters are sent only when their id is positive; 0 or a
        // negative id means no filter.
        if (sg.getBrandId() > 0) {
            params.put("br_id", String.valueOf(sg.getBrandId()));
        }
        if (sg.getClassId() > 0) {
            params.put("cid", String.valueOf(sg.getClassId()));
        }
        if (sg.getCoId() > 0) {
            params.put("co_id", String.valueOf(sg.getCoId()));
        }
        // Both price bounds must be nonzero before either one is sent. For example, low 0 and high
        // 100 send no price filter, while low 10 and high 100 send price_start=10.0 and
        // price_end=100.0, since String.valueOf on a float gives one decimal digit.
        float priceStart = sg.getLowPrice();
        float priceEnd = sg.getHighPrice();
        if (priceStart != 0 && priceEnd != 0) {
            params.put("price_start", String.valueOf(priceStart));
            params.put("price_end", String.valueOf(priceEnd));
        }
        // The sort type is passed through as the "order" value exactly as the condition holds it.
        if (!TextUtils.isEmpty(sg.getSortType())) {
            params.put("order", sg.getSortType());
        }
        // The keyword is kept in a local so the encoding step below can find its raw text in the
        // built URL.
        String search = sg.getKeyword();
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        // This writes the same co_id key as getCoId above, so when both are positive the later put
        // wins; for example coId 3 and conponId 7 send co_id=7.
        if (sg.getConponId() > 0) {
            params.put("co_id", String.valueOf(sg.getConponId()));
        }
        String extend = sg.getExtend();
        if (!TextUtils.isEmpty(extend)) {
            params.put("extend", extend);
        }

        // The page is clamped to at least 1; for example page 0 or -2 sends page=1.
        params.put("page", String.valueOf(page < 1 ? 1 : page));
        String url = getUrl(MODEL_NAME, "goods_list", params);
        // After the URL is built, the raw "search=keyword" text is replaced with its UTF-8
        // URL-encoded form, so spaces become "+" and non-ASCII text becomes percent escapes. This
        // only takes effect if the built URL contains the keyword exactly as given; otherwise the
        // URL is left unchanged.
        if (!TextUtils.isEmpty(search)) {
            try {
                // UTF-8 is a charset every Java platform supports, so the catch exists only
                // because URLEncoder.encode declares the checked exception.
                url = url.replace("search=" + search, "search=" + URLEncoder.encode(search, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The same replacement is done for the extend value, which gets the same encoding as the
        // keyword.
        if (!TextUtils.isEmpty(extend)) {
            try {
                url = url.replace("extend=" + extend, "extend=" + URLEncoder.encode(extend, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // No cache mode is passed for goods list requests.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The whole payload becomes one GoodsList bean, not a TypeToken list.
                    GoodsList result = info.getObject(GoodsList.class);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    获取商品详情
     */
    public void getGoodsDetail(int details_id, final GetGoodsDetailsListener listener) {
        // The single details_id parameter names which goods detail to load from the
        // "goods_details" action.
        Map<String, String> params = new HashMap<>();
        params.put("details_id", String.valueOf(details_id));
        volleyService.requestGet(getUrl(MODEL_NAME, "goods_details", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // Converted only after the listener null check, so nothing is parsed when no
                    // listener is supplied.
                    GoodsDetail result = info.getObject(GoodsDetail.class);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    商品模糊搜索
     */
    public void searchGoods(String goodsName, final SearchGoodsListener listener) {
        Map<String, String> params = new HashMap<>();
        // The name is placed in the map as given, and no encoding pass follows it as it does in
        // getGoodsList.
        params.put("goods_name", goodsName);
        volleyService.requestGet(getUrl(MODEL_NAME, "search_goods", params), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The results are converted into a list of SearchGoods beans.
                    Type dataType = new TypeToken<List<SearchGoods>>() {
                    }.getType();
                    List<SearchGoods> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    public void getActivitys(int page, final GetActivitysListener listener) {
        Map<String, String> params = new HashMap<>();
        // The page is sent as given, with no clamping, unlike getGoodsList and getGooodsComment.
        params.put("page", String.valueOf(page));
        String url = getUrl(MODEL_NAME, "get_activity", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The activity payload becomes a list of ActivityResult beans; this request
                    // also uses NETWORK_PRIORITY.
                    Type dataType = new TypeToken<List<ActivityResult>>() {
                    }.getType();
                    List<ActivityResult> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    获取活动商品列表
     */
    public void getActivitysGoodsList(int page, int prId, int typeId, final GetActivityDetailsListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        // The page is sent only when it is positive; with 0 or less the request has no page key,
        // while pr_id and type_id are always sent.
        if (page > 0) {
            parmeter.put("page", String.valueOf(page));
        }
        parmeter.put("pr_id", String.valueOf(prId));
        parmeter.put("type_id", String.valueOf(typeId));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_activity_list", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The activity list comes back as one ActivityDetails bean.
                    ActivityDetails result = info.getObject(ActivityDetails.class);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    套餐详情
     */
    public void getSuitsDetails(int id, final GetSuitsDetailsListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        // The id argument is sent under the key suit_id.
        parmeter.put("suit_id", String.valueOf(id));
        volleyService.requestGet(getUrl(MODEL_NAME, "suits_details", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // This onResponse passes the bean to the listener without a null check on the
                // listener.
                SuitsDetailsBean result = info.getObject(SuitsDetailsBean.class);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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

    /*
    套餐商品列表
     */
    public void getSuitsGoodsList(int id, final GetSuitsListListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        // Uses the same suit_id key as getSuitsDetails but calls the "suits_goods_list" action.
        parmeter.put("suit_id", String.valueOf(id));
        volleyService.requestGet(getUrl(MODEL_NAME, "suits_goods_list", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // Each entry becomes a SuitsDetailsListBean in the list handed to onSuccess.
                    Type dataType = new TypeToken<List<SuitsDetailsListBean>>() {
                    }.getType();
                    List<SuitsDetailsListBean> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    /*
    商品评价
     */
    public void getGooodsComment(int com_type, int details_id, int page, final GetGoodsCommentListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        parmeter.put("details_id", String.valueOf(details_id));
        // The page is clamped to at least 1, as in getGoodsList; com_type is sent unchanged next
        // to details_id.
        parmeter.put("page", String.valueOf(page < 1 ? 1 : page));
        parmeter.put("com_type", String.valueOf(com_type));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_goods_evaluate", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The whole comment page is converted into one GoodsComment bean.
                GoodsComment result = info.getObject(GoodsComment.class);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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

    /*
    获取商品参数
     */
    public void getGoodsParameter(int details_id, final GetGoodsParameterListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        // Only details_id is sent to "get_goods_parameter".
        parmeter.put("details_id", String.valueOf(details_id));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_goods_parameter", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The result is one GoodsParameter bean, passed on when the code is 1.
                GoodsParameter result = info.getObject(GoodsParameter.class);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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

    /*
    获取产品的属性
     */
    public void getGoodsGttribute(int goods_id, int number, final GetGoodsAttributeListener listener) {
        Map<String, String> parmeter = new HashMap<>();
        parmeter.put("goods_id", String.valueOf(goods_id));
        // The number argument is sent as a decimal string next to goods_id.
        parmeter.put("number", String.valueOf(number));
        volleyService.requestGet(getUrl(MODEL_NAME, "get_goods_attribute", parmeter), new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The attribute payload becomes one GoodsAttribute bean.
                GoodsAttribute result = info.getObject(GoodsAttribute.class);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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

    /*
     根据规格获取商品
      */
    public void getGoodsBySpec(int details_id, String spec_str, final StringResultListener listener) {
        Map<String, String> params = new HashMap<>();
        // Concatenation makes the id text, and spec_str is placed in the map as given.
        params.put("details_id", "" + details_id);
        params.put("spec_str", spec_str);
        String url = getUrl(MODEL_NAME, "get_goods_by_spec", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // There is no code check here: every server response, including a failure
                    // code, reaches onSuccess as String.valueOf(info), which is the ResultInfo's
                    // toString text. onFail is reached only through onError.
                    listener.onSuccess(String.valueOf(info));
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

    public void getRandDataList(int page, final RandDataListListener listListener) {
        Map<String, String> params = new HashMap<>();
        // The page is sent as given to "getRandDataList", and this call uses no cache mode.
        params.put("page", String.valueOf(page));
        String url = getUrl(MODEL_NAME, "getRandDataList", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listListener != null) {
                    // The payload becomes a list of RandDataList beans; the listener parameter is
                    // named listListener here.
                    Type dataType = new TypeToken<List<RandDataList>>() {
                    }.getType();
                    List<RandDataList> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listListener.onSuccess(result);
                    } else {
                        listListener.onFail(info.getCode(), info.getMsg());
                    }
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

    public void scanCodeGoods(String unit_num, final ScannerListener listener) {
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the string into text even when it is null, in which case the literal
        // "null" is sent as unit_num.
        params.put("unit_num", unit_num + "");
        String url = getUrl(MODEL_NAME, "scan_code_goods", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                // The scan result is converted into one ScannerBean; this onResponse does not
                // null-check the listener.
                ScannerBean result = info.getObject(ScannerBean.class);
                if (info.getCode() == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(info.getCode(), info.getMsg());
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

    public void getFareChangeGoods(int pr_id, final FareChangeGoodsListener listener) {
        Map<String, String> params = new HashMap<>();
        // pr_id is turned into text by concatenation, just as pid is in getClassification.
        params.put("pr_id", pr_id + "");
        String url = getUrl(MODEL_NAME, "getFareChangeGoods", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The payload becomes a list of FareChangeGoods beans.
                    Type dataType = new TypeToken<List<FareChangeGoods>>() {
                    }.getType();
                    List<FareChangeGoods> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    public void getGoodsLadderList(int goodsId, final GetLadderPriceListener listener) {
        Map<String, String> params = new HashMap<>();
        // The goodsId argument is sent under the key detailsId, not goods_id.
        params.put("detailsId", String.valueOf(goodsId));
        String url = getUrl(MODEL_NAME, "getGoodsLadderList", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    // The ladder entries are read as plain strings rather than beans.
                    Type dataType = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        // This listener gets both the raw response from getResponse and the parsed
                        // string list, so callers can use either one.
                        listener.onSuccess(info.getResponse(), result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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
     * 获取商品的所属的套装
     *
     * @param goodsId
     * @param listener
     */
    public void getGoodsBeloneSuitList(int goodsId, final GetSuitInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        // Same detailsId key as getGoodsLadderList; the action requested is "getGoodsSuitList".
        params.put("detailsId", String.valueOf(goodsId));
        String url = getUrl(MODEL_NAME, "getGoodsSuitList", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    Type dataType = new TypeToken<List<SuitInfo>>() {
                    }.getType();
                    List<SuitInfo> result = info.getObject(dataType);
                    if (info.getCode() == 1) {
                        // The raw response and the parsed SuitInfo list are both passed to
                        // onSuccess.
                        listener.onSuccess(info.getResponse(), result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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
     * 获取购买商品所用的优惠
     *
     * @param goodsId
     * @param listener
     */
    public void getGoodsPriviLegesInfo(int goodsId, final GetGoodsPrivilegListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("detailsId", String.valueOf(goodsId));
        // The preferential info is requested from "getGoodsPreferential" with the same detailsId
        // key.
        String url = getUrl(MODEL_NAME, "getGoodsPreferential", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo info) {
                if (listener != null) {
                    GoodsPrivilegInfo result = info.getObject(GoodsPrivilegInfo.class);
                    if (info.getCode() == 1) {
                        // Like the ladder and suit calls, success delivers the raw response
                        // together with the converted GoodsPrivilegInfo bean.
                        listener.onSuccess(info.getResponse(), result);
                    } else {
                        listener.onFail(info.getCode(), info.getMsg());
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

    public void getShopCarSingleInfo(int goodsId, int goodsType, int number, final GetShopCarSingleInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        // The stored login result supplies the user id; without it no request is made.
        LoginResult userinfo = BSZXApplication.getUserInfo();
        if (userinfo == null) {
            // With no logged-in user, the listener is told straight away, before any network call,
            // with code -110 and a not-logged-in message.
            listener.onFail(-110, "未登录");
        } else {
            // user_id goes into the URL query. getUrl returns a finished string, so clearing the
            // map afterwards does not change the URL.
            params.put("user_id", String.valueOf(userinfo.getId()));
            String url = getUrl(MODEL_NAME, "getSingleShoppingInfo", params);
            // The map is emptied and reused as the POST body, so user_id travels only in the URL
            // and the goods fields travel only in the body.
            params.clear();

            params.put("goods_id", String.valueOf(goodsId));
            params.put("goods_type", String.valueOf(goodsType));
            params.put("number", String.valueOf(number));

            // This is the only POST in the class; the params map sent here holds just goods_id,
            // goods_type and number.
            volleyService.requestPost(url, params, new ResponseListener() {
                @Override
                public void onResponse(boolean isUpdated, ResultInfo info) {

                    if (listener != null) {
                        // The reply becomes a ShopCarSingleInfo bean, and on success it is passed
                        // to onSuccess together with the raw response.
                        ShopCarSingleInfo result = info.getObject(ShopCarSingleInfo.class);
                        if (info.getCode() == 1) {
                            listener.onSuccess(info.getResponse(), result);
                        } else {
                            listener.onFail(info.getCode(), info.getMsg());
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
}
