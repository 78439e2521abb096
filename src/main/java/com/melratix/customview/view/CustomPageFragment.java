/*
 * Fragment that shows one navigation tab. Depending on the bar type, it either hands its
 * CustomViewAttr list to a VerticalLinearLayoutPanel or hides that panel and loads the bar's value
 * as a URL in a WebView. Data arrives through setCustomViews before the view exists, and the
 * choice between the two views is made in onViewCreated once onCreateView has looked up both.
 */
package com.melratix.customview.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;

import java.util.List;

/**
 * 布局Panel中的页面Fragment
 */
public class CustomPageFragment extends Fragment {
    private static final String TAG = "CustomPageFragment";
    private VerticalLinearLayoutPanel mLayout;
    private List<CustomViewAttr> customViewAttrs;
    private CustomPageData.NavBarsBean mBarBean;
    private WebView webView;

    /**
     * Must be called before the view is created. These values live only in fields, not in the
     * arguments Bundle, so the instance is retained across a recreation of its activity.
     */
    public void setCustomViews(List<CustomViewAttr> customViewAttrs, CustomPageData.NavBarsBean barBean) {
        this.customViewAttrs = customViewAttrs;
        this.mBarBean = barBean;
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views are looked up by id in this inflated layout, so it must contain
        // R.id.linearLayout and R.id.web_layout.
        View view = inflater.inflate(R.layout.fragment_custom_page
                , null);
        mLayout = (VerticalLinearLayoutPanel) view.findViewById(R.id.linearLayout);
        webView = (WebView) view.findViewById(R.id.web_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment without a bar bean is treated as a current-page tab.
        int type = CustomPageData.NavBarsBean.TYPE_CURR_PAGE;
        if (mBarBean != null) {
            type = mBarBean.getType();
        }

        LogUtil.d(TAG, "onViewCreated====");
        if (type == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
            //当前布局不是一个web页面
            webView.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
            //有自定义属性数据时才开始填充
            if (customViewAttrs != null && !customViewAttrs.isEmpty()) {
                mLayout.startInflater(mBarBean, customViewAttrs);
            }
        } else if (type == CustomPageData.NavBarsBean.TYPE_CUSTOM_PAGE) {
            //当前布局不是一个web页面
            webView.setVisibility(View.GONE);
            // Unlike the current-page branch, this branch passes the list on without a null or
            // empty check.
            mLayout.setVisibility(View.VISIBLE);
            //直接把自定义属性交给mLayout加载
            mLayout.startInflater(mBarBean, customViewAttrs);
        } else if (type == CustomPageData.NavBarsBean.TYPE_WEB) {
            //当前布局是一个打开外部web 的布局
            webView.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
            // mBarBean is non-null here, because the type can only be TYPE_WEB when it was read
            // from the bean.
            loadWebView(mBarBean.getValue());
        }
    }

    /**
     * 加载并展示实际的 web资源
     *
     * @param webUrl url 字符串
     */
    private void loadWebView(String webUrl) {
        webView.loadUrl(webUrl);
    }
}
