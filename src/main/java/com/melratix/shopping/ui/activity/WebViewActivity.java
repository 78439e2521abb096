package com.melratix.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.BSZXWebView;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.UrlUtilsChange;

/**
 * In-app H5 page with the "bs" JS bridge. Extras: url, title (without a title the page's own title
 * is shown). Results of the album, camera and scanner the bridge opens are handed back to it.
 */
public class WebViewActivity extends BaseActivity {
    private TitleBar titleBar;
    private BSZXWebView webView;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_bar);
        webView = (BSZXWebView) findViewById(R.id.web_view);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackKeyDown()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("url");
        final String title = extras == null ? null : extras.getString("title");
        titleBar.setTitle(title);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // the title passed in wins over the page's own
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // shop pages get the login token appended
            webView.loadUrl(UrlUtilsChange.urlChangge(url));
        }
    }

    /**
     * Back steps through the page history first, then closes the screen.
     */
    @Override
    public boolean onBackKeyDown() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.getJavascriptHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
