/*
 * Shows the cell phone layout without a title bar; goCellPhone opens ChangeCellPhoneActivity.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;
import android.view.Window;

import com.melratix.shopping.R;
import com.melratix.util.ActivityUtil;

public class CellPhoneActivity extends BaseActivity {
	@Override
	public void prepared() {
		super.prepared();
		// Allowed here because the base onCreate calls prepared before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public int getContentViewLayout() {
		return R.layout.activity_cell_phone;
	}

	public void goCellPhone(View view) {
		ActivityUtil.openActivity(ChangeCellPhoneActivity.class);
	}
}
