/*
 * A vertical pull-to-refresh scroll panel that builds child views from view attributes and shows
 * them fifteen at a time. The attributes come either from a LayoutPanelController fetch or
 * straight from the caller. addViews turns each attribute into a view, onChileViewPrepared records
 * it and attaches the first page, and onInflatered appends it to the inner LinearLayout. Pulling
 * up attaches the next page after lastChildViewBean, and pulling down fetches again. Each attached
 * ICustomView is handed its attributes once, after its first global layout.
 */
package com.melratix.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.listener.InflaterLayoutListener;
import com.melratix.customview.utils.CustomViewFactory;
import com.melratix.customview.utils.LayoutPanelController;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalLinearLayoutPanel extends PullToRefreshScrollView implements ILayoutPanel {
    private static final String  TAG = "CustomLinearLayout";
    /**
     * Number of child views attached per page, both on first load and on each pull-up.
     */
    private static final int PAGE_SIZE = 15;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private LinearLayout mLinearLayout;
    private CustomPageData.NavBarsBean mBarBean;
    private InflaterLayoutListener mInflaterLayoutListener;
    private boolean isEmptyLayout;
    private boolean isLayoutUpdated;
    /**
     * Every prepared child in arrival order, including those not attached yet; paging indexes into
     * this list.
     */
    private List<ChildViewBean> childViews;
    /**
     * Most recently attached child; it is null before any attach and after a rebuild, and pull-up
     * then treats the position as index 0.
     */
    private ChildViewBean lastChildViewBean;

    public VerticalLinearLayoutPanel(Context context) {
        super(context);
        init(context);
    }

    public VerticalLinearLayoutPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalLinearLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Descendants cannot take focus while this is set, so a child's requestFocus does not move
        // focus into the panel.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(params);
        // The inner LinearLayout is the scroll content, and every child is added to it rather than
        // to the panel itself.
        addView(mLinearLayout);
        childViews = new ArrayList<>();
        mContext = context;
        setMode(PullToRefreshBase.Mode.BOTH);
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The paging position is kept unless the refreshed layout replaces the views.
                startInflater(new InflaterLayoutListener() {
                    @Override
                    public void onInflaterSuccess(boolean isLayoutUpdated) {
                    }

                    @Override
                    public void onInflaterFail(int errorCode, String msg) {
                        ToastUtils.show(mContext, "加载出错啦~");
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The indicator is dismissed at once because paging attaches views already held in
                // memory, with no fetch.
                onRefreshComplete();
                int lastViewIndex = childViews.indexOf(lastChildViewBean);
                // indexOf gives -1 when nothing has been attached yet (lastChildViewBean is null),
                // so it is raised to 0 here.
                if (lastViewIndex < 0) {
                    lastViewIndex = 0;
                }
                int viewsSize = childViews.size();
                // Exclusive end, one page past the last attached view: with 40 views and the last
                // attached at index 14, endIndex is 30 and the loop attaches indices 15 to 29.
                int endIndex = lastViewIndex + PAGE_SIZE + 1;
                LogUtil.d(TAG, "onPullUpToRefresh =" + lastViewIndex + ",viewSize = " + viewsSize + ",endIndex = " + endIndex);
                // The last attached view is already the final one in the list, so there is nothing
                // left to page in.
                if (lastViewIndex >= viewsSize - 1) {
                    ToastUtils.show(mContext, "已经到底了");
                } else {
                    for (int i = lastViewIndex + 1; i < endIndex; i++) {
                        // Stops early when the list runs out; with 20 views the loop that starts
                        // at 15 ends after index 19.
                        if (viewsSize > i) {
                            onInflatered(childViews.get(i));
                        } else {
                            break;
                        }
                    }
                }
            }
        });
    }

    public void startInflater(final InflaterLayoutListener listener) {
        mInflaterLayoutListener = listener;
        LayoutPanelController controller = new LayoutPanelController(mContext, this);
        controller.startController(new GetLayoutListener() {
            @Override
            public void onSuccess(boolean isLayoutUpadted, CustomPageData pageData) {
                onRefreshComplete();
                // Views are rebuilt only when the container is empty or the controller reports a
                // changed layout, so an unchanged layout costs no rebuild.
                if (mLinearLayout.getChildCount() == 0 || isLayoutUpadted) {
                    if (mLinearLayout.getChildCount() != 0) {
                        mLinearLayout.removeAllViews();
                    }
                    childViews.clear();
                    // Reset so that the next pull-up counts from the start of the new list.
                    lastChildViewBean = null;
                    addViews(pageData.getPageData());
                }
                if (listener != null) {
                    listener.onInflaterSuccess(isLayoutUpadted);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    // The listener gets a fixed message, while the controller's own message is
                    // shown as a toast.
                    listener.onInflaterFail(errorCode, "出错啦~~");
                }
                ToastUtils.show(mContext, msg);
                onRefreshComplete();
            }
        });
    }

    @Override
    public int getLayoutId() {
        int layoutId = 0;
        // With no bar bean the result is Integer.MAX_VALUE; a value that does not parse as an
        // integer (for example "abc", or null) gives 0 after logging, and "12" gives 12.
        if (mBarBean == null) {
            layoutId = Integer.MAX_VALUE;
        } else {
            try {
                layoutId = Integer.valueOf(mBarBean.getValue());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, String.format("%s  不是合法的页面ID", mBarBean.getValue()));
            }
        }
        return layoutId;
    }

    @Override
    public void onChileViewPrepared(View chileView, CustomViewAttr viewBean) {
        ChildViewBean chileViewBean = new ChildViewBean(chileView, viewBean);
        childViews.add(chileViewBean);
        LogUtil.d(TAG, "onChileViewPrepared = " + childViews.size());
        // Only the first PAGE_SIZE children are attached as they arrive; the 16th and later stay
        // in childViews until a pull-up.
        if (childViews.size() <= PAGE_SIZE) {
            onInflatered(chileViewBean);
        }
    }

    /**
     * 将子View添加到布局中，布局完成后通知子View
     */
    private void onInflatered(final ChildViewBean bean) {
        //已有父布局的view 添加之前要先删掉
        if (bean.chileView.getParent() != null) {
            mLinearLayout.removeView(bean.chileView);
        }
        mLinearLayout.addView(bean.chileView);
        final View view = bean.chileView;
        LogUtil.d(TAG, "onInflatered =" + bean.viewBean.getDisplay_type() + ",index = " + mLinearLayout.getChildCount());
        // The attributes are handed over only after the view has been laid out inside the
        // container, so an ICustomView can already read its layout params.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d(TAG, "onGlobalLayout = " + (bean.chileView instanceof ICustomView));
                if (bean.chileView instanceof ICustomView) {
                    ICustomView customView = (ICustomView) bean.chileView;
                    customView.onAttachToWindown(bean.viewBean);
                }
                // Removing the listener makes the notification fire once per attach instead of on
                // every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        lastChildViewBean = bean;
    }

    /**
     * 根据导航栏类型初始化布局
     */
    public void startInflater(CustomPageData.NavBarsBean barBean, List<CustomViewAttr> customViewAttrs) {
        int type = barBean.getType();
        // Stored before any fetch so that getLayoutId reports this bar's page id.
        mBarBean = barBean;
        // Custom-page bars fetch their layout through the controller, current-page bars build from
        // the given attributes, and any other type does nothing.
        if (type == CustomPageData.NavBarsBean.TYPE_CUSTOM_PAGE) {
            try {
                startInflater(new InflaterLayoutListener() {
                    @Override
                    public void onInflaterSuccess(boolean isUpdated) {

                    }

                    @Override
                    public void onInflaterFail(int errorCode, String msg) {
                        ToastUtils.show(mContext, "出错啦");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "layoutId=" + barBean.getValue() + "无效");
            }
        } else if (type == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
            addViews(customViewAttrs);
        }
    }

    private void addViews(List<CustomViewAttr> customViewAttrs) {
        // Null or empty input shows a no-data toast and leaves the panel unchanged.
        if (customViewAttrs == null || customViewAttrs.isEmpty()) {
            ToastUtils.show(mContext, "没有数据");
            return;
        }
        for (CustomViewAttr viewBean : customViewAttrs) {
            View view = CustomViewFactory.getViewFromViewBean(mContext, viewBean);
            // Attributes for which the factory returns no view are skipped, so they take no place
            // in paging.
            if (view != null) {
                onChileViewPrepared(view, viewBean);
            }
        }
    }

    /**
     * Pairs a child view with its attributes; with no equals override, indexOf in paging matches
     * by identity.
     */
    class ChildViewBean {
        View chileView;
        CustomViewAttr viewBean;

        public ChildViewBean() {
        }

        public ChildViewBean(View chileView, CustomViewAttr viewBean) {
            this.chileView = chileView;
            this.viewBean = viewBean;
        }

        @Override
        public String toString() {
            return "ChildViewBean{" +
                    "chileView=" + chileView +
                    ", viewBean=" + viewBean +
                    '}';
        }
    }
}
