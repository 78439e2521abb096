/*
 * Shows the goods of one group-buying activity in a pull-to-load list, paged from a marketing
 * service. init reads the activity type, id and optional part-group value from the launching
 * intent, builds the adapter, then calls getGrouponGoodsList. Pulling up at the list end and the
 * loading page's reload button call the same method. Each good response sets the title, appends to
 * the adapter and moves the shared page counter on. The adapter's item count decides whether
 * states and errors fill the whole loading view or only show as toasts, and a title-bar menu opens
 * the help chat for logged-in users.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.MarketingService;
import com.melratix.shopping.net.bean.GrouponGoodsListBean;
import com.melratix.shopping.net.listener.GetGrouponGoodsListListener;
import com.melratix.shopping.ui.adapter.GrouponGoodsListAdapter;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.RecycerViewItemDecoration;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

/**
 * 拼团活动的商品列表可以参加的活动
 */
public class GrouponGoodsListActivity extends BaseActivity {
    private static final String TAG = "OpenGrouponList";

    /*拼团参数：  开团或者参加拼团标识*/
    public static final String GROUPON_TYPE_KEY = "grouponType";
    public static final String GROUPON_ID_KEY = "grouponId";
    /**
     * Read only when the type equals TYPE_PART_GROUPON, and then handed to the adapter.
     */
    public static final String PART_GROUPON_TYPE_KEY = "groupvalue";

    LoaddingPageView loaddingPageView;
    private TitleBar mTbTitleBar;
    private PullToRefreshRecyclerView pullRecyclerView;
    private RecyclerView mRecyclerView;
    private GrouponGoodsListAdapter mAdapter;
    /**
     * -1 means the intent did not supply the value; getGrouponGoodsList will not request while
     * either this or grouponId stays negative.
     */
    private int grouponType = -1;
    private int grouponId = -1;
    private int groupvalue = 0;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_open_groupon_list;
    }

    @Override
    public void bindViews() {
        loaddingPageView = findViewById(R.id.loaddingPageView);
        mTbTitleBar = findViewById(R.id.tb_bar);
        pullRecyclerView = findViewById(R.id.pull_recycler);
        mRecyclerView = pullRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycerViewItemDecoration(this, 1));
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getGrouponGoodsList();
            }
        });


        // Only pulling from the end is enabled, so the pull-down callback stays empty and pull-up
        // works as load-more.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Ends the pull indicator before the request starts; both request callbacks end it
                // again when the response arrives.
                pullRecyclerView.onRefreshComplete();
                getGrouponGoodsList();
            }
        });
    }

    @Override
    public void init() {
        initRecyclerView();
        Bundle extras = getIntent().getExtras();
        LogUtil.d(TAG, "extras=" + extras);
        // With no extras, mAdapter stays null, but grouponId and grouponType keep -1, so
        // getGrouponGoodsList takes its empty-state branch and never reads the adapter.
        if (extras != null) {
            if (extras.containsKey(GROUPON_TYPE_KEY)) {
                grouponType = extras.getInt(GROUPON_TYPE_KEY);
            }
            if (extras.containsKey(GROUPON_ID_KEY)) {
                grouponId = extras.getInt(GROUPON_ID_KEY);
            }
            if (extras.containsKey(PART_GROUPON_TYPE_KEY)) {
                groupvalue = extras.getInt(PART_GROUPON_TYPE_KEY);
            }
            LogUtil.d(TAG, grouponType + "=====" + groupvalue + "=====" + grouponId);
            // The adapter starts with no data; every page is appended later through addData.
            mAdapter = new GrouponGoodsListAdapter(this, null);
            mRecyclerView.setAdapter(mAdapter);
            if (grouponType == GrouponGoodsListBean.TYPE_PART_GROUPON) {
                mAdapter.setPartGrouponType(groupvalue);
            }
        }
        getGrouponGoodsList();
        final MessageShareMenu shareMenu = new MessageShareMenu(this);
        mTbTitleBar.setRightView(shareMenu);
        shareMenu.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {
                // The chat screen needs a logged-in user, so without user info only a toast is
                // shown.
                if (BSZXApplication.getUserInfo() == null) {
                    ToastUtils.show(GrouponGoodsListActivity.this, "您还没有登录！");

                } else {
                    ActivityUtil.openActivity(LabourActivity.class);
                }
            }

            @Override
            public void onClickSharedItem() {
            }
        });
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Next page to request. It starts at 1 and grows only after a response with a non-empty
     * activity list, so a failed or empty response asks for the same page again.
     */
    int page = 1;

    private void getGrouponGoodsList() {
        if (grouponId < 0 || grouponType < 0) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
        } else {

            // The full-page spinner shows only before the first page arrives; later loads use the
            // pull footer.
            if (mAdapter.getItemCount() <= 0) {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
            }
            MarketingService.getInstance(this).getGrouponGoodsList(page, grouponId, grouponType, new GetGrouponGoodsListListener() {

                @Override
                public void onSuccess(GrouponGoodsListBean result) {
                    pullRecyclerView.onRefreshComplete();
                    // A null result shows the empty page on a first load, or a no-more-data toast
                    // once items are already listed.
                    if (result == null) {
                        if (mAdapter.getItemCount() <= 0) {
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        } else {
                            Toast.makeText(getBaseContext(), "没有更多数据", Toast.LENGTH_LONG).show();
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        }
                    } else {
                        //设置数据类型
                        result.setType(grouponType);
                        String title;
                        // The title is cut to ten characters: a 14-character name shows its first
                        // 10, a 6-character name shows in full.
                        if (result.getGr_name().length() > 10) {
                            title = result.getGr_name().substring(0, 10);
                        } else {
                            title = result.getGr_name();
                        }
                        mTbTitleBar.setTitle(title);

                        // First-page case: a non-empty list shows the content and adds the data,
                        // an empty one shows the empty page.
                        if (mAdapter.getItemCount() <= 0) {
                            if (result.getActivity() != null && !result.getActivity().isEmpty()) {
                                page++;
                                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                                mAdapter.addData(result);
                            } else {
                                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                            }
                        } else {
                            pullRecyclerView.onRefreshComplete();
                            if (result.getActivity() != null && !result.getActivity().isEmpty()) {
                                page++;
                                mAdapter.addData(result);
                            } else {
                                Toast.makeText(getBaseContext(), "没有更多数据", Toast.LENGTH_LONG).show();
                            }
                        }

                        Log.d(TAG, "获取开团团购商品列表" + result.toString());
                    }
                }

                @Override
                public void onFail(int code, String desc) {
                    pullRecyclerView.onRefreshComplete();
                    // Errors fill the loading view only while the list is empty; otherwise a null
                    // view is passed so the listed items stay visible.
                    if (mAdapter.getItemCount() <= 0) {
                        MessageHandlerUtil.handlerMessage(getBaseContext(), loaddingPageView, code, desc);
                    } else {
                        MessageHandlerUtil.handlerMessage(getBaseContext(), null, code, desc);
                    }
                    Log.d(TAG, "获取开团团购商品列表" + desc);
                }
            });
        }
    }
}
