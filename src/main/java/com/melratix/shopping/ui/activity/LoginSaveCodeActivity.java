/*
 * Binds an account profile to its phone number once the user enters an SMS code. init reads the
 * profile (type, sex, headimgurl, nickname, union id, phone) from the application's temp store
 * under "info". getVerificationCode requests a code for that phone and runs a 60-second countdown.
 * The next button passes the typed code to bindAccount, which on success saves the login result,
 * starts an IM login in the background and opens MainActivity. The skip link opens MainActivity
 * without binding.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.QQInforBean;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.IMSignResult;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.listener.GetIMSignListener;
import com.melratix.shopping.net.listener.LoginListener;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;

public class LoginSaveCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.btn_next_one)
    Button btnNextOne;
    Bundle bundle;
    CountDownTextView tvCdtime;
    /**
     * Profile read from the temp store in init. Both requests and both log lines read it, so it
     * has to be set before any tap is handled.
     */
    QQInforBean bean;
    /**
     * Trimmed code text, captured on each tap of the next button and read by bindAccount.
     */
    String code;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login_save_code;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Fills the four @BindView fields from the content view after the base class has run its
        // own binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The "info" temp value is read in init and cleared once this screen is closed, so a
        // recreated screen still finds it.
        if (isFinishing()) {
            BSZXApplication.removeTempValue("info");
        }
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(View view) {
        if (!RegexUtils.checkMobile(bean.getPhone())) {
            showToast("手机号码不正确");
            return;
        }
        final CountDownTextView countDownTextView = tvCdtime;
        // 60000 ms is 60 seconds, counted at a per-second interval, before onTimeFinish makes the
        // control clickable again and restores its label.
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
        // The control stays unclickable while counting, so repeated taps cannot restart the
        // countdown or send a second request.
        countDownTextView.setClickable(false);
        UserNetService.getInstance(this).getLoginVerificationCode(bean.getPhone(), new EmptyResultListener() {
            @Override
            public void onSuccess() {
                showToast("验证码发送成功");
            }

            @Override
            public void onFail(int resultCode, String desc) {
                showToast(desc);
                // On failure the countdown is stopped and the control restored at once, instead of
                // staying locked for the rest of the minute.
                countDownTextView.stop();
                countDownTextView.setClickable(true);
                countDownTextView.setText("获取验证码");
            }
        });
    }

    @Override
    public void init() {
        super.init();
        bundle = getIntent().getExtras();
        tvCdtime = (CountDownTextView) findViewById(R.id.tv_cdtime);
        // The value stored under "info" stays in place until onDestroy removes it when the screen
        // is finishing.
        bean = (QQInforBean) BSZXApplication.getTempValue("info");
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(MainActivity.class);
            }
        });
        btnNextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("bindAccount", "bindAccount===" + bean.toString());
                // The code is read when the button is tapped, with surrounding spaces removed,
                // before it is validated.
                code = etPhoneCode.getText().toString().trim();
                bindAccount();
            }
        });
    }

    private void bindAccount() {
        LogUtil.d("code", "code===" + bean.toString());
        // A code that fails the format check stops here with a toast, and no request is made.
        if (!RegexUtils.checkVerificationCode(code)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }
        UserNetService.getInstance(this).bindAccount(bean.getType(), bean.getSex(), bean.getHeadimgurl(),
                bean.getNickname(), bean.getUionId(), code, bean.getPhone(), new LoginListener() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The whole LoginResult is stored under the key "token" and becomes the
                        // current user info before navigation.
                        SPUtils.put(LoginSaveCodeActivity.this, "token", result);
                        BSZXApplication.setUserInfo(result);
                        // The IM login is asynchronous, so opening MainActivity does not wait for
                        // it.
                        loginTencentIM(result.getUser_number());
                        ActivityUtil.openActivity(MainActivity.class);
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtils.show(LoginSaveCodeActivity.this, msg);
                    }
                });
    }

    private void loginTencentIM(final String userNumber) {
        // Two steps: fetch a signature for the user number, then log in to IM with that number and
        // signature. The IM result is only logged, and a failed signature fetch ends with no
        // further action.
        IMNetService.getInstence(this).getSign(userNumber, new GetIMSignListener() {
            @Override
            public void onSuccess(IMSignResult imSignResult) {
                TencentIMBusiness.loginTencentIM(userNumber, imSignResult.getSign(), new com.melratix.tencentim.listener.LoginListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d("LoginSaveCodeActivity","登陆IM成功");
                    }

                    @Override
                    public void onFail(int resultCode, String desc) {
                        LogUtil.d("LoginSaveCodeActivity","登陆IM失败");
                    }
                });
            }

            @Override
            public void onFail(int resultCode, String desc) {

            }
        });
    }

}
