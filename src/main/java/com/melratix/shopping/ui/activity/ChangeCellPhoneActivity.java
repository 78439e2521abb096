/*
 * Changes the user's bound phone number. getCode checks the number, starts a 60-second resend
 * countdown on the tapped view and asks UserNetService to send a code. The change button validates
 * the number, the code and the old password in that order before calling editPhone. On success the
 * stored login result under the token key gets the new phone, the application's user info is
 * updated, and the main screen replaces this one.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;

public class ChangeCellPhoneActivity extends BaseActivity {
	EditText et_cellphone_code;
	EditText et_cellphone_num;
	EditText et_old_pwd;
	private LoadingDialog loadingDialog;

	

	@Override
	public int getContentViewLayout() {
		return R.layout.activity_change_cell_phone;
	}

	@Override
	public void init() {
		super.init();
		loadingDialog = new LoadingDialog(this);
		// Looked up in init, which the base onCreate calls after the layout is set.
		et_cellphone_code = (EditText) findViewById(R.id.et_cellphone_code);
		et_cellphone_num = (EditText) findViewById(R.id.et_cellphone_num);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		findViewById(R.id.btn_cell_phone_change).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = et_cellphone_num.getText().toString().trim();
				String code = et_cellphone_code.getText().toString().trim();
				String oldPwd = et_old_pwd.getText().toString().trim();
				// Only the first failing check is reported; that field gets focus with the cursor
				// at the end of its text.
				if (!RegexUtils.checkPhone(phoneNum)) {
					ToastUtils.show(ChangeCellPhoneActivity.this, "手机号码不正确");
					et_cellphone_num.requestFocus();
					et_cellphone_num.setSelection(phoneNum.length());
				}else if (!RegexUtils.checkVerificationCode(code)) {
					ToastUtils.show(ChangeCellPhoneActivity.this, "验证码错误");
					et_cellphone_code.requestFocus();
					et_cellphone_code.setSelection(et_cellphone_code.length());
				}else if (!RegexUtils.checkPassword(oldPwd)) {
					ToastUtils.show(ChangeCellPhoneActivity.this, "旧密码错误");
					et_old_pwd.requestFocus();
					et_old_pwd.setSelection(et_old_pwd.length());
				}else {
					// These values are trimmed, whereas getCode sends the field's raw text.
					editPhone(phoneNum, code, oldPwd);
				}
			}
		});
	}

	/**
	 * 修改手机号
	 * @param phoneNum
	 * @param code
	 * @param oldPwd
	 */
	private void editPhone(final String phoneNum, String code, String oldPwd) {
		// Shown before the request; both callbacks dismiss it.
		loadingDialog.show();
		UserNetService.getInstance(this).personEditPhone(phoneNum, code, oldPwd,new StringResultListener() {
			@Override
			public void onSuccess(String result) {
				loadingDialog.dismiss();
				showToast("修改成功");
				// Falls back to a new LoginResult when nothing is stored under token. The updated
				// copy is written back before it is set on the application.
				LoginResult loginResult = (LoginResult) SPUtils.get(ChangeCellPhoneActivity.this, "token", new LoginResult());
				loginResult.setPhone(phoneNum);
				SPUtils.put(ChangeCellPhoneActivity.this, "token", loginResult);
				BSZXApplication.setUserInfo(loginResult);
				ActivityUtil.openActivity(MainActivity.class);
				finish();
			}
			@Override
			public void onFail(int resultCode, String msg) {
				loadingDialog.dismiss();
				showToast(msg);
			}
		});
	}


	/*
	 * 获取验证码
	 */
	public void getCode(View view) {
		// Uses checkMobile, while the change button checks the same field with checkPhone.
		if (!RegexUtils.checkMobile(et_cellphone_num.getText().toString())) {
			showToast("手机号码不正确");
		} else {
			final CountDownTextView countDownTextView = (CountDownTextView) view;
			// Runs 60000 ms in one-second ticks. The view stays unclickable until onTimeFinish or
			// a failed request restores its click and label.
			countDownTextView.setCountMillsTime(60000L);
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
			UserNetService.getInstance(this).sendEditPhoneSms(et_cellphone_num.getText().toString(), new StringResultListener() {
				@Override
				public void onSuccess(String result) {
					loadingDialog.dismiss();
					showToast("验证码发送成功");
				}

				@Override
				public void onFail(int resultCode, String msg) {
					loadingDialog.dismiss();
					showToast(msg);
					// Stops the countdown early so the user can ask for a code again at once.
					countDownTextView.stop();
					countDownTextView.setClickable(true);
					countDownTextView.setText("获取验证码");
				}
			});

		}

	}
}
