/*
 * Shows a paged list of group-buy goods in a pull-to-refresh RecyclerView and adds each page the
 * server returns to the end of it. onCreateView reads the index and starting page from the
 * arguments and makes a pull-up raise the page and fetch again. onViewCreated runs the first
 * fetch, and onActivityCreated builds the adapter that the fetch callbacks append to. The shared
 * page counter moves forward before a pull-up request and moves back on failure, so a retry asks
 * for the same page. An empty first page turns the loading view into its empty state; an empty
 * later page only shows a toast.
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
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.bean.GroupListGoodsBean;
import com.melratix.shopping.net.bean.MyOrderInfoDetails;
import com.melratix.shopping.net.listener.GroupListGoodsBeanLisstener;
import com.melratix.shopping.ui.adapter.NewGroupAdapter;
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

/**
 * Keeps the current page and the loaded rows (through the adapter) for one list of group-buy
 * goods.
 */
public class NewGroupFragment extends Fragment {
    public static final String INDEX_KEY = "index";

    private ViewGroup mView;
    private RecyclerView mRecyclerView;

    private ViewGroup emptyLayout;
    private RecommendGoodsGridView recommendGoodsGridView;

    private static final String TAG = "OrderFragment";
    PullToRefreshScrollView mEmptyScrollView;

    private NewGroupAdapter mAdpter;
    private int mIndex;

    private LoaddingPageView loaddingPageView;
    private LoadingDialog loadingDialog;

    private Context context;
    private int page=1;

    /**
     * The arguments built here carry only the gc_id string, so onCreateView uses its defaults for
     * INDEX_KEY and "page".
     */
    public static NewGroupFragment getiniturl(String gc_id) {
        NewGroupFragment fragment = new NewGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gc_id", gc_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void setPage(int page){
    }

    private PullToRefreshRecyclerView pullRecyclerView;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; an absent INDEX_KEY reads as 0 and "page" as 1.
        Bundle args = getArguments();
        mIndex = args.getInt(INDEX_KEY);
        page=args.getInt("page", 1);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_order, container, false);
        //等待对话框
        loadingDialog = new LoadingDialog(getActivity());
        // The casts depend on the layout's child order: child 0 must be the pull-to-refresh list
        // and child 1 the loading view, or a ClassCastException is thrown.
        pullRecyclerView = (PullToRefreshRecyclerView) mView.getChildAt(0);
        mRecyclerView=pullRecyclerView.getRefreshableView();
        loaddingPageView = (LoaddingPageView) mView.getChildAt(1);
        // With PULL_FROM_END only the pull-up callback runs, which is why the pull-down body does
        // nothing.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is raised before the request and lowered again in onFail; for example,
                // at page 2 a pull asks for page 3, and if that fails page goes back to 2.
                page++;
                getGroupList();
            }
        });

        emptyLayout = (ViewGroup) mView.findViewById(R.id.ll_empty_layout);
        recommendGoodsGridView = (RecommendGoodsGridView) mView.findViewById(R.id.gv_recomment_goods);
        // The empty layout and the empty scroll view stay hidden, so the list and the loading view
        // show every state.
        emptyLayout.setVisibility(View.GONE);


        mView.findViewById(R.id.pull_empty_refresh_view).setVisibility(View.GONE);


        return mView;
    }

    /**
     * 加载拼团商品列表
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the first fetch once the view exists, using the page read from the arguments (1 by
        // default).
        getGroupList();
    }
    private void getGroupList(){
        // The service takes the page first and then the index.
        GroupNetService.getInstance(getActivity()).getGroupList(page, mIndex, new GroupListGoodsBeanLisstener() {
            @Override
            public void onSuccess(List<GroupListGoodsBean> datas) {
                // Both callbacks end the pull spinner before anything else, so a pull never stays
                // stuck in the refreshing state.
                pullRecyclerView.onRefreshComplete();
                // STATE_DONE is set first; when the first page comes back empty, the next branch
                // changes it to the empty state.
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    if(datas==null||datas.isEmpty()){
                        if (page == 1) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        } else {
                            // Uses the context that onActivityCreated stored.
                            ToastUtils.show(context, "没有更多数据");
                        }
                    }else {
                        LogUtil.d(TAG, datas.toString());
                        mAdpter.addData(datas);
                    }

            }

            @Override
            public void onFail(int resultCode, String msg) {
                pullRecyclerView.onRefreshComplete();
                // The guard keeps page at 1 or above, so a failed first load leaves it at 1.
                if (page > 1) {
                    page--;
                }
                // Code 3000 shows the no-connection state; -110 shows a toast and closes the host
                // activity; any other code goes to the fallback below.
                if (resultCode == 3000) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT, "网络出现问题啦");
                } else if (resultCode == -110) {
                    ToastUtils.show(getActivity(), "登录失效，请重新登录");
                    getActivity().finish();
                } else {
                    // If rows are already shown, they stay visible and the message appears as a
                    // toast; otherwise the error state takes over the page.
                    if (mAdpter.getItemCount() > 0) {
                        //像上拉加载更多这种，后台传数据的时候，结果有可能加载失败，有可能加载到空数据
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stored so the success callback can show toasts.
        context = getContext();

        // Replaces the dialog created in onCreateView with one built on the attached context.
        loadingDialog =new LoadingDialog(getContext());

        // The adapter has to exist before a fetch finishes, because onSuccess calls addData on it.
        initRecyclerView();
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                LogUtil.d(TAG, "getMyOrderInfoData   3");
            }
        });


        LogUtil.d(TAG, "getMyOrderInfoData   2 ");
        // Listener for the empty-page scroll view, which onCreateView hid.
        mEmptyScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pull_empty_refresh_view);
        mEmptyScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });


    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MyOrderInfoDetails bean) {
        // Only resets the counter; no reload starts here, so the next fetch asks for page 1.
        page = 1;
        LogUtil.d(TAG, "getMyOrderInfoData  1  " + bean);
    }

    /********
     * 初始化
     */

    private void initRecyclerView() {
        // Starts with no data; rows arrive only through addData.
        mAdpter = new NewGroupAdapter(getContext(), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 10-unit divider in default_page_color2 between rows.
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(getContext(), getResources().getColor(R.color.default_page_color2), 10));
        mRecyclerView.setAdapter(mAdpter);


    }



    /**************************
     * 从登录界面返回
     * **********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // For request code 10000, a RESULT_OK only logs; any other result puts the loading view
        // into the error state with "未登录".
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.d(TAG, "getMyOrderInfoData   6");
            } else {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            }
        }
    }
}
