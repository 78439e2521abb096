// Stand-in for the Alipay SDK's PayTask (not the vendor's code). Payment is billing: this cashier
// never pays. It answers as one the user leaves without paying (6001), and refuses an empty order
// string (4000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Takes the signed order string off the main thread; answers resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        boolean refused = TextUtils.isEmpty(orderInfo);
        answer.put("resultStatus", refused ? "4000" : "6001");
        answer.put("memo", refused ? "订单支付失败" : "用户中途取消");
        answer.put("result", "");
        return answer;
    }
}
