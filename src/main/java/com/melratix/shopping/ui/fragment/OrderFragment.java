/*
 * Shows one tab of the user's order list, paged from UserNetService, with a pull-up gesture to
 * append the next page and an empty state that offers pull-down refresh and recommended goods.
 * Every load goes through getMyOrderInfoData, which reads the shared fields mIndex, mOrderType and
 * page. It then picks a loading indicator according to whether the adapter already holds rows, and
 * either replaces or extends the list according to whether the call resets. Loads start in
 * onActivityCreated and again on a MyOrderInfoDetails EventBus event, a tab change through
 * reloadOrderInfo, a reload click or an activity result.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.MyOrderInfoBean;
import com.melratix.shopping.net.bean.MyOrderInfoDetails;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.net.listener.GetMyOrderInfoListener;
import com.melratix.shopping.net.listener.RandDataListListener;
import com.melratix.shopping.ui.adapter.OrderAdapter;
import com.melratix.shopping.ui.view.RecommendGoodsGridView;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends Fragment {


    private static final String TAG = "OrderFragment";
    public static final String INDEX_KEY = "index";
    public static final String ORDER_TYPE_KEY = "order_type";
    public static final int TAG_ALL = 0;
    public static final int TAG_NOT_PAY = 1;
    public static final int TAG_DELIVERY_GOODS = 2;
    public static final int TAG_RECEIVE_GOODS = 3;
    public static final int TAG_COMMENT = 4;

    /**
     * Next page to request, starting at 1; a fresh load resets it to 1, and it advances only after
     * a non-empty page arrives.
     */
    private int page = 1;
    private int mIndex;
    private ViewGroup mView;
    private RecyclerView mRecyclerView;
    private OrderAdapter mAdpter;
    private int mOrderType = -1;
    private LoadingDialog loadingDialog;
    private LoaddingPageView loaddingPageView;
    private Context context;
    private PullToRefreshRecyclerView pullRecyclerView;
    private RecommendGoodsGridView recommendGoodsGridView;
    private ViewGroup emptyLayout;
    /**
     * Pull-to-refresh wrapper around the empty state; it is assigned in onActivityCreated, and
     * every load callback uses it.
     */
    PullToRefreshScrollView mEmptyScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are required, since a null bundle throws here; a missing key reads as 0.
        Bundle arguments = getArguments();
        mIndex = arguments.getInt(INDEX_KEY);
        mOrderType = arguments.getInt(ORDER_TYPE_KEY);
        LogUtil.d(TAG, "mIndex------>" + mIndex);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_order, container, false);
        // Views are found by position: child 0 of the inflated layout must be the pull-to-refresh
        // list and child 1 the loading page, or these casts fail.
        pullRecyclerView = (PullToRefreshRecyclerView) mView.getChildAt(0);
        mRecyclerView = pullRecyclerView.getRefreshableView();
        loaddingPageView = (LoaddingPageView) mView.getChildAt(1);
        // Only pulling from the end is enabled, so the list offers load-more but no pull-down
        // refresh, which is why the pull-down callback below is empty.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // false keeps the current page counter, so the next page is appended.
                getMyOrderInfoData(false);
            }
        });

        emptyLayout = (ViewGroup) mView.findViewById(R.id.ll_empty_layout);
        recommendGoodsGridView = (RecommendGoodsGridView) mView.findViewById(R.id.gv_recomment_goods);

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onActivityCreated so the bus stops delivering events to a
        // detached fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MyOrderInfoDetails bean) {
        // Any posted MyOrderInfoDetails reloads the list from the first page whatever it holds;
        // the bean is only logged.
        page = 1;
        LogUtil.d(TAG, "getMyOrderInfoData  1  " + bean);
        getMyOrderInfoData(true);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, and this method can run again
        // for the same instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        loadingDialog = new LoadingDialog(getContext());
        // Must run before the first getMyOrderInfoData call, which reads mAdpter.getItemCount().
        initRecyclerView();
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getMyOrderInfoData(true);
                LogUtil.d(TAG, "getMyOrderInfoData   3");
            }
        });
        LogUtil.d(TAG, "getMyOrderInfoData   2 ");
        mEmptyScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pull_empty_refresh_view);
        mEmptyScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMyOrderInfoData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // First load of this tab, made after the adapter, dialog and empty-view refresh listener
        // exist.
        getMyOrderInfoData(true);
    }

    private void initRecyclerView() {
        // Starts with a null list; rows arrive later through resetData or addBottom in
        // getMyOrderInfoData.
        mAdpter = new OrderAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(getContext(), getResources().getColor(R.color.default_page_color2), 10));
        mRecyclerView.setAdapter(mAdpter);
    }

    public void reloadOrderInfo(int orderIndex, int orderSouce) {
        LogUtil.d(TAG, "reloadOrderInfo = " + mOrderType + ",orderType = " + orderIndex);
        // Both the index and the source must match to skip; a change in either one triggers a
        // reload.
        if (orderIndex == mIndex && orderSouce == mOrderType) { //角标相等不处理
            return;
        }

        // Before onCreateView has run, the call is dropped and the fields keep their old values.
        if (mRecyclerView != null) {
            mIndex = orderIndex;
            mOrderType = orderSouce;
            page = 1;
            getMyOrderInfoData(true);
            LogUtil.d(TAG, "getMyOrderInfoData   5");

        }
    }

    private void getMyOrderInfoData(final boolean isResetData) {
        // A dialog covers existing rows; with an empty list the full-page loading state is shown
        // instead.
        if (mAdpter.getItemCount() > 0) {
            loadingDialog.show();
        } else {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        }
        // A reset always restarts from page 1: after pages 1 and 2 have loaded, page is 3, and a
        // reset requests page 1 again.
        if (isResetData) {
            page = 1;
        }
        LogUtil.d(TAG, "mIndex = " + mIndex + ",mOrderType = " + mOrderType);
        UserNetService.getInstance(getContext()).getMyOrderInfo(mIndex, mOrderType, page, new GetMyOrderInfoListener() {
            @Override
            public void onSuccess(List<MyOrderInfoBean> myOrderInfoBeen) {
                // Both pull views are completed on every outcome so neither spinner keeps running.
                mEmptyScrollView.onRefreshComplete();
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                // From page 2, a reply with 10 orders makes page 3, while an empty or null reply
                // leaves it at 2, so an empty load-more does not skip ahead.
                if (myOrderInfoBeen != null && !myOrderInfoBeen.isEmpty()) {
                    page++;
                }
                pullRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                // On a reset the adapter receives the result even when it is null or empty, and an
                // empty result switches to the empty state.
                if (isResetData) {
                    if (myOrderInfoBeen != null && !myOrderInfoBeen.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        emptyLayout.setVisibility(View.GONE);
                        mEmptyScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        mEmptyScrollView.setVisibility(View.GONE);
                    } else {
                        showEmpayLayout();
                    }
                    mAdpter.resetData(myOrderInfoBeen);
                } else {
                    // Load-more replies always hide the empty state; an empty page adds nothing
                    // and only shows a no-more-data toast.
                    emptyLayout.setVisibility(View.GONE);
                    mEmptyScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    mEmptyScrollView.setVisibility(View.GONE);
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    if (myOrderInfoBeen != null && !myOrderInfoBeen.isEmpty()) {
                        mAdpter.addBottom(myOrderInfoBeen);
                    } else {
                        ToastUtils.show(context, "没有更多数据");
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                pullRecyclerView.onRefreshComplete();
                mEmptyScrollView.onRefreshComplete();
                loadingDialog.dismiss();
                // Code 3000 switches to the network-error page, and -110 shows a login message and
                // finishes the host activity. Any other code keeps existing rows and toasts msg,
                // or shows the load-error page with msg when the list is empty.
                if (resultCode == 3000) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT, "网络出现问题啦");
                } else if (resultCode == -110) {
                    ToastUtils.show(getActivity(), "登录失效，请重新登录");
                    getActivity().finish();
                } else {
                    if (mAdpter.getItemCount() > 0) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE, msg);
                        ToastUtils.show(getActivity(), msg);
                    } else {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, msg);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Request code 10000 with RESULT_OK reloads from page 1, and any other result for it shows
        // a not-logged-in error page; every other request code also reloads from page 1.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {//登录成功
                getMyOrderInfoData(true);
                LogUtil.d(TAG, "getMyOrderInfoData   6");
            } else {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            }
        } else {
            getMyOrderInfoData(true);
        }
    }


    /**
     * Shows the empty state and enables pull-down on it, whose callback reloads from page 1. It
     * then fills the recommendation grid; a failed or null fetch leaves the grid as it was.
     */
    private void showEmpayLayout() {
        mEmptyScrollView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setClickable(true);
        mEmptyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        GoodsNetService.getInstance(getActivity()).getRandDataList(1, new RandDataListListener() {
            @Override
            public void onSuccess(List<RandDataList> mRandDataList) {
                if (mRandDataList != null) {
                    LogUtil.d("RandDataList", mRandDataList.toString());
                    recommendGoodsGridView.getAdapter().resetData(mRandDataList);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {

            }
        });
    }

}
