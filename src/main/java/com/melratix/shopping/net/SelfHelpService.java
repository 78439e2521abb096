/*
 * Client calls for self-service ordering: looking up a product by barcode or goods id, pricing a
 * list of ordered goods, and resolving a shopping guide from a scanned QR code. Each method fills
 * a string map, turns it into a URL with getUrl under the SelfHelpOrder module, and sends it
 * through the inherited volleyService. Results come back asynchronously through the caller's
 * listener, and one shared instance is obtained through getInstance.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.text.TextUtils;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.bean.CashOrderBean;
import com.melratix.shopping.net.bean.CashieGoods;
import com.melratix.shopping.net.listener.GetGoodsInfoByBarCodeListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自助点单
 */
public class SelfHelpService extends BSZXBaseNetService {

    private static final String MODE_NAME = "SelfHelpOrder";

    public static SelfHelpService instance;

    public SelfHelpService(Context context) {
        super(context);
    }

    /**
     * Creates the instance on the first call and returns it afterwards, so the service keeps the
     * context passed first and ignores later ones.
     */
    public static SelfHelpService getInstance(Context context) {
        if (instance == null) {
            instance = new SelfHelpService(context);
        }
        return instance;
    }

    public void getGoodsInfoByBarCode(final String barCode, final int number,
            final int codeType, final GetGoodsInfoByBarCodeListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        String getGoodsUrl = "";
        params.put("sum", String.valueOf(number));
        // codeType 2 means the value is a goods id, sent as goods_id to code_goods; any other
        // value, e.g. 1, sends it as barcode to scan_code_goods. Both carry the quantity as sum.
        if (codeType == 2) {
            params.put("goods_id", String.valueOf(barCode));
            getGoodsUrl = getUrl(MODE_NAME, "code_goods", params);
        } else {
            params.put("barcode", barCode);
            getGoodsUrl = getUrl(MODE_NAME, "scan_code_goods", params);
        }
        volleyService.requestGet(getGoodsUrl, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if (listener != null) {
                    // The body is parsed into CashieGoods before the code is checked; only code 1
                    // reaches onSuccess, and any other code goes to onFail with the server's
                    // message.
                    CashieGoods goods = result.getObject(CashieGoods.class);
                    if (result.getResponse().getCode() == 1 ) {
                        listener.onSuccess(result.getResponse(), goods);
                    } else {
                        listener.onFail(result.getResponse().getCode(), result.getResponse().getMsg());
                    }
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

    //自助点单-获取商品金额(计算出金额)
    public void getCountPrice(List<CashOrderBean> goodsList, String channel, int user_id, int guide_id, final StringResultListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", channel);//渠道
        // user_id is sent only for a positive id, so 0 or a negative value attaches no customer;
        // guide_id is always sent, even when it is 0.
        if (user_id > 0) {
            map.put("user_id", String.valueOf(user_id));//用户id
        }
        map.put("guide_id", String.valueOf(guide_id));//导购id
        String url = getUrl(MODE_NAME, "getCountPrice", map);

        // getUrl has already returned the URL string, so the map can be emptied and reused as a
        // POST body holding only goods_list.
        map.clear();
        Gson gson = new Gson();
        String json = gson.toJson(goodsList);
        // An empty list serializes to [], which is not empty, so goods_list is still posted.
        if (!TextUtils.isEmpty(json)) {
            map.put("goods_list", json);
        }

        volleyService.requestPost(url, map, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo result) {
                if(listener!=null){
                    // The raw data string is handed over without checking the response code, so
                    // the caller must inspect it.
                    listener.onSuccess(result.getData());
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

    //自助点单-通过二维码获取导购
    public void getGuideInfoByQr(String guide_qr, final StringResultListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("guide_qr", guide_qr);//二维码
        String url = getUrl(MODE_NAME, "getGuideInfoByQr", map);

        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                // Both callbacks call listener without a null check, so callers must always pass
                // one.
                listener.onSuccess(resultInfo.getData());

            }

            @Override
            public void onError(int errorCode, String msg) {
                listener.onFail(errorCode, msg);

            }
        });
    }

}
