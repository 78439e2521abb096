/*
 * Sends the order-side requests of the "orders" module: price and delivery-time queries, order and
 * group-buy submission, order-page data, coupon lookups and the paid-amount lookup. Each method
 * fills a string map, gets a URL from the inherited getUrl, and sends it through volleyService: by
 * GET for plain lookups, and by POST when goods lists or delivery details are involved. Several
 * POST methods call getUrl while the map holds only user_id, and sometimes page or couponCode.
 * They then clear that same map and refill it as the request body, so the order of put, getUrl and
 * clear matters. Goods lists are turned into a JSON array string with Gson and sent in a single
 * goodsList field.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.text.TextUtils;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.AvailableCouponList;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.net.bean.OrderInfoBean;
import com.melratix.shopping.net.bean.PostIdNum;
import com.melratix.shopping.net.bean.PostOrderBean;
import com.melratix.shopping.net.bean.WriteOpenGroupInfo;
import com.melratix.shopping.net.listener.AvailableCouponListListener;
import com.melratix.shopping.net.listener.CommitOrderListener;
import com.melratix.shopping.net.listener.GetTicketConvertMoneyListener;
import com.melratix.shopping.net.listener.OrderInfoListener;
import com.melratix.shopping.net.listener.WriteOpenGroupInfoListener;
import com.melratix.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单
 */
public class OrdersService extends BSZXBaseNetService {
    /**
     * Shared instance set by getInstance; private here, unlike the field in the marketing service.
     */
    private static OrdersService instance;
    private static final String MODEL_NAME = "orders";
    public OrdersService(Context context) {
        super(context);
    }

    /**
     * Builds the shared service lazily with the first context given; later contexts are ignored.
     */
    public static OrdersService getInstance(Context context){
        if (instance == null){
            instance = new OrdersService(context);
        }
        return instance;
    }
    /**
     * 获取订单预计送达时间
     */
    public void orserGetPredictArriveTime( String roder_num,final StringResultListener listener) {
        Map<String, String> params = new HashMap<>();
        String url = getUrl(MODEL_NAME, "orderGetPredictArriveTime", params);
        // The roder_num argument is sent under the key order_num in the POST body.
        params.put("order_num", roder_num);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {

                    // The raw data field is passed to the StringResultListener as it is, with no
                    // bean parsing.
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

    /**
     * 获取预计送达时间
     */
    public void getPredictArriveTime(List<PostOrderBean> orderBeen, String time,
                                     String p_id, String c_id, final StringResultListener listener) {
        Map<String, String> params = new HashMap<>();
        // No query map is given to getUrl; every field of this request travels in the POST body.
        String url = getUrl(MODEL_NAME, "getPredictArriveTime", null);
        Gson gson = new Gson();
        // Gson serialises the whole goods list to one JSON array string; a null list becomes the
        // text "null".
        String paramsJson = gson.toJson(orderBeen);
        params.put("goodsList", paramsJson);

        params.put("time", time);
        params.put("p_id", p_id);
        // c_id is sent under the key city_id.
        params.put("city_id", c_id);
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

    /**
     * 获取积分抵扣金额
     * @param integral 积分数值
     */
    public void getIntegralDiscount(int integral,int user_id,final StringResultListener listener){
        Map<String, String> params = new HashMap<>();
        // Both values are GET query parameters; for example, 500 points for user 8 sends
        // integral=500 and user_id=8.
        params.put("integral", integral+"");
        params.put("user_id", user_id+"");
        String url = getUrl(MODEL_NAME, "getIntegralDiscount", params);

        volleyService.requestGet(url, new ResponseListener() {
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

    /**
     * 提交订单生成订单
     *
     * @param self_order    自提
     * @param guide_id      导购员id
     * @param address       地址
     * @param areaId        区县id
     * @param cityId        市id
     * @param provinceId    省份id
     * @param receiveName   收货人
     * @param receivePhone   收货人电话
     * @param idcardNum     购物限制用身份证号
     * @param idcardName    购物限制用身份证姓名
     * @param orderBeen     商品信息
     * @param integral     使用积分抵扣 0：不用积分抵扣 other:积分数值
     * @param receiveType     物品接收方式 0:快递  1:门店自提
     */
    public void addOrdinaryOrder(int self_order, String guide_id, String address, String areaId,
                                 String cityId, String provinceId, String receiveName, String receivePhone,
                                 String idcardNum, String idcardName, List<PostOrderBean> orderBeen,int integral,
                                 int receiveType,String shopId,String remarks,String ticketCode , final CommitOrderListener listener){
        // Delegates with actId -1, which fails the actId > 0 test in the full overload. Orders
        // placed from here therefore always go to addOrdinaryOrder and carry activity_id "-1".
        addOrdinaryOrder(self_order, guide_id, address, areaId,
                cityId, provinceId, receiveName, receivePhone,
                idcardNum, idcardName, orderBeen,integral,
                receiveType, shopId, remarks, ticketCode,-1, listener);

    }

    /**
     *
     * @param self_order    自提
     * @param guide_id      导购员id
     * @param address       地址
     * @param areaId        区县id
     * @param cityId        市id
     * @param provinceId    省份id
     * @param receiveName   收货人
     * @param receivePhone     收货人电话
     * @param idcardNum     购物限制用身份证号
     * @param idcardName    购物限制用身份证姓名
     * @param orderBeen     商品信息
     * @param integral     使用积分抵扣 0：不用积分抵扣 other:积分数值
     * @param receiveType     物品接收方式 0:快递  1:门店自提
     * @param shopId      门店id
     * @param remarks      订单备注
     * @param actId  活动id，大于0时为拼购订单
     * @param listener
     */
    public void addOrdinaryOrder(int self_order, String guide_id, String address, String areaId, String cityId,
                                 String provinceId, String receiveName, String receivePhone, String idcardNum,
                                 String idcardName, List<PostOrderBean> orderBeen,int integral,
                                 int receiveType,String shopId,String remarks,String ticketCode,int actId ,final CommitOrderListener listener) {
        // This map exists only to build the URL; it is cleared right after getUrl and refilled
        // with the body fields, including user_id again.
        Map<String ,String > params = new HashMap<>();
        params.put("user_id",String.valueOf(BSZXApplication.getLoginUserId()));

        String url ;
        // A positive actId marks a group purchase and picks purchaseAdd; zero or a negative value
        // picks addOrdinaryOrder. actId is still sent as activity_id in both cases.
        if (actId > 0){
            url = getUrl(MODEL_NAME, "purchaseAdd", params);
        }else {
            url = getUrl(MODEL_NAME, "addOrdinaryOrder", params);
        }
        params.clear();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("receipt_type",""+receiveType);
        params.put("activity_id",String.valueOf(actId));
        params.put("self_order",String.valueOf(self_order));
        // guide_id is left out when null or empty, so the server receives no key rather than an
        // empty value.
        if (!TextUtils.isEmpty(guide_id)){
            params.put("guide_id",String.valueOf(guide_id));
        }
        // receiveType 0 (express) sends the full address block and ignores shopId. Any other
        // value, such as 1 for store pickup, sends only receiptStore and none of the address
        // fields. For example, receiveType 1 with shopId "12" sends receiptStore=12 and no phone
        // or receiptName.
        if (receiveType == 0){
            params.put("address",address);
            params.put("area",areaId);
            params.put("city_id",cityId);
            params.put("province_id",provinceId);
            params.put("phone",receivePhone);
            params.put("receiptName",receiveName);
        }else {//自提
            params.put("receiptStore",""+shopId);
        }
        // The ID fields use a plain null check rather than TextUtils.isEmpty, so an empty string
        // is still sent as an empty value.
        if (idcardNum != null ){
            params.put("idcardno_num",idcardNum);
        }
        if (idcardName != null) {
            params.put("real_name",""+idcardName);
        }

        Gson gson = new Gson();
        String paramsJson = gson.toJson(orderBeen);
        // The serialised goods list is written to the debug log before sending.
        LogUtil.d("para---->",""+paramsJson);

        if (!TextUtils.isEmpty(ticketCode)){
            params.put("couponCode",ticketCode);
        }
        if (!TextUtils.isEmpty(remarks)){
            params.put("remarks",""+remarks);
        }
        params.put("goodsList",paramsJson);
        // integral is always sent: 0 means no points deduction, and any other value is the number
        // of points to apply.
        params.put("integral",String.valueOf(integral));

        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // The reply is parsed into CommitOrderResult and handed to the listener.
                    listener.onSuccess(resultInfo.getObject(CommitOrderResult.class));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 开始拼团
     * @param group_id      套餐id
     * @param gr_id         官方商品id
     * @param isPublicity   -1:参与拼团，1：官方团（是否是官方类型,参与团-1,官方团1）
     * @param listener
     */
    public void openAndpartOrder(String address, String area, String city_id,
                                  String province_id, int goods_number,int group_id, int gr_id,
                                  String idcardno_num, String phone, String real_name, String receiptName,
                                  String remarks, int integral,int isPublicity, final CommitOrderListener listener) {

        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+ BSZXApplication.getLoginUserId());
        String url;
        // An isPublicity below zero joins an existing group through participateGroup, sending
        // gr_id as pr_id along with group_id. Zero or above opens a group through openGroup,
        // sending gr_id and isPublicity. For example, -1 joins, 1 opens an official group, and 0
        // also takes the openGroup branch.
        if (isPublicity < 0 ){
            url = getUrl(MODEL_NAME, "participateGroup", params);
            // clear runs after getUrl, so user_id is used only in building the URL and is not part
            // of the body.
            params.clear();
            params.put("pr_id",""+gr_id);
            params.put("group_id",""+group_id);
        }else {
            url = getUrl(MODEL_NAME, "openGroup", params);
            params.clear();
            params.put("gr_id",""+gr_id);
            params.put("isPublicity",""+isPublicity);
        }

        // Each field is prefixed with "", so ints become their decimal text and a null String
        // argument is sent as the text "null".
        params.put("address",""+address);
        params.put("area",""+area);
        params.put("city_id",""+city_id);
        params.put("goods_number",""+goods_number);
        params.put("idcardno_num",""+idcardno_num);
        params.put("integral",""+integral);
        params.put("phone",""+phone);
        params.put("province_id",""+province_id);
        params.put("real_name",""+real_name);
        params.put("receiptName",""+receiptName);
        params.put("remarks",""+remarks);

        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    listener.onSuccess(resultInfo.getObject(CommitOrderResult.class));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 获取订单基本信息
     * @param goods  商品信息
     */
    public void getWriteOrderInfo(List<PostOrderBean> goods,int userId,int activityId, final OrderInfoListener listener) {
        Gson gson = new Gson();
        String paramsJson = gson.toJson(goods);
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+userId);
        String url ;

        // An activityId above zero selects purchaseOrderInfo, otherwise writeOrderInfo; both
        // receive the same goodsList and activity_id body.
        if (activityId > 0){
            url = getUrl(MODEL_NAME, "purchaseOrderInfo", params);
        }else {
            url = getUrl(MODEL_NAME, "writeOrderInfo", params);
        }
        params.clear();
        params.put("goodsList",paramsJson);
        params.put("activity_id",String.valueOf(activityId));
        LogUtil.d("paramsJson",paramsJson);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (resultInfo != null){
                    OrderInfoBean data= resultInfo.getObject(OrderInfoBean.class);

                    // Code 1 delivers the parsed OrderInfoBean; other codes pass the server's code
                    // and message to onFail.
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
        });
    }

    /**
     * 开团成功订单页面信息，只包括商品信息
     * @param gr_id
     * @param number 开团数量
     * @param user_id
     * @param listener
     */
    public void writeOpenGroupInfo(int gr_id , int number ,int user_id,
                                              final WriteOpenGroupInfoListener listener) {

        // All three values are GET query parameters; user_id comes from the caller here, while
        // writePartGroupInfo reads it from the logged-in user.
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+user_id);
        params.put("gr_id",""+gr_id);
        params.put("number",""+number);
        String url = getUrl(MODEL_NAME,"writeOpenGroupInfo",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                   // Parsed into WriteOpenGroupInfo, the same bean and listener type the
                   // join-group page request uses.
                   WriteOpenGroupInfo result = resultInfo.getObject(WriteOpenGroupInfo.class);
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 参团成功订单页面信息
     * @param group_id  拼团id
     * @param pr_id
     * @param number    商品数量
     * @param listener
     */
    public void writePartGroupInfo(int group_id ,int pr_id,int number,
                                   final WriteOpenGroupInfoListener listener) {

        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+BSZXApplication.getLoginUserId());
        params.put("pr_id",""+pr_id);
        params.put("number",""+number);
        // Sends user_id, pr_id and number as GET query parameters to writeParticipateGroupInfo.
        String url = getUrl(MODEL_NAME,"writeParticipateGroupInfo",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    WriteOpenGroupInfo result = resultInfo.getObject(WriteOpenGroupInfo.class);
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 可用优惠卷列表
     * @param goods 商品信息
     * @param page  当前页
     * @param listener
     */
    public void AvailableCouponList(List<PostIdNum> goods, int page,
                                           final AvailableCouponListListener listener) {
        // The goods list becomes a JSON string for the body, while user_id and page go only into
        // the URL before the map is cleared.
        Gson gson = new Gson();
        String paramsJson = gson.toJson(goods);
        Map<String ,String> params = new HashMap<>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("page",page+"");
        String url = getUrl(MODEL_NAME, "getAvailableCouponList", params);
        params.clear();
        params.put("goodsList",""+paramsJson);

        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (resultInfo != null){
                    AvailableCouponList couponBean = resultInfo.getObject(AvailableCouponList.class);
                    // Code 1 delivers the parsed AvailableCouponList; other codes go to onFail
                    // with the server's message.
                    if (resultInfo.getCode() == 1){
                        listener.onSuccess(couponBean);
                    }else {
                        listener.onFail(resultInfo.getCode(),resultInfo.getMsg());
                    }

                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }
    /**
     * 优惠券id兑换成金额
     *
     * @param couponId 优惠券id
     * @param goods 商品信息
     * @param listener
     */
    public void getCouponsPrice( String couponId, List<PostIdNum> goods,
                                            final GetTicketConvertMoneyListener listener){
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+ BSZXApplication.getLoginUserId());
        // user_id and couponCode are given to getUrl; the map is then cleared so that the body
        // holds only goodsList.
        params.put("couponCode",""+couponId);

        String url = getUrl(MODEL_NAME, "getCouponsPrice", params);
        params.clear();
        Gson gson = new Gson();
        String paramsJson = gson.toJson(goods);
        params.put("goodsList",""+paramsJson);

        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){

                    // The price reply is parsed into the Result type declared inside
                    // GetTicketConvertMoneyListener.
                    listener.onSuccess(resultInfo.
                            getObject(GetTicketConvertMoneyListener.Result.class));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 订单号查询订单实付款金额
     * @param orderNumber 订单号
     * @param listener
     */
    public void getOrderMoneyByOrderNum(String orderNumber,
                                                   final StringResultListener listener){
        Map<String ,String> params = new HashMap<>();
        params.put("user_id",""+BSZXApplication.getLoginUserId());
        // user_id goes into the URL, and order_num into the POST body after the clear.
        String url = getUrl(MODEL_NAME, "getPaidPrice", params);
        params.clear();
        params.put("order_num",orderNumber);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){

                    // The paid amount is read as a String object from the reply, not as the raw
                    // data field used by the other string lookups.
                    listener.onSuccess(resultInfo.getObject(String.class));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null){
                    listener.onFail(code,desc);
                }
            }
        });
    }
}
