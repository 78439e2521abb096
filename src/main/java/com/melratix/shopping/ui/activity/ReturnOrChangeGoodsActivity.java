/*
 * Screen with no behavior of its own beyond giving BaseActivity its layout.
 */
package com.melratix.shopping.ui.activity;

import com.melratix.shopping.R;

public class ReturnOrChangeGoodsActivity extends BaseActivity {

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_return_or_change_goods;
    }
}
