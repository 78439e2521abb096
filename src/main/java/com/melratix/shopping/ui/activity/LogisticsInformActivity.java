/*
 * Sets up a pull-to-refresh list with a vertical item decoration and LogisticsInformAdapter, then
 * puts the loading page view into its empty-data state. Nothing here loads data or changes that
 * state afterwards.
 */
package com.melratix.shopping.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.adapter.LogisticsInformAdapter;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;

public class LogisticsInformActivity extends BaseActivity {

    @BindView(R.id.pull_recycler)
    PullToRefreshRecyclerView pullRecycler;
    private RecyclerView recyclerView;
    private LogisticsInformAdapter mAdapter;
    @BindView(R.id.load_page_view)
    LoaddingPageView loadPageView;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_logistics_inform;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
        // The inner RecyclerView is taken from the pull-to-refresh wrapper right after binding,
        // and init configures this inner view, not the wrapper.
        recyclerView = pullRecycler.getRefreshableView();
    }

    @Override
    public void init() {
        super.init();
        mAdapter = new LogisticsInformAdapter(this);
        recyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // With no request made, the page stays in its empty-data state on top of the empty list.
        loadPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
    }
}
