/*
 * Guide screen with one button that opens MainActivity through ActivityUtil. init calls
 * super.init() first and then wires the button.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;

import com.melratix.shopping.R;
import com.melratix.util.ActivityUtil;

/**
 * 首次启动的引导页，点击“立即体验”进入主页面
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(MainActivity.class, true);
            }
        });
    }
}
