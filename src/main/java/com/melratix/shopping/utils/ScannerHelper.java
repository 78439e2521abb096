/*
 * Routes a scanned code string to a screen, and keeps no state between calls. A URL on the shop's
 * item path has a numeric ID cut out of it and opens goods details, and any other URL opens in the
 * web view. A string that passes the goods-number check is looked up through GoodsNetService, and
 * the returned type picks goods details or suit details. Anything else, and any failed or empty
 * lookup, opens the plain result screen with the raw string.
 */
package com.melratix.shopping.utils;

import android.content.Context;
import android.os.Bundle;

import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.ScannerBean;
import com.melratix.shopping.net.listener.ScannerListener;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.ScannerResultActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.ToastUtils;

public class ScannerHelper {
    private static final String TAG = "ScannerHelper";

    /**
     * The URL check runs first, so a string that would pass both the URL test and the goods-number
     * test is treated as a URL.
     */
    public static void handlerScannerResult(Context activity, final String result) {
        if (RegexUtils.checkUrl(result)) {
            if (result.contains("http://www.shop.example/item/")) {
                try {
                    // The ID is the text between the last '/' and the last '.', so
                    // ".../item/1234.html" gives "1234". If there is no '.' after the last '/',
                    // substring throws. If the ID is not numeric, parseInt throws. Both land in
                    // the catch, which shows a toast instead of opening a screen.
                    String idStr = result.substring(result.lastIndexOf('/') + 1, result.lastIndexOf("."));
                    LogUtil.d(TAG, "idStr = " + idStr);
                    int goodsId = Integer.parseInt(idStr);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", goodsId);
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(activity, "找不到商品信息");
                }
            } else {
                // Every other URL, including other pages on the same site, opens unchanged in the
                // web view.
                Bundle bundle = new Bundle();
                bundle.putString("url", result);
                ActivityUtil.openActivity(WebViewActivity.class, bundle);
            }
        } else if (RegexUtils.checkGoodsNumber(result)) {
            getScanner(activity, result);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            ActivityUtil.openActivity(ScannerResultActivity.class, bundle);
        }
    }

    /**
     * The lookup is asynchronous, so screens open from the callbacks. The scanned string is
     * captured so the fallback screen can show it.
     */
    private static void getScanner(Context activity, final String string) {
        GoodsNetService.getInstance(activity).scanCodeGoods(string, new ScannerListener() {
            @Override
            public void onSuccess(ScannerBean scanner) {

                if (scanner != null) {
                    LogUtil.d("code",scanner.toString());
                    // Type 0 opens goods details under "goodsId". Any other value opens suit
                    // details, passing the same detagoods_id under "suitId".
                    if (scanner.getGoods_type() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", scanner.getDetagoods_id());
                        ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("suitId", scanner.getDetagoods_id());
                        ActivityUtil.openActivity(SuitDetailsActivity.class, bundle);
                    }

                } else {
                    // A successful call that returns no bean is handled like a failure.
                    Bundle bundle = new Bundle();
                    bundle.putString("result", string);
                    ActivityUtil.openActivity(ScannerResultActivity.class, bundle);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d("code",msg);
                Bundle bundle = new Bundle();
                bundle.putString("result", string);
                ActivityUtil.openActivity(ScannerResultActivity.class, bundle);
            }
        });
    }
}
