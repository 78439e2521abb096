/*
 * Shows the account security screen. Its two rows open the change-password screen and the
 * change-phone screen, and the bound phone number is taken from the logged-in user's data held by
 * the application.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.util.ActivityUtil;

/**
 * 账户安全: change the login password or the bound phone number.
 */
public class AccountSecurityActuvity extends BaseActivity {

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    public void bindViews() {
        findViewById(R.id.ll_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(ChangePasswordActivity.class);
            }
        });
        findViewById(R.id.ll_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(CellPhoneActivity.class);
            }
        });
    }

    /**
     * The number is read on every resume rather than once in bindViews, so coming back from
     * CellPhoneActivity shows the new value. With no logged-in user the field is set to empty
     * instead of failing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // the bound phone may have been changed meanwhile
        LoginResult userInfo = BSZXApplication.getUserInfo();
        ((TextView) findViewById(R.id.tv_phone)).setText(userInfo == null ? "" : userInfo.getPhone());
    }
}
