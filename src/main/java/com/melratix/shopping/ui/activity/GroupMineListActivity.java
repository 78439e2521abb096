/*
 * Shows the signed-in user's group-buy list in a pull-to-refresh RecyclerView that loads one page
 * per request and appends it. bindViews wires the reload button and the pull-up listener, then
 * initRecyclerView sets up the adapter and makes the first request with clearOldData true. Every
 * request goes through myGroupList, which asks MarketingService for the current page. The shared
 * page counter rises only when a non-empty page arrives, and a LoaddingPageView covers the list
 * while it is empty, showing loading, empty or error states.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.MarketingService;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.net.listener.GetMyGroupListener;
import com.melratix.shopping.ui.adapter.GrouponMineAdapter;
import com.melratix.shopping.ui.view.RecycerViewItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

/**
 * 我得团列表
 */
public class GroupMineListActivity extends BaseActivity {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private LoaddingPageView loaddingPageView;
    private GrouponMineAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page is
     * appended, so an empty or failed response leaves it on the same page for the next pull.
     */
    int page = 1;
    private static final String TAG = "GrouponFragment";


    @Override
    public int getContentViewLayout() {
        return R.layout.activity_group_mine_list;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_view);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.loaddingPageView);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Reload from the error or empty page: without a logged-in user it opens the login screen
        // with request code 10000 instead of loading, otherwise it restarts from page 1.
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                if (BSZXApplication.getUserInfo() == null) {//未登录
                    ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
                    return;
                } else {
                    page = 1;
                    myGroupList(false);
                }
            }
        });

        // Only pulling up from the end triggers a refresh, so the pull-down callback stays empty
        // and onPullUpToRefresh acts as load-more.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                myGroupList(false);
            }
        });
        initRecyclerView();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycerViewItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with no data; rows arrive only through addData in the response
        // callback.
        mAdapter = new GrouponMineAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
        // The first load passes true, which selects the branch that shows the '去开团' empty page
        // when the user has no groups.
        myGroupList(true);
    }

    private void myGroupList(final boolean clearOldData) {
        // Guards every request: with no user it shows a toast and an error state instead of
        // calling the service.
        if (BSZXApplication.getUserInfo() == null) {
            ToastUtils.show(this, "请先登录");
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            return;
        }
        // The full-page loading state is shown only while the list is empty, so a pull-up with
        // rows on screen keeps them visible.
        if (mAdapter.getItemCount() <= 0) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        }
        MarketingService.getInstance(this).getMyGroupDataListener(page, new GetMyGroupListener() {
            @Override
            public void onSuccess(List<MyGroupData> list) {
                // Stops the pull indicator before any branch runs, whatever the response.
                pullToRefreshRecyclerView.onRefreshComplete();
                // First-load path. Example: page 1 returns 10 items, so page becomes 2, the view
                // goes to STATE_DONE and the rows are added. A null or empty list instead shows
                // the empty state with a button opening a WebViewActivity titled '拼团'.
                if (clearOldData) {
                    if (list == null || list.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "您还没有参加任何团购哦");
                        loaddingPageView.setButton("去开团", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "https://shop.example/mobile/groupbuy/index.html?");
                                bundle.putString("title", "拼团");
                                ActivityUtil.openActivity(WebViewActivity.class, bundle);
                            }
                        });
                    } else {
                        page++;
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        mAdapter.addData(list);
                    }
                } else {
                    // Later loads. With an empty adapter, the result decides between the plain
                    // empty state and the first rows. With rows already shown, an empty page only
                    // toasts '没有更多数据' and page stays, e.g. still 2 after a second empty pull.
                    if (mAdapter.getItemCount() <= 0) {
                        if (list == null || list.isEmpty()) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        } else {
                            page++;
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                            mAdapter.addData(list);
                        }
                    } else {
                        if (clearOldData) {
                            //清除数据
                            mAdapter.setData(null);
                        }
                        if (list == null || list.isEmpty()) {
                            Toast.makeText(GroupMineListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        } else {
                            page++;
                            mAdapter.addData(list);
                        }
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                pullToRefreshRecyclerView.onRefreshComplete();
                // The loading view is handed to MessageHandlerUtil only when no rows are shown;
                // with rows present it gets null instead.
                if (mAdapter.getItemCount() <= 0) {
                    MessageHandlerUtil.handlerMessage(GroupMineListActivity.this, loaddingPageView, code, msg);
                } else {
                    MessageHandlerUtil.handlerMessage(GroupMineListActivity.this, null, code, msg);
                }
            }
        });
    }
}
