/*
 * Shows a scan result string taken from the Intent extras and lets the user copy it to the
 * clipboard from the title bar's right-hand text. bindViews must run before init, because init
 * fills those views and attaches the copy listener.
 */
package com.melratix.shopping.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.util.ToastUtils;

/**
 * Shows a scanned text that is no goods, suit or link ("result" extra). The text is selectable,
 * and the title bar's right text copies all of it.
 */
public class ScannerResultActivity extends BaseActivity {

    private TitleBar tbBar;
    private TextView tvResult;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_scanner_result;
    }

    @Override
    public void bindViews() {
        tbBar = (TitleBar) findViewById(R.id.tb_bar);
        tvResult = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle gives null here, which leaves the text view empty.
        final String result = bundle == null ? null : bundle.getString("result");
        tbBar.setTitle("扫描结果");
        tvResult.setText(result);
        tbBar.setRightText("复制");
        tbBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A null result is copied as an empty string, so the clip always holds text.
                cmb.setPrimaryClip(ClipData.newPlainText("result", result == null ? "" : result));
                ToastUtils.show(ScannerResultActivity.this, "复制成功");
            }
        });
    }
}
