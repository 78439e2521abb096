/*
 * A WebView with JavaScript enabled that exposes a JavascriptHelper to page scripts under the name
 * bs. Every constructor funnels into init, and the loadUrl, reload and postUrl overrides only pass
 * through to WebView.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.utils.JavascriptHelper;

/**
 * 此类为一个webView，通过addJavascriptInterface()注册供页面调用的接口
 * <p>
 * 方法全部封装到了JavascriptHelper的类中，这儿只是做一个传递
 */
public class BSZXWebView extends WebView {

    private static final String TAG = "BSZXWebView";
    private Context mContext;
    private JavascriptHelper mJavascriptHelper;

    public BSZXWebView(Context context) {
        super(context);
        init(context);
    }

    public BSZXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BSZXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the helper built in init, the same object that scripts reach as bs.
     */
    public JavascriptHelper getJavascriptHelper() {
        return mJavascriptHelper;
    }

    private void init(final Context context) {
        mContext = context;
        // Must be on for page scripts to run and call the bs interface.
        getSettings().setJavaScriptEnabled(true);
        requestFocus();
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {


                return super.shouldInterceptRequest(view, "https://www.baidu.com");
            }
        });
        // The context must be a BaseActivity, so creating this view with any other context throws
        // ClassCastException here.
        mJavascriptHelper = new JavascriptHelper((BaseActivity) mContext, this);
        addJavascriptInterface(mJavascriptHelper, "bs");

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
    }


}
