/*
 * Shows one navigation-bar group either as a web page or as a custom layout of configurable views,
 * inside a pull-to-refresh scroll view. initData must run before onActivityCreated, because
 * onActivityCreated reads mNavBarBean straight away to pick the mode. A web group loads its URL. A
 * "current page" group renders the attribute list it was handed. Any other group fetches its
 * layout by numeric page id through inflaterLayout, which pull-down and the reload button also
 * re-run. Pulling up pages in more custom views until the controller reports it has finished, and
 * then it can append recommended goods. The full-page LoaddingPageView is used only while nothing
 * is shown yet; otherwise problems surface as toasts.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.net.LayoutNetNetService;
import com.melratix.customview.view.CustomLinearLayout;
import com.melratix.customview.view.CustomPageData;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.net.listener.RandDataListListener;
import com.melratix.shopping.ui.view.BSZXWebView;
import com.melratix.shopping.ui.view.RecommendGoodsGridView;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;
import com.melratix.util.NetWorkUtils;
import com.melratix.util.ToastUtils;

import java.util.List;

public class CustomViewFragment extends Fragment {

    private static final String TAG = "CustomViewFragment";
    private PullToRefreshScrollView mPullRefreshView;
    private Activity mContext;
    private CustomLinearLayout mCustomLinearLayout;
    private CustomLinearLayout.CustomLinearLayoutController mLayoutController;
    private BSZXWebView mWebView;
    /**
     * Set by initData. Its type chooses between web and custom layout, and its value holds either
     * the URL or the numeric page id.
     */
    private CustomPageData.NavBarsBean mNavBarBean;
    private RecommendGoodsGridView mGvRecommendGoods;
    /**
     * Replaced after each successful non-empty fetch. setPageStateWithError and networkError check
     * whether it is empty to choose between a toast and the full-page state.
     */
    private List<CustomViewAttr> mCustomViewAttrList;
    /**
     * When true, a pull-up after every custom view is loaded reveals linCusView and requests
     * recommended goods.
     */
    private boolean loadCommentGoodsInBottom = false;
    private LoaddingPageView loaddingPageView;
    ImageView backTopImage;
    LinearLayout linCusView;


    /**
     * Only stores references and does no view work, so it can be called before the view exists. It
     * must be called before onActivityCreated dereferences mNavBarBean.
     */
    public void initData(CustomPageData.NavBarsBean navBarBean, List<CustomViewAttr> customViewAttrList, boolean loadCommentGoodsInBottom) {
        mNavBarBean = navBarBean;
        mCustomViewAttrList = customViewAttrList;
        LogUtil.d(TAG, "mNavBarBean = " + mNavBarBean);
        this.loadCommentGoodsInBottom = loadCommentGoodsInBottom;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_view, null);
        mPullRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.pull__refresh_view);
        backTopImage = (ImageView) view.findViewById(R.id.back_top);
        mCustomLinearLayout = (CustomLinearLayout) view.findViewById(R.id.custom_linear_layout);
        linCusView = (LinearLayout) view.findViewById(R.id.cue_lin_view);
        loaddingPageView = (LoaddingPageView) view.findViewById(R.id.load_page_view);
        mWebView = (BSZXWebView) view.findViewById(R.id.web_view);
        // The controller is fetched once and shared by the initial load, pull-down refresh and
        // pull-up paging.
        mLayoutController = mCustomLinearLayout.getController();
        mGvRecommendGoods = (RecommendGoodsGridView) view.findViewById(R.id.gv_recomment_goods);
        init();
        return view;
    }

    private void init() {
        // Fill-viewport makes short content, such as the loading page view, stretch to the scroll
        // view's full height.
        mPullRefreshView.getRefreshableView().setFillViewport(true);
        mPullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                inflaterLayout();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // While the controller has more views, the next batch is loaded and the goods
                // section stays hidden. Once it has finished, goods are requested only if the flag
                // is set.
                if (!mLayoutController.isLoadFinish()) {
                    mLayoutController.loadMoreView();
                    linCusView.setVisibility(View.GONE);
                } else if (loadCommentGoodsInBottom) {
                    linCusView.setVisibility(View.VISIBLE);
                    loadMoreGoodsList();
                }
                // The indicator is closed at once, before any network result arrives;
                // loadMoreGoodsList closes it again in its callbacks.
                mPullRefreshView.onRefreshComplete();
            }
        });
        backTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScrollView) mPullRefreshView.getRefreshableView()).scrollTo(0, 0);
            }
        });
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                inflaterLayout();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // A web group hides the custom layout. An empty URL leaves the web view visible but blank.
        if (mNavBarBean.getType() == CustomPageData.NavBarsBean.TYPE_WEB) {//web分组
            String url = mNavBarBean.getValue();
            mWebView.setVisibility(View.VISIBLE);
            mCustomLinearLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        } else {
            mCustomLinearLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // A "current page" group renders the list given to initData without any request. A
            // null or empty list shows the empty state.
            if (mNavBarBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {//手动配置
                if (mCustomViewAttrList != null && !mCustomViewAttrList.isEmpty()) {
                    mLayoutController.setCustomViewAttr(mCustomViewAttrList);
                    mLayoutController.reload();
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "没有数据");
                }
            } else {
                inflaterLayout();
            }
        }
    }


    private void inflaterLayout() {
        // When offline, no request is made; networkError ends the refresh and picks a toast or the
        // full-page state.
        if (!NetWorkUtils.isNetConnected(getActivity())) {
            networkError();
        } else {
            int type = mNavBarBean.getType();
            // On refresh, a web group just reloads whatever page is already in the web view.
            if (type == CustomPageData.NavBarsBean.TYPE_WEB) {
                mWebView.reload();
                mPullRefreshView.onRefreshComplete();
            } else {
                int pageId;
                try {
                    // The value must parse as an integer page id: "12" becomes 12, while "abc"
                    // throws and lands in the catch.
                    pageId = Integer.valueOf(mNavBarBean.getValue());
                } catch (NumberFormatException e) {
                    LogUtil.d(TAG, "\"" + mNavBarBean.getValue() + "\" 不是整型数据");
                    mPullRefreshView.onRefreshComplete();
                    // For a "current page" group a parse failure only ends the refresh and keeps
                    // the views from initData; other groups show the error state.
                    if (type != CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
                        setPageStateWithError("页面出错啦");
                    }
                    return;
                }

                // The full-page spinner appears only on an empty layout, so a refresh over
                // existing content does not cover it.
                if (mLayoutController.getChildViewSize() <= 0) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
                }

                new LayoutNetNetService(mContext).getPageLayout(pageId, new GetLayoutListener() {
                    @Override
                    public void onSuccess(boolean isUpdated, CustomPageData customPageData) {
                        mPullRefreshView.onRefreshComplete();
                        LogUtil.d(TAG, "CustomPageData = " + customPageData.getPageData());
                        int childViewSize = mLayoutController.getChildViewSize();
                        // If views are already shown and the server reports no update, they are
                        // kept as they are. A first load, with 0 children, always renders.
                        if (childViewSize > 0 && !isUpdated) {
                            return;
                        }

                        List<CustomViewAttr> customViewAttrList = customPageData.getPageData();
                        if (customViewAttrList != null && !customViewAttrList.isEmpty()) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                            // Recommended goods appended under the old layout are cleared before
                            // the layout is replaced.
                            mGvRecommendGoods.clearData();
                            mCustomViewAttrList = customViewAttrList;
                            mLayoutController.setCustomViewAttr(mCustomViewAttrList);
                            mLayoutController.reload();
                        } else {
                            // An empty result gives a toast when content is already on screen, or
                            // the full-page empty state when nothing is.
                            if (childViewSize > 0) {
                                ToastUtils.show(mContext, "没有更多数据");
                            } else {
                                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "暂无数据");
                            }

                        }
                    }

                    @Override
                    public void onFail(int responseCode, String desc) {
                        mPullRefreshView.onRefreshComplete();
                        // A failure gets the same split: a toast over existing views, or the error
                        // page when the layout is empty.
                        if (mLayoutController.getChildViewSize() > 0) {
                            ToastUtils.show(mContext, desc);
                        } else {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "页面出错啦");
                        }

                    }
                });
            }
        }
    }

    /**
     * Always requests page 1 of random goods and appends each result to the grid, so repeated
     * pull-ups keep adding batches.
     */
    public void loadMoreGoodsList() {
        GoodsNetService.getInstance(getActivity()).getRandDataList(1, new RandDataListListener() {
            @Override
            public void onSuccess(List<RandDataList> mRandDataList) {
                mPullRefreshView.onRefreshComplete();
                if (mRandDataList != null) {
                    mGvRecommendGoods.addData(mRandDataList);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                mPullRefreshView.onRefreshComplete();
                ToastUtils.show(mContext, "已经到底啦~~~");
            }
        });
    }

    /**
     * Decides by the stored attribute list, unlike the request callbacks, which check the
     * controller's child count.
     */
    private void setPageStateWithError(String desc) {
        mPullRefreshView.onRefreshComplete();
        if (mCustomViewAttrList != null && !mCustomViewAttrList.isEmpty()) {
            ToastUtils.show(getActivity(), desc);
        } else {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, desc);
        }
    }

    private void setPageStateSuccess() {
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
        mPullRefreshView.onRefreshComplete();
    }

    /**
     * When content exists, any leftover loading overlay is cleared before the toast, so the
     * existing views stay usable.
     */
    private void networkError() {
        mPullRefreshView.onRefreshComplete();
        if (mCustomViewAttrList != null && !mCustomViewAttrList.isEmpty()) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
            ToastUtils.show(getActivity(), "请检查网络后重试");
        } else {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT, "请检查网络后重试");
        }
    }
}
