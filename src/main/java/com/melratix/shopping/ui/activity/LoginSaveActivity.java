/*
 * Collects a mobile number split over three fields of 3, 4 and 4 characters, moving focus forward
 * as each fills and back as one empties. On Next it joins the parts and checks them with
 * RegexUtils.checkMobile. A passing number is set as the phone on the bean held under temp key
 * "info", where LoginQQActivity leaves the QQ profile, and LoginSaveCodeActivity opens. A failing
 * number clears all three fields and returns focus to the first.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.QQInforBean;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.ToastUtils;

public class LoginSaveActivity extends BaseActivity {
    @BindView(R.id.tb_bar)
    TitleBar tbBar;
    @BindView(R.id.et_phone_number_one)
    EditText etPhoneNumberOne;
    @BindView(R.id.et_phone_number_two)
    EditText etPhoneNumberTwo;
    @BindView(R.id.et_phone_number_three)
    EditText etPhoneNumberThree;
    @BindView(R.id.btn_next)
    Button btnNext;
    Bundle bundle;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_login_save;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        // Installs the focus-moving watchers before the Next handler is attached.
        changeEditText();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the parts in order, e.g. "123" + "4567" + "8901" gives "12345678901".
                String phone = etPhoneNumberOne.getText().toString() + etPhoneNumberTwo.getText().toString() + etPhoneNumberThree.getText().toString();
                LogUtil.d("LoginSaveActivity","LoginSaveActivity==="+phone);
                if (RegexUtils.checkMobile(phone)) {
                    // The profile bean was stored under "info" before this screen opened; the
                    // phone is added to it here for the next screen.
                    QQInforBean qqInforBean= (QQInforBean) BSZXApplication.getTempValue("info");
                    qqInforBean.setPhone(phone);
                    ActivityUtil.openActivity(LoginSaveCodeActivity.class);
                } else {
                    ToastUtils.show(LoginSaveActivity.this, "请输入正确的电话号码！");
                    etPhoneNumberOne.setText("");
                    etPhoneNumberTwo.setText("");
                    etPhoneNumberThree.setText("");
                    // Clearing the fields runs their watchers, and clearing field three moves
                    // focus to field two, so field one is made focusable and focused again
                    // afterwards.
                    etPhoneNumberOne.setFocusable(true);
                    etPhoneNumberOne.setFocusableInTouchMode(true);
                    etPhoneNumberOne.requestFocus();
                }
            }
        });
    }

    /**
     * Each watcher acts only in afterTextChanged. A locked field is made unfocusable in touch mode
     * as well, so tapping cannot put the cursor there out of order.
     */
    private void changeEditText() {
        etPhoneNumberOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With field one empty, fields two and three are locked, so entry must start at
                // the first part.
                if (TextUtils.isEmpty(s.toString())) {
                    etPhoneNumberThree.setFocusable(false);
                    etPhoneNumberThree.setFocusableInTouchMode(false);
                    etPhoneNumberThree.clearFocus();
                    etPhoneNumberTwo.setFocusable(false);
                    etPhoneNumberTwo.setFocusableInTouchMode(false);
                    etPhoneNumberTwo.clearFocus();
                }
                // The third character moves on, e.g. typing "123" locks field one and focuses
                // field two.
                if (s.length() == 3) {
                    etPhoneNumberOne.setFocusable(false);
                    etPhoneNumberOne.setFocusableInTouchMode(false);
                    etPhoneNumberOne.clearFocus();
                    etPhoneNumberTwo.setFocusable(true);
                    etPhoneNumberTwo.setFocusableInTouchMode(true);
                    etPhoneNumberTwo.requestFocus();
                    etPhoneNumberThree.setFocusable(false);
                    etPhoneNumberThree.setFocusableInTouchMode(false);
                    etPhoneNumberThree.clearFocus();


                }
            }
        });

        etPhoneNumberTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting field two back to empty returns focus to field one.
                if (TextUtils.isEmpty(s.toString())) {
                    etPhoneNumberOne.setFocusable(true);
                    etPhoneNumberOne.setFocusableInTouchMode(true);
                    etPhoneNumberOne.requestFocus();
                } else {
                    // A fourth character locks fields one and two and moves focus to field three.
                    if (s.length() == 4) {
                        etPhoneNumberTwo.setFocusable(false);
                        etPhoneNumberTwo.setFocusableInTouchMode(false);
                        etPhoneNumberTwo.clearFocus();
                        etPhoneNumberOne.setFocusable(false);
                        etPhoneNumberOne.setFocusableInTouchMode(false);
                        etPhoneNumberOne.clearFocus();
                        etPhoneNumberThree.setFocusable(true);
                        etPhoneNumberThree.setFocusableInTouchMode(true);
                        etPhoneNumberThree.requestFocus();
                    }
                }
            }
        });
        etPhoneNumberThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting field three back to empty returns focus to field two.
                if (TextUtils.isEmpty(s.toString())) {
                    etPhoneNumberTwo.setFocusable(true);
                    etPhoneNumberTwo.setFocusableInTouchMode(true);
                    etPhoneNumberTwo.requestFocus();
                }
                // Reads the field's own text, the same content as s; at four characters only field
                // three stays focusable.
                if (etPhoneNumberThree.getText().length() == 4) {

                    etPhoneNumberOne.setFocusable(false);
                    etPhoneNumberOne.setFocusableInTouchMode(false);
                    etPhoneNumberOne.clearFocus();
                    etPhoneNumberTwo.setFocusable(false);
                    etPhoneNumberTwo.setFocusableInTouchMode(false);
                    etPhoneNumberTwo.clearFocus();
                    etPhoneNumberThree.setFocusable(true);
                    etPhoneNumberThree.setFocusableInTouchMode(true);
                    etPhoneNumberThree.requestFocus();
                }
            }
        });
    }

}
