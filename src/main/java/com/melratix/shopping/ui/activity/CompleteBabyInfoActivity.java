/*
 * Supplies the layout for a screen that adds nothing else to its base activity.
 */
package com.melratix.shopping.ui.activity;

import com.melratix.shopping.R;

public class CompleteBabyInfoActivity extends BaseActivity {

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_complete_info;
    }
}
