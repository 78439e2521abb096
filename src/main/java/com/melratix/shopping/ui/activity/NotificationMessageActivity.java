/*
 * Lists notification messages read from local SQLite storage one page at a time in a
 * pull-to-refresh RecyclerView. bindViews wires the list, the adapter and the pull-up listener.
 * init attaches the adapter and loads the first page through setData, and each pull-up moves page
 * forward by one and runs setData again.
 */
package com.melratix.shopping.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.bean.XinGeBean;
import com.melratix.shopping.ui.adapter.SendMessageAdapter;
import com.melratix.shopping.utils.SQLiteUtils;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

public class NotificationMessageActivity extends BaseActivity {
    @BindView(R.id.pull_recycler)
    PullToRefreshRecyclerView pullRecycler;
    RecyclerView recyclerView;
    SendMessageAdapter adapter;
    /**
     * Page index passed to SQLiteUtils.findAll; it starts at 1 and is only ever incremented.
     */
    int page = 1;

    @Override public int getContentViewLayout() {
        return R.layout.activity_notification_message;
    }

    @Override public void bindViews() {
        ButterKnife.bind(this);
        recyclerView = pullRecycler.getRefreshableView();
        // Only pulling up from the end is enabled, so the empty pull-down callback is not reached.
        pullRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Starts with no data, and its item count decides which branch setData takes.
        adapter = new SendMessageAdapter(this, null);
        pullRecycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page++;
                setData();
            }
        });

    }

    private void setData() {
        // Ends the pull indicator before querying, so it stops even when the page comes back
        // empty.
        pullRecycler.onRefreshComplete();
        List<XinGeBean> list = new SQLiteUtils(this).findAll(page);
        // With items already shown, an empty page only brings a no-more-messages toast. With
        // nothing shown, it reveals the tv_null placeholder instead.
        if (adapter.getItemCount() > 0) {
            if (list != null && !list.isEmpty()) {
                adapter.resetData(list);
            } else {
                ToastUtils.show(NotificationMessageActivity.this, "暂没有更多通知消息！");
            }
            LogUtil.d("XinGeBean", "XinGeBean=====" + list);


        } else {
            if (list != null && !list.isEmpty()) {
                adapter.resetData(list);
                findViewById(R.id.tv_null).setVisibility(View.GONE);

            } else {
                findViewById(R.id.tv_null).setVisibility(View.VISIBLE);

            }
        }
    }

    @Override public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setData();
        LogUtil.d("SQLiteUtils", "SQLiteUtils===" + new SQLiteUtils(NotificationMessageActivity.this).findAll(page));
    }
}
