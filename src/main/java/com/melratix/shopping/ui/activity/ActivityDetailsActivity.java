/*
 * Shows the goods of one promotion in a two-column grid and pages more in when the user pulls up
 * from the bottom. init reads the promotion id and type from the launching intent's extras, and it
 * wires the reload button and the pull listener. onResume goes back to page 1 and asks for a fresh
 * list. Every request goes through getActivityGoodsList, which records the page and load mode it
 * was sent with. A reply either replaces the adapter's data (reset) or is appended to it (add),
 * and only a reply with goods advances mCurrPage.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.ActivityDetails;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.listener.GetActivityDetailsListener;
import com.melratix.shopping.ui.adapter.ActivityListDetailsAdapter;
import com.melratix.shopping.ui.view.ActivityDetailsDecoration;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsActivity extends BaseActivity {

	private static final String TAG = "ActivityDetailsActivity";

	/**
	 * 活动类型
	 */
	public static final String DATA_TYPE_KEY = "activityTypeId";
 	/**
	 * 活动 ID
	 */
	public static final String DATA_ID_KEY = "activityId";

	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	private RecyclerView mRecyclerView;
	private ActivityListDetailsAdapter mAdapter;
	//下一次要加载的页码
	private int mCurrPage = 1;

    @BindView(R.id.load_page_view)
	LoaddingPageView loadPageView;
	private LoaddingPageView loaddingPageView;
	private int mActivityId;
	private int mActivityTypeId;
    private RelativeLayout rlDexgShopcar;
	ArrayList<PostGoodsBean> orderBean;//订单集合

	private RelativeLayout rl_title_bar;
	private TextView tvTilte;
 	private ImageView mIvBackBtn;
	//加载数据标示
	private int loadGoodsType = LOAD_GOODS_TYPE_RESET;
	/**
	 * In ADD mode a reply is appended to the adapter and an empty reply is reported with a toast.
	 * In RESET mode a reply replaces the adapter's data and an empty reply shows the empty page.
	 */
	private static final int LOAD_GOODS_TYPE_ADD = 1;
	private static final int LOAD_GOODS_TYPE_RESET = 2;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_activity_details;
    }

    @Override
    public void bindViews() {
		mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_recycler);
		// mRecyclerView is the inner list wrapped by the pull-to-refresh container, and
		// initRecyclerView uses it to attach the adapter and grid layout.
		mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
		loaddingPageView = (LoaddingPageView) findViewById(R.id.load_page_view);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		tvTilte = (TextView) findViewById(R.id.tv_title);
		mIvBackBtn = (ImageView) findViewById(R.id.iv_back_btn);
		orderBean = new ArrayList<PostGoodsBean>();
		mIvBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityDetailsActivity.this.finish();
			}
		});
    }

    @Override
    public void init() {
		super.init();
        ButterKnife.bind(this);

 		initRecyclerView();
		// Without extras both ids keep their default of 0 and the error page is shown; the request
		// from onResume still follows.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mActivityId = bundle.getInt(DATA_ID_KEY);
			mActivityTypeId = bundle.getInt(DATA_TYPE_KEY);
		} else {
			loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
		}


		loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
			@Override
			public void onClickReload() {
 				// Reload asks again in reset mode for the page in mCurrPage, so a successful reply
 				// replaces whatever the adapter holds.
 				loadGoodsType = LOAD_GOODS_TYPE_RESET;
				getActivityGoodsList();
			}
		});
 		mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);  //只能上拉刷新
		mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Pull-up switches to add mode, so the reply for mCurrPage is appended instead of
				// replacing the grid.
				loadGoodsType = LOAD_GOODS_TYPE_ADD;
				getActivityGoodsList();
			}
		});
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground restarts from page 1 in reset mode, so the grid is rebuilt
		// and not appended to.
		mCurrPage = 1;
		loadGoodsType = LOAD_GOODS_TYPE_RESET;
		getActivityGoodsList();
	}

	public void initRecyclerView() {
		// The adapter starts with null data and is filled only through resetData and addData from
		// the replies.
		mAdapter = new ActivityListDetailsAdapter(this, null);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addItemDecoration(new ActivityDetailsDecoration(this));
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Position 0 spans both columns and every later item takes one. For example, with
				// 5 items, item 0 fills the first row, then items 1-2 and 3-4 share the next two
				// rows.
				if (position == 0) {
					return 2;
				} else {
					return 1;
				}
			}
		});
		mRecyclerView.setLayoutManager(gridLayoutManager);

	}



	/**
	 * 加载促销活动商品列表
	 */
	private void getActivityGoodsList() {
		// The full-page loading state is shown only while the grid is empty; paging with items
		// already shown relies on the pull footer.
		if (mAdapter.getItemCount() <= 0) {
			loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
		}
		// The page and mode are captured at send time so the reply can be compared with the fields
		// as they stand when it arrives. For example, a pull-up sent for page 3 whose reply lands
		// after onResume reset mCurrPage to 1 is dropped.
		final int requestPage = mCurrPage;
		final int requestType = loadGoodsType;
		GoodsNetService.getInstance(this).getActivitysGoodsList(mCurrPage, mActivityId, mActivityTypeId, new GetActivityDetailsListener() {

			@Override
			public void onSuccess(ActivityDetails activitie) {
				// The footer is closed before the staleness check, so even a dropped reply ends
				// the refresh animation.
				mPullToRefreshRecyclerView.onRefreshComplete();
				// A reply to a request made before a later reload started is no longer current.
				if (requestPage != mCurrPage || requestType != loadGoodsType) {
					return;
				}
				// A null reply counts as no data. In add mode only a toast appears and the grid
				// keeps its items; in reset mode the empty page is shown.
				if (activitie == null) {
					if (loadGoodsType == LOAD_GOODS_TYPE_ADD) {
						ToastUtils.show(ActivityDetailsActivity.this, "没有更多数据");
					} else {
						loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
					}
				} else {
					tvTilte.setText(activitie.getPromotion_name());
					List<ActivityDetails.Goods> goodsList = activitie.getGoods();
					if (loadGoodsType == LOAD_GOODS_TYPE_ADD) {
						if (goodsList == null || goodsList.isEmpty()) {
							ToastUtils.show(ActivityDetailsActivity.this, "没有更多数据");
						} else {
							// The page advances only when goods arrived; an empty page leaves
							// mCurrPage unchanged, so the next pull-up asks for the same page
							// again.
							mCurrPage++;
							mAdapter.addData(activitie);
						}
					} else {
						if (goodsList == null || goodsList.isEmpty()) {
							loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
						} else {
							loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
							// After a reset the next request targets the page after the one just
							// loaded, and the adapter content is replaced by this page alone.
							mCurrPage++;
							mAdapter.resetData(activitie);
						}
					}
				}
			}

			@Override
			public void onFail(int resultCode, String desc) {
				// With items on screen the failure goes to handlerError and the grid is kept; with
				// an empty grid the error page and its reload button are shown.
				if (mAdapter.getItemCount() > 0) {
					mPullToRefreshRecyclerView.onRefreshComplete();
					handlerError(null,resultCode,desc);
				} else {
					loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
