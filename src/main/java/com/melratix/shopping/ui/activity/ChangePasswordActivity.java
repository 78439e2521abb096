/*
 * Lets the user change the password in one of two modes chosen by two tabs. Mode 0 takes the old
 * password and a new one typed twice. Mode 1 shows the account phone masked, sends a verification
 * code to it and submits that code with the new password. bindViews builds the tabs and finds
 * three shared label/field rows, and setchioce relabels and clears those rows when the mode
 * changes; mode 1 needs a logged-in user, otherwise the login screen opens and onActivityResult
 * picks the mode from its result. The submit button routes by the selected tab, and each request
 * keeps the loading dialog up until its callback dismisses it.
 */
package com.melratix.shopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each label pairs with the EditText of the same suffix, and setchioce changes what those
     * pairs mean per mode, so code that reads edt2 or edt3 must know which mode is active.
     */
    private TextView mChangge_old_password_txt, mChangge_old_password_txt1, mChangge_old_password_txt2;
    private EditText mChangge_old_password_edt1;
    private EditText mChangge_old_password_edt2;
    private CountDownTextView btn_get_verification_code;
    private EditText mChangge_old_password_edt3;
    private LoadingDialog loadingDialog;
    private TabLayout tabLayout;

    @Override
    public void prepared() {
        super.prepared();
        // Window features can only be requested before content is added to the window, so this
        // belongs here rather than in bindViews, which already finds views in the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        loadingDialog = new LoadingDialog(this);
        // Tab order matters: onClick treats position 0 as the old-password flow and any other
        // position as the verification-code flow.
        final TabLayout.Tab oldPasswordTab = tabLayout.newTab();
        oldPasswordTab.setText("验证旧密码");
        tabLayout.addTab(oldPasswordTab);
        final TabLayout.Tab phoneTab = tabLayout.newTab();
        phoneTab.setText("验证当前手机");
        tabLayout.addTab(phoneTab);
        tabLayout.getSelectedTabPosition();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tabs are matched by reference to the one created above. Any tab other than
                // oldPasswordTab is treated as mode 1.
                if (tab == oldPasswordTab) {
                    setchioce(0);
                } else {
                    setchioce(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mChangge_old_password_txt = (TextView) findViewById(R.id.changge_old_password_txt);
        mChangge_old_password_edt1 = (EditText) findViewById(R.id.changge_old_password_edt1);
        mChangge_old_password_txt1 = (TextView) findViewById(R.id.changge_old_password_txt1);
        mChangge_old_password_edt2 = (EditText) findViewById(R.id.changge_old_password_edt2);
        btn_get_verification_code = (CountDownTextView) findViewById(R.id.btn_get_verification_code);
        mChangge_old_password_txt2 = (TextView) findViewById(R.id.changge_old_password_txt2);
        mChangge_old_password_edt3 = (EditText) findViewById(R.id.changge_old_password_edt3);
        // Sets the text pattern used while counting down; the finish listener below puts the
        // button label back.
        btn_get_verification_code.setTextTemplete("%second%s");
        btn_get_verification_code.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                btn_get_verification_code.setText("获取验证码");
            }
        });

        findViewById(R.id.changge_password_btn).setOnClickListener(this);
    }

    /**
     * Mode currently shown, 0 or 1; it starts at 0 to match the first tab, and setchioce does
     * nothing when asked for the mode already shown.
     */
    int currIndex = 0;

    /**
     * Rewrites labels, visibility, input types and widths of the shared rows for the given mode,
     * and clears edt2 and edt3 so text typed in one mode is not carried into the other; edt1 is
     * not cleared. An index other than 0 or 1 only updates currIndex.
     */
    private void setchioce(int index) {
        if (currIndex != index) {
            currIndex = index;
            if (index == 0) {
                //第一个按钮
                mChangge_old_password_edt1.setVisibility(View.VISIBLE);
                btn_get_verification_code.setVisibility(View.INVISIBLE);
                mChangge_old_password_txt.setText("\t旧密码：");
                mChangge_old_password_txt1.setText("\t新密码：");
                mChangge_old_password_txt2.setText("确认密码：");
                mChangge_old_password_edt2.setMaxEms(20);
                mChangge_old_password_edt2.setText("");
                mChangge_old_password_edt3.setText("");
                // Mode 1 turns edt2 into a phone-number field for the code, so mode 0 has to set
                // password input back.
                mChangge_old_password_edt2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else if (index == 1) {
                if (BSZXApplication.getUserInfo() == null) {
                    // Resetting to 0 keeps the guard at the top from skipping a later
                    // setchioce(1): after a successful login, onActivityResult calls setchioce(1)
                    // and, with currIndex at 0, the mode-1 layout is applied. Request code 10000
                    // must match the one checked in onActivityResult.
                    currIndex = 0;
                    ActivityUtil.openActivityForResult(LoginActivity.class, 10000);

                } else {

                    // The phone is masked by settingphone, e.g. "12345678901" becomes
                    // "123****8901".
                    mChangge_old_password_txt.setText("当前手机号：" + settingphone(BSZXApplication.getUserInfo().getPhone()));
                    mChangge_old_password_edt1.setVisibility(View.INVISIBLE);
                    btn_get_verification_code.setVisibility(View.VISIBLE);

                    mChangge_old_password_edt2.setInputType(InputType.TYPE_CLASS_PHONE);
                    mChangge_old_password_txt1.setText("验证码：");
                    mChangge_old_password_txt2.setText("新密码：");
                    mChangge_old_password_edt2.setMaxEms(8);
                    mChangge_old_password_edt2.setText("");
                    mChangge_old_password_edt3.setText("");
                }

            }
        }


    }

    @Override
    public void onClick(View v) {
        LogUtil.d("getSelectedTabPosition", "" + tabLayout.getSelectedTabPosition());
        if (v.getId() == R.id.changge_password_btn) {
            // Routing uses the tab position rather than currIndex; position 0 submits old and new
            // passwords, anything else submits the verification code.
            if (tabLayout.getSelectedTabPosition() == 0) {
                setNewPass();
            } else {
                updatePassword();
            }
        }
    }

    /**
     * 设置手机号显示格式
     */
    public static String settingphone(String phone) {
        // In each stretch of 11 digits, keeps the first three and last four and replaces the
        // middle four with asterisks; a string without 11 consecutive digits comes back unchanged,
        // and a null phone throws NullPointerException.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 获取验证码
     */
    public void getVirifactionCode(View view) {
        //1、检验手机号等
        String phoneNum = BSZXApplication.getUserInfo().getPhone();
        // The number checked is the logged-in user's stored phone, not typed input, so a user must
        // be logged in when this runs; the check happens before any countdown starts.
        if (!RegexUtils.checkMobile(phoneNum)) {

            showToast("手机号码不正确");
        } else {


            //2、启动倒计时
            final CountDownTextView countDownTextView = (CountDownTextView) view;
            // 60000 ms counted in seconds gives a 60-second countdown; the view stays unclickable
            // until onTimeFinish re-enables it, so the code cannot be requested again before then.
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

            //3、网络请求获取验证码
            this.loadingDialog.show();
            // Both callbacks dismiss the dialog; on failure no message is shown and the countdown
            // keeps running.
            UserNetService.getInstance(this).getForgetPwdVerificationCode(phoneNum, new StringResultListener() {
                @Override
                public void onSuccess(String token) {
                    loadingDialog.dismiss();
                    showToast("验证码发送成功");
                }

                @Override
                public void onFail(int resultCode, String desc) {
                    loadingDialog.dismiss();
                }
            });

        }
    }

    /**
     * 更新密码
     */
    private void updatePassword() {
        // In mode 1, edt2 holds the verification code and edt3 the new password; both are sent as
        // typed.
        String code = mChangge_old_password_edt2.getText().toString();
        String strNew = mChangge_old_password_edt3.getText().toString();
        loadingDialog.show();

        UserNetService.getInstance(this).updatePassword(code, BSZXApplication.getUserInfo().getPhone(), strNew, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                showToast("修改成功！");
                // Success closes this screen; failure only dismisses the dialog.
                ChangePasswordActivity.this.finish();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                loadingDialog.dismiss();
            }
        });
    }

    private void setNewPass() {

        // In mode 0, edt1 is the old password, edt2 the new one and edt3 its confirmation.
        // Equality is checked only once all three are non-empty, e.g. "abc" against "abd" gets the
        // mismatch message.
        String strOld = mChangge_old_password_edt1.getText().toString();
        String strNewOne = mChangge_old_password_edt2.getText().toString();
        String strNewTwo = mChangge_old_password_edt3.getText().toString();
        //1，判断两次输入的密码输入是否为空
        if (strOld.isEmpty() || strNewOne.isEmpty() || strNewTwo.isEmpty()) {
            showToast("密码不能为空");
        } else if (!strNewOne.equals(strNewTwo)) {
            showToast("两次输入新密码必须相同");
        } else {
            // Arguments go new password first, then the old one, matching editPass.
            editPass(strNewOne, strOld);

        }
    }

    /**
     * 修改密码
     *
     * @param new_pass 新密码
     * @param pass     老密码
     */
    private void editPass(String new_pass, String pass) {
        loadingDialog.show();
        UserNetService.getInstance(this).editPass(new_pass, pass, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改成功");
                loadingDialog.dismiss();
                // Success opens MainActivity rather than finishing this screen; failure shows the
                // server's message.
                ActivityUtil.openActivity(MainActivity.class);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 登录返回后，根据登录结果切换验证方式
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the login started by setchioce; RESULT_OK applies mode 1, and any other
        // result returns to the first tab and mode 0.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                setchioce(1);
            } else {
                // Selecting tab 0 brings the tab strip back in line with currIndex, which
                // setchioce already reset to 0, so this and the next call leave the layout as it
                // is.
                tabLayout.getTabAt(0).select();
                setchioce(0);
                showToast("未登录");

            }
        }

    }
}
