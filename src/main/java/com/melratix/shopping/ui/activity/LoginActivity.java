/*
 * A login screen that offers two modes, SMS code and password, which share one input field;
 * currLoginMode selects the mode, and setLoginMode restyles the views when it changes. The login
 * method validates the phone number and the secret, disables the pressed view, shows the loading
 * dialog and sends the mode to UserNetService. On success it stores the result, sets the
 * application's user info, starts the two-step IM login and push registration without waiting for
 * them, and then calls onLoginSuccess, which dismisses the dialog and opens MainActivity. init and
 * setLoginMode rely on the view fields that bindViews assigns.
 */
package com.melratix.shopping.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.IMSignResult;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetIMSignListener;
import com.melratix.shopping.net.listener.LoginListener;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.SPUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * These values are also passed to the server as the mode argument of UserNetService.login, so
     * the server must read them the same way.
     */
    private static final int LOGIN_MODE_PWD = 0;
    private static final int LOGIN_MODE_CODE = 1;
    /**
     * The screen starts in code mode, so setLoginMode(LOGIN_MODE_CODE) returns early until the
     * mode has actually changed; the views are restyled only on a real switch.
     */
    private int currLoginMode = LOGIN_MODE_CODE;

    private TextView mTvLoginTypeCode;
    private TextView mTvLoginTypePwd;
    private EditText mEtPhoneNumber;
    private EditText mEtVerification;
    private TextView mTvForgetPwd;
    private CountDownTextView mBtnGetVerificationCode;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void bindViews() {

        mTvLoginTypeCode = (TextView) findViewById(R.id.tv_login_type_code);
        mTvLoginTypePwd = (TextView) findViewById(R.id.tv_login_type_pwd);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtVerification = (EditText) findViewById(R.id.et_verification_code);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mBtnGetVerificationCode = (CountDownTextView) findViewById(R.id.btn_get_verification_code);

    }

    @Override
    public void init() {
        super.init();

        SharedPreferences sp = getSharedPreferences("",MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        //获取intent传递过来的Bundle
        Bundle bundle = getIntent().getExtras();
        //如果bundle不为空且包含type（登录类型）
        if (bundle != null && bundle.containsKey("type")) {
            // Only the presence of a "type" extra is checked, not its value, so any "type" extra
            // opens the screen in password mode.
            setLoginMode(LOGIN_MODE_PWD);
        }


        mTvLoginTypeCode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoginMode(LOGIN_MODE_CODE);
                    }
                }
        );

        mTvLoginTypePwd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoginMode(LOGIN_MODE_PWD);
                    }
                }
        );
        //加载对话框
        loadingDialog = new LoadingDialog(this);

    }

    /**
     * Created in init, shown by login, and dismissed either in the failure callback or in
     * onLoginSuccess.
     */
    LoadingDialog loadingDialog;
    /**
     * The clicked view is passed in so it can be disabled while the request runs and re-enabled in
     * either callback.
     */
    public void login(final View view) {
        //获取手机号码
        String phoneNum = mEtPhoneNumber.getText().toString();
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
            mEtPhoneNumber.requestFocus();
            return;
        }

        // The secret is trimmed, so an input of only spaces counts as empty; the phone number is
        // checked without trimming.
        String verificationStr = mEtVerification.getText().toString().trim();
        if (TextUtils.isEmpty(verificationStr)) {
            // The same field holds a password or a code, so the empty-field message follows
            // currLoginMode.
            String toastText = (currLoginMode == LOGIN_MODE_PWD ? "密码不能为空" : "验证码不能为空");
            showToast(toastText);
            mEtVerification.requestFocus();
            return;
        }

        // Disabling the view blocks repeat submissions until a callback answers.
        view.setEnabled(false);

        loadingDialog.show();

        UserNetService.getInstance(this).login(
                phoneNum,verificationStr,currLoginMode,new LoginListener() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // The whole LoginResult is stored under the key "token", not a single
                        // token string.
                        SPUtils.put(LoginActivity.this, "token",loginResult);
                        BSZXApplication.setUserInfo(loginResult);
                        // The IM login runs on its own callbacks, and its result never affects
                        // whether the screen goes on to MainActivity.
                        loginTencentIM(loginResult.getUser_number());
                        view.setEnabled(true);
                        // Push is registered with the user number as the account; both outcomes
                        // are only logged.
                        XGPushManager.registerPush(LoginActivity.this, loginResult.getUser_number(), new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object o, int i) {
                                LogUtil.d(TAG, "绑定账号输出性格成功=" + o + ",i = " + i);
                            }

                            @Override
                            public void onFail(Object o, int i, String s) {
                                LogUtil.d(TAG, "绑定账号输出性格错误=" + o + ",i = " + i + ",s= " + s);
                            }
                        });
                        // Navigation happens right away and does not wait for the IM or push
                        // callbacks.
                        onLoginSuccess();

                    }

                    @Override
                    public void onFail(int resultCode, String desc) {
                        // On failure the view is re-enabled and the server's description is shown,
                        // so the user can retry.
                        view.setEnabled(true);
                        showToast(desc);
                        loadingDialog.dismiss();
                    }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG,"PERMISSION_DENIED = -1");
        for (int i = 0 ; i<permissions.length; i++){

            LogUtil.d(TAG,permissions[i]+","+grantResults[i]);
        }
        for (int i = 0 ; i<grantResults.length; i++){

            LogUtil.d(TAG,permissions[i]+","+grantResults[i]);
        }
    }

    /**
     * Fetches a signature for the user number from IMNetService, then logs in to IM with the
     * number and that signature. A failure to get the signature is silently ignored, and the IM
     * login outcome is only logged.
     */
    private void loginTencentIM(final String userNumber) {
        IMNetService.getInstence(this).getSign(userNumber, new GetIMSignListener() {
            @Override
            public void onSuccess(IMSignResult imSignResult) {
                TencentIMBusiness.loginTencentIM(userNumber, imSignResult.getSign(), new com.melratix.tencentim.listener.LoginListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG,"登陆IM成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LogUtil.d(TAG,"登陆IM失败");
                    }
                });
            }

            @Override
            public void onFail(int resultCode, String desc) {

            }
        });
    }

    /**
     * 注册
     *
     * @param view
     */
    public void register(View view) {
        ActivityUtil.openActivity(RegisterActivity.class);
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void getVerificationCode(final View view) {
        // The phone check happens before the countdown starts, so an invalid number neither locks
        // the button nor sends a request.
        String phoneNum = mEtPhoneNumber.getText().toString();
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
            return;
        }

        final CountDownTextView countDownTextView = (CountDownTextView) view;
        // A span of 60000 ms ticked by INTERVAL_TYPE_SECOND gives 60 one-second steps before
        // onTimeFinish restores the button.
        countDownTextView.setCountMillsTime(60000);
        countDownTextView.setTextTemplete("%second%s");
        countDownTextView.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                countDownTextView.setClickable(true);
                countDownTextView.setText("获取验证码");
            }
        });
        countDownTextView.setIntervalType(CountDownTextView.INTERVAL_TYPE_SECOND);
        countDownTextView.start();
        // The button stays unclickable for the whole countdown; the finish listener or the failure
        // callback makes it clickable again.
        countDownTextView.setClickable(false);

        UserNetService.getInstance(this).getLoginVerificationCode(phoneNum, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                showToast("验证码发送成功");
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                // On failure the countdown is stopped and the label restored at once, so the user
                // does not wait 60 seconds to retry.
                countDownTextView.stop();
                countDownTextView.setClickable(true);
                countDownTextView.setText("获取验证码");
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    public void forgetpwd(View view) {
        ActivityUtil.openActivity(LoginForgotPassword.class);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess() {
        // The dialog shown in login is dismissed here before MainActivity opens.
        loadingDialog.dismiss();
        ActivityUtil.openActivity(MainActivity.class,true);


    }

    /**
     * Returns early when the mode is unchanged. Otherwise the new mode is stored first and the
     * views are styled from currLoginMode. Code mode gets numeric input with 8 ems, shows the code
     * button and hides the forgot-password link; password mode gets masked text with 20 ems, shows
     * the link and removes the code button from the layout with GONE.
     */
    private void setLoginMode(int loginMode) {
        if (loginMode == currLoginMode) {
            return;
        } else {
            currLoginMode = loginMode;
        }

        if (currLoginMode == LOGIN_MODE_CODE) {
            mEtVerification.setHint("请输入验证码");
            mEtVerification.setMaxEms(8);
            // Clearing the field on each switch keeps a typed code from being sent as a password,
            // and the reverse.
            mEtVerification.setText("");
            mEtVerification.setInputType(InputType.TYPE_CLASS_NUMBER);
            mTvLoginTypeCode.setBackgroundResource(R.drawable.shape_bg_red_lift);
            mTvLoginTypeCode.setTextColor(getResources().getColor(R.color.white));
            mTvForgetPwd.setVisibility(View.INVISIBLE);
            mTvLoginTypePwd.setBackgroundColor(Color.TRANSPARENT);
            mTvLoginTypePwd.setTextColor(getResources().getColor(R.color.red));
            mBtnGetVerificationCode.setVisibility(View.VISIBLE);
        } else if (currLoginMode == LOGIN_MODE_PWD) {
            mEtVerification.setHint("请输入密码");
            mEtVerification.setMaxEms(20);
            mEtVerification.setText("");
            mEtVerification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mTvLoginTypePwd.setBackgroundResource(R.drawable.shape_bg_red_right);
            mTvLoginTypePwd.setTextColor(getResources().getColor(R.color.white));
            mTvLoginTypeCode.setTextColor(getResources().getColor(R.color.red));
            mTvForgetPwd.setVisibility(View.VISIBLE);
            mTvLoginTypeCode.setBackgroundColor(Color.TRANSPARENT);
            mBtnGetVerificationCode.setVisibility(View.GONE);
        }
    }

}
