/*
 * Loads a page layout for an ILayoutPanel through LayoutNetNetService, keyed by the panel's
 * getLayoutId. One startController overload hands the raw result to the caller's
 * GetLayoutListener. The other turns each CustomViewAttr of the page into a View with
 * CustomViewFactory and passes it to the panel's onChileViewPrepared in list order, reporting
 * failures to an InflaterLayoutListener.
 */
package com.melratix.customview.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.listener.InflaterLayoutListener;
import com.melratix.customview.net.LayoutNetNetService;
import com.melratix.customview.view.CustomPageData;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.customview.view.ILayoutPanel;
import com.melratix.shopping.R;

import java.util.List;

/**
 * Panel布局的控制器
 */
public class LayoutPanelController {
    private static final String TAG = "LayoutPanelController";
    private ILayoutPanel layoutPanel;
    private Context mContext;
    private LayoutNetNetService layoutNetService;

    public LayoutPanelController(Context context, ILayoutPanel layoutPanel) {
        this.layoutPanel = layoutPanel;
        mContext = context;
        layoutNetService = new LayoutNetNetService(mContext);
        // The panel must also be a ViewGroup; this check runs after the service is created, so a
        // panel that is not one still fails construction with a ClassCastException.
        if (!(layoutPanel instanceof ViewGroup)) {
            throw new ClassCastException(layoutPanel.getClass() + "不是ViewGroup");
        }
    }


    public void startController(final GetLayoutListener listener) {
        int layoutId = layoutPanel.getLayoutId();
        layoutNetService.getPageLayout(layoutId, listener);
    }

    /**
     * 开始创建布局
     */
    public void startController(final InflaterLayoutListener listener) {
        int layoutId = layoutPanel.getLayoutId();
        GetLayoutListener getLayoutListener = new GetLayoutListener() {
            @Override
            public void onSuccess(boolean isUpdated, CustomPageData pageData) {
                // A null pageData reports neither success nor failure to the listener.
                if(pageData!= null){
                    pageData.getNavBars();
                    List<CustomViewAttr> xustomViewAttrs = pageData.getPageData();
                    if (xustomViewAttrs != null) {
                        for (CustomViewAttr bean : xustomViewAttrs) {
                            // Views the factory could not create are skipped, so the panel may
                            // receive fewer children than there are attrs.
                            View view = CustomViewFactory.getViewFromViewBean(mContext, bean);
                            if (view != null) {
                                // The tag holds the same attr that was just passed to
                                // getViewFromViewBean, which set it.
                                layoutPanel.onChileViewPrepared(view, (CustomViewAttr) view.getTag(R.id.custom_view_bean_tag_key));
                            }
                        }
                    }else{
                        // CODE_DATA_EMPTY is used when the page arrives without a pageData list.
                        listener.onInflaterFail(InflaterLayoutListener.CODE_DATA_EMPTY,"没有数据");
                    }
                }

            }

            @Override
            public void onFail(int responseCode, String desc) {
                listener.onInflaterFail(responseCode, desc);
            }
        };
        layoutNetService.getPageLayout(layoutId, getLayoutListener);
    }

}
