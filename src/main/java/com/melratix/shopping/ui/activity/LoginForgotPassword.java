/*
 * The first step of password recovery: the user asks for a reset code for a phone number, then
 * submits the number and the code for a server check. A successful check opens LoginSetNewPassword
 * with the returned string as "token" along with the phone number. The token field keeps whatever
 * string the most recent successful request returned.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;

public class LoginForgotPassword extends BaseActivity {
    private static final String TAG = "LoginForgotPassword";

    private String token;
    private EditText etPhoneNumber;
    private EditText etVerifacationCode;
    private CountDownTextView countDownTextView;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login_forgot_password;
    }

    @Override
    public void bindViews() {
        super.bindViews();

        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etVerifacationCode = (EditText) findViewById(R.id.et_verification_code);
        countDownTextView = (CountDownTextView) findViewById(R.id.login_forgot_pwd_btn);
    }

    @Override
    public void init() {
        super.init();
        loadingDialog = new LoadingDialog(this);
        countDownTextView.setTextTemplete("%second%s");
        // This listener only resets the label; getVirifactionCode replaces it with one that also
        // makes the button clickable again.
        countDownTextView.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {

                countDownTextView.setText("获取验证码");
            }
        });
    }

    /**
     * The phone number is trimmed before the check here, unlike on the login screen. The countdown
     * starts and the button locks before the request; the loading dialog is dismissed on both
     * outcomes.
     */
    public void getVirifactionCode(View view) {
        final String phoneNum = etPhoneNumber.getText().toString().trim();
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
            return;
        }

        final CountDownTextView countDownTextView = (CountDownTextView) view;
        // 60000 ms at one-second intervals gives 60 ticks before the finish listener runs.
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
        countDownTextView.setClickable(false);
        loadingDialog.show();

        UserNetService.getInstance(this).getForgetPwdVerificationCode(phoneNum, new StringResultListener() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                showToast("验证码发送成功");
                LogUtil.d(TAG, "验证码发送成功");
                // Saves the string the code request returned; nextStep later overwrites it with
                // the result of the code check.
                token = s;
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Both the phone number and the code format are checked locally, and the server is called only
     * when both pass, so an invalid entry costs no request.
     */
    public void nextStep(View view) {
        final String phoneNum = etPhoneNumber.getText().toString().trim();
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
        } else {
            final String verificationCode = etVerifacationCode.getText().toString().trim();

            if (!RegexUtils.checkVerificationCode(verificationCode)) {
                showToast("验证码不正确!");
            } else {
                UserNetService.getInstance(this).checkVerification(phoneNum, verificationCode, new StringResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d(TAG, "已获得验证凭证");
                        showToast("验证成功,去修改密码!");
                        token = s;
                        Bundle bundle = new Bundle();
                        // Passes on the number that was sent with the code check.
                        bundle.putString("token", s);
                        bundle.putString("phoneNum", phoneNum);
                        // Both values go in the Bundle, so the next screen does not depend on this
                        // activity's token field.
                        ActivityUtil.openActivity(LoginSetNewPassword.class, bundle, true);
                    }

                    @Override
                    public void onFail(int resultCode, String desc) {
                        showToast(desc);
                    }
                });
            }
        }
    }

    public void comeBack(View view) {
        // The back action opens LoginQQActivity explicitly instead of relying on the back stack.
        ActivityUtil.openActivity(LoginQQActivity.class, true);
    }
}
