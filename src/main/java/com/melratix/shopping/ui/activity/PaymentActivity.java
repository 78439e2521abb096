/*
 * Pays one order by WeChat Pay or Alipay, chosen with a radio button, and shows the amount fetched
 * from the server. Each pay attempt asks the server for that method's pay parameters first. Every
 * outcome of an attempt, including failures, leads to checkPayState, and only the server's answer
 * there decides between paySuccess and staying on this screen. For WeChat the check waits until
 * this screen resumes after WeChat returns, tracked by waitingWxPay.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melratix.base.constant.UrlConstant;
import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.PayNetService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.WeiXinPayResult;
import com.melratix.shopping.net.listener.GetAlipayPayParemsListener;
import com.melratix.shopping.net.listener.GetWeiXinPayInfoListener;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.SharedUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays an order by WeChat Pay or Alipay. Extras: order_id (order number), order_type (0 order,
 * 1 group order) and, for a private group just opened, data_id (its pr_id) and image_url.
 * After a pay attempt (WeChat opened, or the pay request answered) the server is asked whether
 * the order is paid: a paid order opens the pay-result page (a private group offers its invite
 * share instead); an unpaid one stays here, ready to pay again.
 */
public class PaymentActivity extends BaseActivity {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private TitleBar tbBar;
    private TextView tvOrderNum;
    private TextView tvPayMoney;
    private TextView tvPayState;
    private TextView tvPay;
    private RadioButton rbWeixin;

    /**
     * Filled in init from the extras; orderId is the order number that every request here sends.
     */
    private String orderId;
    private int orderType;
    /**
     * Missing int extras read as 0, so a normal order has order_type 0 and data_id 0 and takes the
     * pay-result page path.
     */
    private int dataId;
    private String imageUrl;
    // WeChat was opened to pay; the order is checked when this screen shows again
    private boolean waitingWxPay;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_payment;
    }

    @Override
    public void bindViews() {
        tbBar = (TitleBar) findViewById(R.id.tb_bar);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvPayState = (TextView) findViewById(R.id.tv_pay_state);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        rbWeixin = (RadioButton) findViewById(R.id.rb_weixin);
    }

    @Override
    public void init() {
        // The dialog covers both pay methods until the server answers or Alipay returns.
        loadingDialog = new LoadingDialog(this);
        tbBar.setTitle("订单支付");
        Bundle bundle = getIntent().getExtras();
        // An order number is required. Without one the screen closes before any request is sent.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("order_id"))) {
            ToastUtils.show(this, "订单信息有误");
            finish();
            return;
        }
        orderId = bundle.getString("order_id");
        orderType = bundle.getInt("order_type");
        dataId = bundle.getInt("data_id");
        imageUrl = bundle.getString("image_url");
        tvOrderNum.setText(orderId);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbWeixin.isChecked()) {
                    payByWeiXin();
                } else {
                    payByAlipay();
                }
            }
        });
        // The amount is fetched once; a failure only shows a toast, and paying still works.
        getPayMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so each trip to WeChat leads to exactly one check,
        // not one per later resume.
        if (waitingWxPay) {
            waitingWxPay = false;
            checkPayState();
        }
    }

    private void getPayMoney() {
        OrdersService.getInstance(this).getOrderMoneyByOrderNum(orderId, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                tvPayMoney.setText("￥" + result);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.show(PaymentActivity.this, msg);
            }
        });
    }

    private void payByWeiXin() {
        // The API object is built for this app's id and registered before use. The install check
        // then avoids sending a request that could not open WeChat.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            showState("未安装微信，无法使用微信支付");
            return;
        }
        loadingDialog.show();
        PayNetService.getInstance(this).getWinXinPayInfo(orderId, new GetWeiXinPayInfoListener() {
            @Override
            public void onSuccess(WeiXinPayResult result) {
                loadingDialog.dismiss();
                // With no parameters nothing is sent to WeChat, and the order state is still
                // checked.
                if (result == null) {
                    checkPayState();
                    return;
                }
                PayReq req = new PayReq();
                req.appId = result.getAppid();
                req.partnerId = result.getPartnerid();
                req.prepayId = result.getPrepayid();
                req.packageValue = result.getPackageValue();
                req.nonceStr = result.getNoncestr();
                req.timeStamp = result.getTimestamp();
                req.sign = result.getSign();
                // sendReq returns whether the request was handed to WeChat. Only then does the
                // check wait for onResume; otherwise it runs at once.
                waitingWxPay = api.sendReq(req);
                if (!waitingWxPay) {
                    checkPayState();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(PaymentActivity.this, msg);
                checkPayState();
            }
        });
    }

    /**
     * Alipay/app hands back the signed order string, which the Alipay SDK's PayTask takes off the
     * main thread; its answer (the memo) is shown, and the order's state is checked as after any
     * attempt.
     */
    private void payByAlipay() {
        loadingDialog.show();
        PayNetService.getInstance(this).getAlipayPayInfo(orderId, new GetAlipayPayParemsListener() {
            @Override
            public void onSuccess(final String data) {
                // PayTask.payV2 blocks until Alipay finishes, so it runs on its own thread. Its
                // second argument asks Alipay to show its own loading view.
                new Thread() {
                    @Override
                    public void run() {
                        final Map<String, String> result = new PayTask(PaymentActivity.this).payV2(data, true);
                        // The dialog, the toast and the next request touch views, so they go back
                        // to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                // memo is Alipay's text for the outcome. It is shown as it is,
                                // while checkPayState decides the next step.
                                ToastUtils.show(PaymentActivity.this, result.get("memo"));
                                checkPayState();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onFail(int code, String err) {
                loadingDialog.dismiss();
                ToastUtils.show(PaymentActivity.this, err);
                checkPayState();
            }
        });
    }

    /**
     * Orders/check_order_payment answers code 1 only for a paid order.
     */
    private void checkPayState() {
        // Any failure, a network error included, is shown as unpaid, so the user can pay again.
        PayNetService.getInstance(this).queryOrderState(orderId, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showState("订单未支付");
            }
        });
    }

    private void paySuccess() {
        // The pay button is disabled first, so a paid order cannot start a second payment.
        tvPay.setEnabled(false);
        // Only a group order that carries a group id takes the share path; a group order without
        // data_id opens the result page like any order.
        if (orderType == 1 && dataId > 0) {
            // a private group is joined by invitation only
            showState("支付成功");
            LoginResult user = BSZXApplication.getUserInfo();
            // The phone is masked for sharing: the middle four of eleven digits are hidden, for
            // example 12345678901 becomes 123****8901. With no user or no phone an empty string is
            // shared.
            String phone = user == null || user.getPhone() == null ? ""
                    : user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            SharedUtils.sharedGroup(this, dataId, phone, imageUrl);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "支付结果");
            bundle.putString("url", UrlConstant.PAY_RESULT + "orderNo=" + orderId);
            // The result page is a web page; the order number is appended to its query string.
            ActivityUtil.openActivity(WebViewActivity.class, bundle, true);
        }
    }

    private void showState(String state) {
        // The state is shown both in the view, where it stays, and as a toast.
        tvPayState.setText(state);
        ToastUtils.show(this, state);
    }
}
