/*
 * Lists promotions in a vertical list, fetching one page per request and appending each reply to
 * the adapter. init sends the first request and wires both the pull-up footer and the reload
 * button to getActivitys, which reads and advances the shared page counter. While the list is
 * empty, progress and results appear on the full-page LoaddingPageView. Once items exist, a
 * loading dialog and toasts are used instead.
 */
package com.melratix.shopping.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.net.listener.GetActivitysListener;
import com.melratix.shopping.ui.adapter.ActivityListAdapter;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;

import java.util.List;

public class ActivityListActivity extends BaseActivity {
	private static final String TAG = "ActivityListActivity";

	private PullToRefreshRecyclerView pullToRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private LoaddingPageView loaddingPageView;
    private ActivityListAdapter mAdapter;
	private LoadingDialog loadingDialog;

	/**
	 * The next page to request starts at 1 and goes up by one after every non-null reply; nothing
	 * resets it.
	 */
	private int page = 1;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_activity_list;
    }

    @Override
    public void bindViews() {
		super.bindViews();
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_recycler);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.ladd_page_view);
		mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
    }

    @Override
    public void init() {
        super.init();
		// The dialog and adapter must exist before the first getActivitys call, which reads the
		// adapter's item count and whose reply handlers dismiss the dialog.
		loadingDialog = new LoadingDialog(this);
		initRecyclerView();

		getActivitys();
		pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);  //只能上拉刷新
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				//上拉加载
				getActivitys();
			}
		});

		loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
			@Override
			public void onClickReload() {
				getActivitys();
			}
		});
    }

    public void initRecyclerView() {
        mAdapter = new ActivityListAdapter(this,null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, getResources().getColor(R.color.default_page_color2),10));
        mRecyclerView.setAdapter(mAdapter);
    }
	/**
	 * 获取促销活动
	 */
	private void getActivitys() {
    	// With items shown a modal dialog covers the request; with an empty list the full-page
    	// loading state is used.
    	if(mAdapter.getItemCount() > 0) {
			loadingDialog.show();
		}else {
    		loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
		}

        GoodsNetService.getInstance(this).getActivitys(page, new GetActivitysListener() {
			@Override
			public void onSuccess(List<ActivityResult> activities) {
				pullToRefreshRecyclerView.onRefreshComplete();
				loadingDialog.dismiss();
				LogUtil.d(TAG,"activities" + activities);
				// A null reply means no more data: a toast if items exist, the empty page
				// otherwise. A non-null list, even an empty one, is appended and still advances
				// page.
				if(activities == null) {
					if(mAdapter.getItemCount() > 0) {
						showToast("暂无更多数据");
					}else {
						loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
					}

				}else {
					loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
					mAdapter.addData(activities);
					page++;

				}
			}

			@Override
			public void onFail(int resultCode, String desc) {
				// The footer and the dialog are closed on every failure, so neither stays open
				// after the request ends.
				pullToRefreshRecyclerView.onRefreshComplete();
				loadingDialog.dismiss();
				// With items already listed, a toast reports the failure. Otherwise result code
				// 3000 shows loading state 2, and every other failure shows state 1.
				if(mAdapter.getItemCount() > 0) {
					showToast("加载失败");
					return;
				}
				switch (resultCode) {
					case 3000:
					loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
					break;
					default:
					loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
					break;

				}
			}
		});
	}
}
