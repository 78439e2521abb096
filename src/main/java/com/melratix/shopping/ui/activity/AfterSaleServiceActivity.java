/*
 * Shows the user's after-sale service orders as a paged list that grows on pull-up. init sets up
 * the recycler in end-only pull mode, attaches the adapter and a reload listener, then fetches the
 * first page. Later fetches come from a pull-up or a reload tap. Each fetch shows full-page
 * loading while the list is empty and a dialog once it has items.
 */
package com.melratix.shopping.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.ServicesNetService;
import com.melratix.shopping.net.bean.AfterSaleOrder;
import com.melratix.shopping.net.listener.GetAfterSaleOrderListListener;
import com.melratix.shopping.ui.adapter.AfterSaleServiceAdapter;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ToastUtils;

import java.util.List;

/**
 * 售后服务订单列表界面
 */

public class AfterSaleServiceActivity extends BaseActivity {

    @BindView(R.id.pull_recycler)
    PullToRefreshRecyclerView pullRecycler;

    private RecyclerView mRecyclerView;

    private AfterSaleServiceAdapter mAdapter;

    /**
     * Next page to request, starting at 1. It advances only after a non-empty success, so a failed
     * or empty request is retried with the same page.
     */
    private int page = 1;

    private LoadingDialog loadingDialog;

    @BindView(R.id.load_page_view)
    LoaddingPageView loadPageView;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
        mRecyclerView = pullRecycler.getRefreshableView();
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        // Created before the first fetch because getAfterSaleServiceList reads its item count to
        // choose the loading indicator.
        mAdapter = new AfterSaleServiceAdapter(this,null);
        // Only pulling from the end triggers loading, which is why onPullDownToRefresh is left
        // empty.
        pullRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAfterSaleServiceList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 10));
        mRecyclerView.setAdapter(mAdapter);
        loadPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getAfterSaleServiceList();
            }
        });
        getAfterSaleServiceList();
    }

    /**
     * 获取售后服务订单列表
     */
    private void getAfterSaleServiceList() {
        //如果已经有数据说明是用户自己加载新数据，不要使用全屏刷新
        if (mAdapter.getItemCount()>0){
            loadingDialog.show();
        }else {
            loadPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        }
        ServicesNetService.getInstance(this).getAfterSaleServiceOrderList(page, new GetAfterSaleOrderListListener() {
            @Override
            public void onSuccess(List<AfterSaleOrder> serviceList) {
                // Both indicators are stopped whichever one was started.
                pullRecycler.onRefreshComplete();
                loadingDialog.dismiss();
                // Example: the first call finds an empty adapter; a reply with 10 orders sets the
                // page view to done, appends them and moves page from 1 to 2. An empty reply to
                // the next pull-up only shows a toast and leaves page at 2.
                if (serviceList!=null&&!serviceList.isEmpty()){
                    loadPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    mAdapter.addData(serviceList);
                    page++;
                }else {
                    if (mAdapter.getItemCount()>0){
                        ToastUtils.show(AfterSaleServiceActivity.this,"没有更多数据");
                    }else {
                        loadPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    }
                }
            }

            @Override
            public void onFail(int resutCode, String msg) {
                pullRecycler.onRefreshComplete();
                loadingDialog.dismiss();
                // With orders listed, a failure is just a toast; with none, the code and message
                // go to MessageHandlerUtil with the page view.
                if (mAdapter.getItemCount()>0){
                    ToastUtils.show(AfterSaleServiceActivity.this,msg);
                }else {
                    MessageHandlerUtil. handlerMessage(AfterSaleServiceActivity.this,loadPageView,resutCode, msg);
                }
            }
        });
    }
}
