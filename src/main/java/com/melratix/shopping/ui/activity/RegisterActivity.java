/*
 * Registers an account from a phone number and an SMS code. One button checks the number, starts a
 * 60-second countdown on itself and asks the server to send a code. The other button checks both
 * fields and sends them to the server while a loading dialog is shown. bindViews wires the two
 * buttons, and init must create loadingDialog before register can show it. On success the screen
 * opens the login screen and finishes; on failure the register button is enabled again so the user
 * can retry.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.RegexUtils;

/**
 * 注册: phone number and SMS code (user/register takes no password). On success the login screen
 * opens, where the new account signs in by code.
 */
public class RegisterActivity extends BaseActivity {
    private EditText mEtPhoneNumber;
    private EditText mEtVerification;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void bindViews() {
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtVerification = (EditText) findViewById(R.id.et_verification_code);
        findViewById(R.id.btn_get_verification_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode(v);
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(v);
            }
        });
    }

    @Override
    public void init() {
        // register shows and dismisses this dialog without a null check, so it has to exist before
        // the register button is tapped.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 获取验证码, with the same 60 s countdown as the login screen.
     */
    private void getVerificationCode(View view) {
        String phoneNum = mEtPhoneNumber.getText().toString();
        // An invalid number returns before the countdown starts, so the button stays clickable and
        // no request is sent.
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
            return;
        }
        // The clicked view is cast directly, so btn_get_verification_code in the layout must be a
        // CountDownTextView, or this throws ClassCastException.
        final CountDownTextView countDownTextView = (CountDownTextView) view;
        // The countdown length is in milliseconds, so 60000 is 60 seconds, ticking in whole
        // seconds as set by INTERVAL_TYPE_SECOND below.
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
        // Clicking is turned off right after the timer starts, so repeated taps can't ask for more
        // codes until the timer finishes or the request fails.
        countDownTextView.setClickable(false);

        UserNetService.getInstance(this).getRegisterVerificationCode(phoneNum, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                showToast("验证码发送成功");
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                // On failure the countdown is cut short and the button is restored at once, so the
                // user need not wait the full 60 seconds to try again.
                countDownTextView.stop();
                countDownTextView.setClickable(true);
                countDownTextView.setText("获取验证码");
            }
        });
    }

    private void register(final View view) {
        String phoneNum = mEtPhoneNumber.getText().toString();
        if (!RegexUtils.checkMobile(phoneNum)) {
            showToast("手机号码不正确");
            mEtPhoneNumber.requestFocus();
            return;
        }
        // Only the code is trimmed before its check; the phone number is checked exactly as typed.
        String code = mEtVerification.getText().toString().trim();
        if (!RegexUtils.checkVerificationCode(code)) {
            showToast("验证码不正确");
            mEtVerification.requestFocus();
            return;
        }
        // Disabling the button before the request blocks a double submission. Only onFail enables
        // it again, because onSuccess closes the screen.
        view.setEnabled(false);
        loadingDialog.show();
        UserNetService.getInstance(this).register(phoneNum, code, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                showToast("注册成功");
                // one login screen, in code mode, replaces this one
                ActivityUtil.finishActivity(LoginActivity.class);
                ActivityUtil.openActivity(LoginActivity.class);
                // finish() comes after the login screen is opened, so this register screen leaves
                // the back stack behind it.
                finish();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                view.setEnabled(true);
                loadingDialog.dismiss();
                showToast(desc);
            }
        });
    }
}
