/*
 * Shows the about screen: getContentViewLayout supplies activity_aboutus, prepared defers to
 * BaseActivity, and init only builds a TextView holding the description text.
 */
package com.melratix.shopping.ui.activity;

import android.widget.TextView;

import com.melratix.shopping.R;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	public void prepared() {
		super.prepared();
	}

	@Override
	public int getContentViewLayout() {
		return R.layout.activity_aboutus;
	}
	
	@Override
	public void bindViews() {

	}

	@Override
	public void init() {

		TextView text = new TextView(this);

		text.setText("关于示例商城描述");

	}

}
