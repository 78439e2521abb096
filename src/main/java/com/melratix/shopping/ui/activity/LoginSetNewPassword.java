/*
 * Sets a new password for a phone number. init takes the "token" and "phoneNum" extras. save
 * checks that the two entries match and pass the password rule, then sends the phone, password and
 * token, and closes the screen on success. getVirifactionCode runs the same checks before asking
 * for a code to be sent to the phone. comeBack opens LoginForgotPassword. A loading dialog covers
 * each request and is dismissed in both success and failure callbacks.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;

public class LoginSetNewPassword extends BaseActivity {
    /**
     * Value of the "token" extra, sent with the new password in save. It stays null when the
     * intent has no extras.
     */
    private String mToken;
    /**
     * Value of the "phoneNum" extra, used by both the code request and save.
     */
    private String mPhoneNum;
    private EditText etPwd;
    private EditText etAffirmPwd;
    private LoadingDialog loadingDialog;
    private UserNetService userNetService;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login_set_new_password;
    }

    @Override
    public void bindViews() {
        // The dialog and both fields are set up here by hand rather than through ButterKnife, and
        // the click handlers depend on them.
        loadingDialog = new LoadingDialog(this);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etAffirmPwd = (EditText) findViewById(R.id.et_affirm_pwd);
    }

    @Override
    public void init() {
        // Cached service used for the code request, while save fetches the instance again.
        userNetService = UserNetService.getInstance(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mToken = extras.getString("token");
            mPhoneNum = extras.getString("phoneNum");
            LogUtil.d("获得的验证凭证", "获得的验证凭证：" + !TextUtils.isEmpty(mToken));
            if (!TextUtils.isEmpty(mToken) && TextUtils.isEmpty(mPhoneNum)) {

            }
        }
    }

    /**
     * Runs the same password checks as save, then starts the tapped view's countdown and asks for
     * a code to be sent to the phone. The view must be a CountDownTextView, or the cast throws
     * ClassCastException.
     */
    public void getVirifactionCode(View view) {
        String password = etPwd.getText().toString().trim();
        if (!RegexUtils.checkPassword(password)) {
            showToast("密码不合法");
            return;
        }
        String repassword = etAffirmPwd.getText().toString().trim();
        if (!repassword.equals(password)) {
            showToast("密码不一致");
            return;
        }
        CountDownTextView cdtv = (CountDownTextView) view;
        cdtv.start();
        loadingDialog.show();
        userNetService.getForgetPwdVerificationCode(mPhoneNum, new StringResultListener() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                showToast("验证码发送成功");
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                loadingDialog.dismiss();
            }
        });
    }

    public void comeBack(View view) {
        ActivityUtil.openActivity(LoginForgotPassword.class, true);
    }

    public void save(View view) {
        String pwd = etPwd.getText().toString().trim();
        String affirmPwd = etAffirmPwd.getText().toString().trim();
        // Matching is checked before the password rule here, the reverse of getVirifactionCode. If
        // the entries differ, the user sees the mismatch toast even when the password is also
        // invalid.
        if (!pwd.equals(affirmPwd)) {
            showToast("两次输入的密码不一致");
            return;
        }
        if (!RegexUtils.checkPassword(pwd)) {
            showToast("密码不合法");
            return;
        }
        loadingDialog.show();
        UserNetService.getInstance(this).setPassword(mPhoneNum, pwd, mToken, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                showToast("修改成功");
                // The screen closes only on success. On failure the entries stay in place so the
                // user can retry.
                finish();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                loadingDialog.dismiss();
            }
        });
    }
}
