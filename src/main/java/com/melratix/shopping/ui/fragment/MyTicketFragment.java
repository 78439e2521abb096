/*
 * Shows one tab of the user's coupons, usable or unusable, picked by the "tag" argument, as a
 * RecyclerView that loads further pages when pulled up. onCreateView reads the tag and wires the
 * reload and pull-up listeners. onActivityCreated builds the adapter that matches the tag and then
 * requests page 1. myCouponsList fetches one page, moves the shared page counter, and either
 * replaces or appends the adapter's data. Meanwhile it switches between a loading dialog, when
 * rows are already shown, and full-page loading, empty or error states. The adapter must exist
 * before the first request, because myCouponsList reads its item count.
 */
package com.melratix.shopping.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.MyCouponsList;
import com.melratix.shopping.net.listener.GetMyCouponsListListener;
import com.melratix.shopping.ui.activity.CouponCenterActivity;
import com.melratix.shopping.ui.adapter.DisableTickerAdater;
import com.melratix.shopping.ui.adapter.EnableTickerAdater;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

public class MyTicketFragment extends Fragment {
    /**
     * Shown instead of the full-page loading state when the list already has rows, so those rows
     * stay visible.
     */
    LoadingDialog loadingDialog;
    /**
     * 可用优惠券的标记
     */
    public static final int TAG_ENABLE = 0;
    /**
     * 不可用优惠券的标记
     */
    public static final int TAG_DISABLE = 1;
    private ViewGroup mView;
    private RecyclerView recylcerView;
    private PullToRefreshRecyclerView pullRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LoaddingPageView loaddingPageView;
    /**
     * Found by id rather than by child position. Its reload button restarts from page 1, and every
     * successful response sets it to done.
     */
    private LoaddingPageView ladd_page_view;

    /**
     * 当前请求的页码
     */
    int page = 1;
    /**
     * 当前界面处于哪个Tag
     */
    private int currTag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_myticket,container,false);
        mView.setBackgroundColor(getResources().getColor(R.color.default_page_color2));
        // These casts assume the pull-to-refresh view is the layout's first child and the loading
        // view its second.
        pullRecyclerView = (PullToRefreshRecyclerView) mView.getChildAt(0);
        loaddingPageView = (LoaddingPageView) mView.getChildAt(1);
        recylcerView = pullRecyclerView.getRefreshableView();
        ladd_page_view = (LoaddingPageView) mView.findViewById(R.id.ladd_page_view);
        // The creator must supply an arguments bundle. A missing "tag" key reads as 0, which is
        // TAG_ENABLE.
        currTag = getArguments().getInt("tag");

        ladd_page_view.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                myCouponsList(true, currTag);
            }
        });

        loadingDialog = new LoadingDialog(getActivity());
        // Only pulling from the end is enabled, so only the pull-up callback below does anything.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // false keeps the current page counter so the next page is appended.
                myCouponsList(false, currTag);
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built before the first request because myCouponsList calls
        // mAdapter.getItemCount.
        initRecyclerView();
        myCouponsList(true, currTag);
    }

    private void initRecyclerView() {
        // TAG_ENABLE gets the enabled adapter and anything else the disabled one. The casts in
        // onSuccess rely on is_invalid always being currTag.
        if(currTag == TAG_ENABLE) {
            mAdapter = new EnableTickerAdater(getContext(), null);
        } else {
            mAdapter = new DisableTickerAdater(getContext(), null);
        }
        recylcerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recylcerView.addItemDecoration(new RecycerViewVerticalItemDecoration(getContext(), 5));
        recylcerView.setAdapter(mAdapter);
    }

    /**
     * 获取优惠券列表
     * @param isMore true 重新加载列表，false 加载下一页
     * @param is_invalid 0 可用优惠券，1 不可用优惠券
     */
    private void myCouponsList(final boolean isMore, final int is_invalid) {
        // A true flag means a full reload, so paging restarts at 1.
        if(isMore) {
            page = 1;
        }
        if(mAdapter.getItemCount() > 0) {
            loadingDialog.show();
        } else {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        }

        UserNetService.getInstance(getActivity()).myCouponsList(is_invalid, page, new GetMyCouponsListListener() {
            @Override
            public void onSuccess(List<MyCouponsList> mCouponsList) {
                // Both callbacks end the pull animation and close the dialog first, whichever of
                // the two was showing.
                pullRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                if(mCouponsList != null && !mCouponsList.isEmpty()) {
                    LogUtil.d("mCouponsList", mCouponsList.toString());
                    // The counter moves only when items arrive, so an empty page is requested
                    // again on the next pull.
                    page++;
                }
                ladd_page_view.setLoadingState(LoaddingPageView.STATE_DONE);
                // is_invalid chooses the adapter cast. A reload replaces the rows and shows the
                // empty state, with a link to the coupon center, when none remain; a next-page
                // call appends the rows or reports that there are no more.
                if(is_invalid == TAG_ENABLE) {
                    if(isMore) {
                        ((EnableTickerAdater)mAdapter).resetData(mCouponsList);
                        //在这里判断是否有数据
                        if(mAdapter.getItemCount() > 0) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        } else {
                            //直接显示空页面
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "没有可用的优惠券~~~");
                            loaddingPageView.setButton("去领券中心看看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.openActivity(CouponCenterActivity.class);
                                }
                            });
                        }
                    } else {
                        if(mCouponsList != null && !mCouponsList.isEmpty()) {
                            ((EnableTickerAdater)mAdapter).addBottom(mCouponsList);
                        } else {
                            ToastUtils.show(getActivity(), "没有更多数据");
                        }
                    }
                } else {
                    if(isMore) {
                        ((DisableTickerAdater)mAdapter).resetData(mCouponsList);

                        //在这里判断是否有数据
                        if(mAdapter.getItemCount() > 0) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        } else {
                            //直接显示空页面
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "没有优惠券~~~");
                            loaddingPageView.setButton("去领券中心看看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.openActivity(CouponCenterActivity.class);
                                }
                            });
                        }
                    } else {
                        if(mCouponsList != null && !mCouponsList.isEmpty()) {
                            ((DisableTickerAdater)mAdapter).addBottom(mCouponsList);
                        } else {
                            ToastUtils.show(getActivity(), "没有更多数据");
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                pullRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                // resultCode 3000 selects the no-network state; any other code shows the generic
                // error. Both retry buttons reload from page 1.
                if(resultCode == 3000) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT, "网络出现问题啦");
                    loaddingPageView.setButton("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCouponsList(true, currTag);
                        }
                    });
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "页面出错啦");
                    loaddingPageView.setButton("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCouponsList(true, currTag);
                        }
                    });
                }
            }
        });
    }

}
