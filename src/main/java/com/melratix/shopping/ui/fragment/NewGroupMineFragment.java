/*
 * Shows the user's own group-buy entries as a paged list, and offers a button to open a new group
 * when there are none. onActivityCreated registers with EventBus, builds the adapter and starts
 * the first request; a pull-up on the list, a pull-up on the empty scroll view and the reload
 * button all request again. The page counter goes up only after a non-empty success, so a failure
 * needs no rollback. The isInit flag decides whether an empty result becomes the empty page with a
 * button or only a toast. A loading dialog is shown for each request and dismissed in both
 * callbacks.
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
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.net.bean.MyOrderInfoDetails;
import com.melratix.shopping.net.listener.GetMyGroupListener;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.activity.NewGroupActivity;
import com.melratix.shopping.ui.adapter.GrouponMineAdapter;
import com.melratix.shopping.ui.view.RecommendGoodsGridView;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the paging state and rows of the user's joined groups; EventBus registration lasts from
 * onActivityCreated until onDetach.
 */
public class NewGroupMineFragment extends Fragment {
    public static final String INDEX_KEY = "index";

    private ViewGroup mView;
    private RecyclerView mRecyclerView;

    private ViewGroup emptyLayout;
    private RecommendGoodsGridView recommendGoodsGridView;

    private static final String TAG = "OrderFragment";
    PullToRefreshScrollView mEmptyScrollView;

    private GrouponMineAdapter mAdpter;
    private int mIndex;

    private LoaddingPageView loaddingPageView;
    private LoadingDialog loadingDialog;

    private Context context;
    private int page = 1;
    PullToRefreshScrollView pullEmtpy;

    private PullToRefreshRecyclerView pullRecyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getArguments() must be non-null; a missing INDEX_KEY reads as 0.
        mIndex = args.getInt(INDEX_KEY);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_order, container, false);

        // Hidden at once; the same view is looked up again later as mEmptyScrollView to get its
        // listener.
        pullEmtpy = (PullToRefreshScrollView) mView.findViewById(R.id.pull_empty_refresh_view);
        pullEmtpy.setVisibility(View.GONE);
        // The layout's child order matters: child 0 must be the pull-to-refresh list and child 1
        // the loading view.
        pullRecyclerView = (PullToRefreshRecyclerView) mView.getChildAt(0);
        mRecyclerView = pullRecyclerView.getRefreshableView();
        loaddingPageView = (LoaddingPageView) mView.getChildAt(1);

        // Only pull-up is enabled, so the pull-down callback stays empty.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // isInit false means an empty result only shows a toast or the plain empty state,
                // never the button.
                getMyGroup(false);
            }
        });

        emptyLayout = (ViewGroup) mView.findViewById(R.id.ll_empty_layout);
        recommendGoodsGridView = (RecommendGoodsGridView) mView.findViewById(R.id.gv_recomment_goods);


        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second registration if onActivityCreated runs again, since EventBus
        // throws on duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        // The dialog must exist before initRecyclerView, because getMyGroup calls show on it.
        loadingDialog = new LoadingDialog(getContext());
        initRecyclerView();
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // The reload keeps the current page value, so it asks for the page that has not
                // loaded yet.
                getMyGroup(true);
                LogUtil.d(TAG, "getMyOrderInfoData   3");
            }
        });


        LogUtil.d(TAG, "getMyOrderInfoData   2 ");
        mEmptyScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pull_empty_refresh_view);
        mEmptyScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up from the empty view uses the same append path as the list.
                getMyGroup(false);
            }
        });


    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MyOrderInfoDetails bean) {
        // Only resets the counter; no request is sent from here.
        page = 1;
    }

    /********
     * 初始化
     */

    private void initRecyclerView() {
        mAdpter = new GrouponMineAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(getContext(), getResources().getColor(R.color.default_page_color2), 10));
        mRecyclerView.setAdapter(mAdpter);

        // The first request runs only after the adapter is attached, so onSuccess can append to
        // it.
        getMyGroup(true);
        // The listener is set on the RecyclerView itself, not on its rows.
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(GrouponDetailsActivity.class);
            }
        });
    }

    /***************
     * 获取我的团
     */
    private void getMyGroup(boolean isInit) {
        // Shown for every request and dismissed in both callbacks, so a repeated pull shows it
        // again.
        loadingDialog.show();
        // Unlike the goods list, this service takes the index first and then the page.
        GroupNetService.getInstance(getActivity()).getMyGroup(mIndex, page, new GetMyGroupListener() {
            @Override
            public void onSuccess(List<MyGroupData> datas) {
                loadingDialog.dismiss();
                pullRecyclerView.onRefreshComplete();
                // On a first load, an empty result shows the empty page; otherwise page goes up
                // and rows are added. For example, page 1 returns 10 items, page becomes 2, and
                // the next pull asks for page 2.
                if (isInit) {
                    if (datas == null || datas.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "您还没有参加任何团购哦");
                        // The button opens NewGroupActivity with a bundle holding a url and the
                        // title "拼团".
                        loaddingPageView.setButton("去开团", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "https://shop.example/mobile/groupbuy/index.html?");
                                bundle.putString("title", "拼团");
                                ActivityUtil.openActivity(NewGroupActivity.class, bundle);
                            }
                        });
                    } else {
                        page++;
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        mAdpter.addData(datas);
                    }

                } else {
                    // On later loads, the adapter's row count decides whether an empty result is a
                    // toast or the empty state.
                    if (mAdpter.getItemCount() > 0) {
                        //像上拉加载更多这种，后台传数据的时候，结果有可能加载失败，有可能加载到空数据
                        if (isInit) {
                            mAdpter.setData(null);
                        }
                        if (datas == null || datas.isEmpty()) {
                            Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            page++;
                            mAdpter.addData(datas);
                        }
                    } else {
                        //如果是第一页请求到到商品为空
                        if (datas == null || datas.isEmpty()) {
                            // With nothing loaded and nothing returned, the page shows the plain
                            // empty state without a button.
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        } else {
                            page++;
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                            mAdpter.addData(datas);
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // page stays as it was. A failed first load shows the error on the page, a later
                // one only a toast; an expired login goes to the login screen.
                loadingDialog.dismiss();
                pullRecyclerView.onRefreshComplete();
                MessageHandlerUtil.handlerMessage(getActivity(), isInit ? loaddingPageView : null, resultCode, msg);
            }
        });
    }


    /**************************
     * 从登录界面返回
     * **********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // For request code 10000, a RESULT_OK only logs; any other result shows the error state
        // with "未登录".
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.d(TAG, "getMyOrderInfoData   6");
            } else {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            }
        }
    }
}
