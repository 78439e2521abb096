/*
 * Client calls for after-sale service: listing an order's goods for service, submitting a refund,
 * return or exchange request, paging through service orders, loading one order's details,
 * submitting a return waybill and confirming receipt. Every request adds the logged-in user's id
 * from BSZXApplication.getLoginUserId() and targets the Services module through getUrl. The POST
 * calls build the URL first, then clear the same map and reuse it as the form body. Results come
 * back asynchronously through the caller's listener, and the list and detail calls parse typed
 * beans and treat code 1 as success.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.text.TextUtils;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.net.bean.AfterSaleGoods;
import com.melratix.shopping.net.bean.AfterSaleOrder;
import com.melratix.shopping.net.bean.AfterSaleOrderDetail;
import com.melratix.shopping.net.listener.GetAfterSaleGoodsList;
import com.melratix.shopping.net.listener.GetAfterSaleOrderDetailsListener;
import com.melratix.shopping.net.listener.GetAfterSaleOrderListListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesNetService extends BSZXBaseNetService{

    private static ServicesNetService instance;

    public ServicesNetService(Context context) {
        super(context);
    }

    /**
     * Creates the instance on the first call and returns it afterwards, so the context passed
     * first is the one kept.
     */
    public static ServicesNetService getInstance(Context context) {
        if(instance == null){
            instance = new ServicesNetService(context);
        }
        return instance;
    }

    /**
     * 获取售后商品列表
     * @param order_number 订单号
     */
    public void getAfterSaleGoodsList(String order_number, final GetAfterSaleGoodsList listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("order_num", order_number);
        String url = getUrl("Services", "get_goods_list", params);
        // onError and non-1 response codes both arrive through onFail, so the caller cannot tell a
        // failed request from a rejected one by method.
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){
                    // The TypeToken keeps the generic List<AfterSaleGoods> type so the data is
                    // parsed into typed elements.
                    Type typeOfT = new TypeToken<List<AfterSaleGoods>>() {
                    }.getType();

                    List<AfterSaleGoods> list = result.getObject(typeOfT);
                    // Only code 1 counts as success; other codes go to onFail with the server
                    // message even when a list was parsed.
                    if(result.getCode() == 1){
                        listener.onSuccess(list);
                    }else{
                        listener.onFail(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }
    //add
    public void commitRefuncApply(int refundType,String orderNumber, String reason, String goodsInfo, String imags,
                                  String receivePersonName, String receivePersonPhone, String provinceId,
                                  String cityId, String countyId, String address, final EmptyResultListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // Only user_id goes into the URL; the map is cleared next so the remaining fields form the
        // POST body.
        String url = getUrl("Services", "add", params);

        params.clear();
        params.put("type", String.valueOf(refundType));//申请类型
        params.put("order_num", orderNumber);//订单号
        params.put("refund_reason", reason);//备注
        // Type 1 sends no goods field, and every other type sends goodsInfo as detail-row id and
        // quantity pairs. For example, type 2 with no images posts type, order_num, refund_reason
        // and goods.
        if (refundType != 1){
            params.put("goods", goodsInfo);//商品信息：$details_id-$goods_number（表id-商品数量）
        }
        // Images are optional: a null or empty string leaves refund_img out.
        if (!TextUtils.isEmpty(imags)){
            params.put("refund_img", imags);
        }
        // Only type 3 adds the receiver's name, phone, province, city and county ids and address,
        // so a type 3 request with images posts eleven fields.
        if(refundType == 3){//换货
            params.put("name", receivePersonName);
            params.put("phone", receivePersonPhone);
            params.put("province_id", provinceId);
            params.put("city_id", cityId);
            params.put("county_id", countyId);
            params.put("address", address);
        }
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){
                    // onSuccess fires for any server response, whatever its code; only onError
                    // reaches onFail.
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    /**
     * 获取售后订单列表
     */
    public void getAfterSaleServiceOrderList(int page, final GetAfterSaleOrderListListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("page", String.valueOf(page));
        String url = getUrl("Services", "get_list", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){
                    Type typeOfT = new TypeToken<List<AfterSaleOrder>>() {
                    }.getType();

                    List<AfterSaleOrder> list = result.getObject(typeOfT);
                    // The parsed page of orders is delivered only for code 1, as with the goods
                    // list.
                    if(result.getCode() == 1){
                        listener.onSuccess(list);
                    }else{
                        listener.onFail(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    /**
     * 获取售后详情
     */
    public void getServiceOrderDetail(int serviceOrderId, final GetAfterSaleOrderDetailsListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        // id is the after-sale order id, not the shop order number used by getAfterSaleGoodsList.
        params.put("id", String.valueOf(serviceOrderId));
        String url = getUrl("Services", "get_info", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){

                    // A single AfterSaleOrderDetail object is parsed here, not a list, although
                    // the variable is named list.
                    AfterSaleOrderDetail list = result.getObject(AfterSaleOrderDetail.class);
                    if(result.getCode() == 1){
                        listener.onSuccess(list);
                    }else{
                        listener.onFail(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }

    //waybill
    //提交用户的运单单号
    public void commitWaybillNumber(int id, String waybill, final EmptyResultListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("id", String.valueOf(id));
        // The service order id travels in the URL, while the waybill number is posted separately
        // in the body.
        String url = getUrl("Services", "waybill", params);
        params.clear();
        params.put("waybill", waybill);
        volleyService.requestPost(url, params, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }
    //confirm_receipt
    //确认收货
    public void affirmReceivedGoods(int id, final EmptyResultListener listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(BSZXApplication.getLoginUserId()));
        params.put("id", String.valueOf(id));
        // Receipt is confirmed with a GET carrying only the user and order ids; as with the other
        // calls that return no data, any server response counts as success.
        String url = getUrl("Services", "confirm_receipt", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (listener != null){
                    listener.onFail(code, errorMsg);
                }
            }
        });
    }
}
