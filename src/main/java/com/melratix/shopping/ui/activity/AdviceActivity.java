/*
 * Feedback screen built from activity_advice; usback, given the clicked View, shows a success
 * toast and then opens MainActivity through ActivityUtil.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;

import com.melratix.shopping.R;
import com.melratix.util.ActivityUtil;

/**
 * 意见反馈界面
 */
public class AdviceActivity extends BaseActivity {

	@Override
	public void prepared() {
		super.prepared();
	}

	@Override
	public int getContentViewLayout() {
		return R.layout.activity_advice;
	}


	public void usback(View v) {
		showToast("成功反馈！");
		ActivityUtil.openActivity(MainActivity.class);
	}
}
