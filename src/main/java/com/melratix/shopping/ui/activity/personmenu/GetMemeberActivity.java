/*
 * Supplies the growth-value layout to the base activity; it is the screen opened from the member
 * page's growth link.
 */
package com.melratix.shopping.ui.activity.personmenu;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.BaseActivity;

public class GetMemeberActivity extends BaseActivity {


    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_getgrowth;
    }

}
