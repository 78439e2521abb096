/*
 * Checkout screen that gives BaseActivity its layout and, when commit is invoked, opens
 * PaymentActivity without reading the clicked view.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;

import com.melratix.shopping.R;
import com.melratix.util.ActivityUtil;

/**
 * 结算
 */
public class ClearingOrderActivity extends BaseActivity {

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_clearing_order;
    }

    public void commit(View view) {
        ActivityUtil.openActivity(PaymentActivity.class);
    }
}
