/*
 * Fetches payment parameters for an order from the WeChat Pay and Alipay modules, and checks an
 * order's payment state. Each method puts the order number under orderNo and builds a GET URL with
 * the inherited getUrl, using a module name written inline rather than a constant. It then sends
 * the URL through volleyService. Payment-parameter replies reach onSuccess only on result code 1,
 * and network errors reach onFail.
 */
package com.melratix.shopping.net;

import android.content.Context;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.shopping.net.bean.WeiXinPayResult;
import com.melratix.shopping.net.listener.GetAlipayPayParemsListener;
import com.melratix.shopping.net.listener.GetWeiXinPayInfoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付接口
 */
public class PayNetService extends BSZXBaseNetService {
    /**
     * Set lazily by getInstance with the first context supplied; later contexts are ignored.
     */
    private static PayNetService instance;

    public PayNetService(Context context) {
        super(context);
    }

    public static PayNetService getInstance(Context context){
        if (instance == null){
            instance = new PayNetService(context);
        }
        return instance;
    }

    /**
     * 获取微信支付参数
     * @param orderNumber
     * @param listener
     */
    public void getWinXinPayInfo(String orderNumber, final GetWeiXinPayInfoListener listener){
        Map<String ,String> params = new HashMap<>();
        params.put("orderNo",orderNumber);
        // Wxpay and app are the module and action for WeChat Pay parameters, and the order number
        // is the only input.
        String url = getUrl("Wxpay","app",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // Parsed into WeiXinPayResult before the code check picks onSuccess or onFail.
                    WeiXinPayResult result = (WeiXinPayResult) resultInfo.getObject(WeiXinPayResult.class);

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
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 获取支付宝支付参数
     * @param orderNumber
     * @param listener
     */
    public void getAlipayPayInfo(String orderNumber, final GetAlipayPayParemsListener listener) {
        Map<String ,String> params = new HashMap<>();
        params.put("orderNo",orderNumber);
        String url = getUrl("Alipay","app",params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // Alipay parameters come back as one string, passed as is to the listener on
                    // code 1.
                    String result = (String) resultInfo.getObject(String.class);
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
                    listener.onFail(code,desc);
                }
            }
        });
    }

    /**
     * 查询订单状态
     * @param orderNumber
     * @param listener
     */
    public void queryOrderState(String orderNumber, final EmptyResultListener listener){
        Map<String ,String> params = new HashMap<>();
        params.put("orderNo",orderNumber);
        // The state check uses the check_order_payment action of the Orders module, with the same
        // orderNo key.
        String url = getUrl("Orders","check_order_payment",params);
        volleyService.requestGet(url,new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null){
                    // EmptyResultListener takes no data, so a delivered response is reported by
                    // onSuccess alone, and failure is reported only through onError.
                    listener.onSuccess();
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
