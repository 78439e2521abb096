/*
 * Takes an order number typed by the user and passes it to PaymentActivity as order_id. The only
 * check is that the trimmed field is not empty.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;

/**
 * Unified pay: one entry to pay any order by its number (an order placed in a store, say),
 * through the payment screen.
 */
public class UnifyPayActivity extends BaseActivity {

    private TitleBar tbBar;
    private EditText etOrderNum;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_unify_pay;
    }

    @Override
    public void bindViews() {
        tbBar = (TitleBar) findViewById(R.id.tb_bar);
        etOrderNum = (EditText) findViewById(R.id.et_order_num);
    }

    @Override
    public void init() {
        tbBar.setTitle("全民付");
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNum = etOrderNum.getText().toString().trim();
                if (TextUtils.isEmpty(orderNum)) {
                    ToastUtils.show(UnifyPayActivity.this, "请输入订单号");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderNum);
                // order_type is always 0 from this screen, sent next to order_id. The screen stays
                // open after launching payment, so going back returns here with the number still
                // typed.
                bundle.putInt("order_type", 0);
                ActivityUtil.openActivity(PaymentActivity.class, bundle);
            }
        });
    }
}
