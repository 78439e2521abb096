/*
 * Shows one of three group-buying lists, chosen by the fragmentTag argument: open activities,
 * groupons to join, or the user's own groups. Each tab creates its adapter and sends its first
 * fetch when the view is set up. Later pages load through loadData on a pull-up gesture or a
 * reload click, and all fetches share the page counter. Results fill the adapter or drive the
 * LoaddingPageView overlay's loading, empty and error states. The mine tab needs a logged-in user,
 * fetches again from page 1 on resume and on a GrouponFragment event from the default EventBus,
 * and retries after the login screen returns.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.MarketingService;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.net.bean.OpenActivityBean;
import com.melratix.shopping.net.bean.ParticipateGroupon;
import com.melratix.shopping.net.listener.GetGouponActivityListListener;
import com.melratix.shopping.net.listener.GetMyGroupListener;
import com.melratix.shopping.net.listener.GetOpenActivityListener;
import com.melratix.shopping.ui.activity.GrouponActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.adapter.GrouponMineAdapter;
import com.melratix.shopping.ui.adapter.GrouponOpenAdapter;
import com.melratix.shopping.ui.adapter.GrouponPartAdapter;
import com.melratix.shopping.ui.view.RecycerViewItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GrouponFragment extends Fragment{
    private static final String TAG = "GrouponFragment";

    /**
     * Values expected in the fragmentTag argument. Any other value leaves the fragment without an
     * adapter.
     */
    public static final String FRAGMENT_TAG_OPEN = "open";
    public static final String FRAGMENT_TAG_PART = "part";
    public static final String FRAGMENT_TAG_MINE = "mine";

    private Context mContext;
    private String mFragmentTag;
    /**
     * The concrete type depends on the tab. The casts in the fetch callbacks rely on this adapter
     * matching mFragmentTag.
     */
    private RecyclerView.Adapter mAdapter;

    private LoaddingPageView loaddingPageView;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Next page to request, shared by all three fetches. It starts at 1, is reset to 1 by reload,
     * resume and the event, and advances only after a non-empty result is added.
     */
    int page =1;

    /** True while the mine tab's first fetch from view setup still stands in for the next resume. */
    private boolean mMineFetchedOnSetup;

    /**
     * Dispatches to the current tab's fetch. The mine tab passes false, so an empty result shows
     * the plain empty state or a no-more-data toast instead of the empty state with the open-tab
     * button.
     */
    private void loadData(){
        if(FRAGMENT_TAG_OPEN.equals(mFragmentTag)){
            getOpenActivityData();
        } else if(FRAGMENT_TAG_PART.equals(mFragmentTag)) {
            getPartGrouponData();
        } else if(FRAGMENT_TAG_MINE.equals(mFragmentTag)){
            myGroupList(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before onViewCreated because the choice of adapter depends on it. Without
        // arguments, mFragmentTag stays null and no list is shown.
        Bundle args = getArguments();
        if (args != null) {
            mFragmentTag = args.getString("fragmentTag");
        }
        // Registered here and released in onDestroy, so the subscription covers the fragment's
        // whole life, not only the life of its view.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goupon, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_view);
        loaddingPageView = (LoaddingPageView) view.findViewById(R.id.loaddingPageView);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // When logged in, restarts the current tab from page 1. When logged out, opens the
                // login screen with request code 10000, which onActivityResult handles.
                if (BSZXApplication.getUserInfo() != null) {
                    page = 1;
                    loadData();
                } else {
                    ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
                }
            }
        });

        // Loading happens only when the user pulls past the end; the pull-down handler does
        // nothing.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }
        });
        bindViews();
        initRecyclerView();
    }

    private void bindViews() {
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycerViewItemDecoration(mContext, 1));

        if (initAdapter()){
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Creates the tab's adapter with no data and starts its first fetch at page 1. Returns false
     * for an unknown tag, so no adapter is attached.
     */
    private boolean initAdapter() {
        if (FRAGMENT_TAG_OPEN.equals(mFragmentTag)){
            mAdapter = new GrouponOpenAdapter(mContext, null, null);
            getOpenActivityData();
        } else if (FRAGMENT_TAG_PART.equals(mFragmentTag)){
            mAdapter = new GrouponPartAdapter(mContext, null, null);
            getPartGrouponData();
        } else if (FRAGMENT_TAG_MINE.equals(mFragmentTag)){
            mAdapter = new GrouponMineAdapter(mContext, null);
            // Set before the fetch so the onResume that follows view setup skips a second fetch of
            // page 1.
            mMineFetchedOnSetup = true;
            myGroupList(true);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses the open list's countdown while the fragment is hidden and restarts it when
        // shown. The other tabs are not touched.
        if(hidden){
            if (mAdapter instanceof GrouponOpenAdapter) {
                GrouponOpenAdapter grouponOpenAdapter = (GrouponOpenAdapter) mAdapter;
                grouponOpenAdapter.stopCountDownTime();
            }
        } else {
            if (mAdapter instanceof GrouponOpenAdapter) {
                GrouponOpenAdapter grouponOpenAdapter = (GrouponOpenAdapter) mAdapter;
                grouponOpenAdapter.startCountDownTime();
            }

        }
    }

    /**
     * Runs when a GrouponFragment object is posted to the default EventBus. Only the mine tab
     * reacts, by clearing its list and fetching page 1 again.
     */
    @Subscribe
    public void onEventMainThread(GrouponFragment updateShopcar) {
        if (FRAGMENT_TAG_MINE.equals(mFragmentTag)){
            page = 1;
            ((GrouponMineAdapter)mAdapter).resetData();
            myGroupList(true);
        }
        LogUtil.d(TAG, "onEventMainThread");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the mine tab resets page, clears its list and fetches again, unless view setup has
        // just fetched page 1.
        if (FRAGMENT_TAG_MINE.equals(mFragmentTag)){
            // The flag is consumed on the first resume after setup. Any later resume, such as
            // returning from another screen, clears the list and fetches page 1 again.
            if (mMineFetchedOnSetup) {
                mMineFetchedOnSetup = false;
                return;
            }
            page = 1;
            ((GrouponMineAdapter)mAdapter).resetData();
            myGroupList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the open list's countdown before the fragment goes away. The unregister below
        // pairs with the register in onCreate.
        if (mAdapter instanceof GrouponOpenAdapter) {
            GrouponOpenAdapter grouponOpenAdapter = (GrouponOpenAdapter) mAdapter;
            grouponOpenAdapter.stopCountDownTime();
        }
        EventBus.getDefault().unregister(this);
    }

    private void getPartGrouponData() {
        // The overlay spinner appears only over an empty list. When items are shown, the pull-up
        // indicator signals progress instead.
        if (mAdapter.getItemCount() <= 0)
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        MarketingService.getInstance(getActivity()).getParkGrouponActivityList(page, new GetGouponActivityListListener() {
            @Override
            public void onSuccess(List<ParticipateGroupon> participateGroupons) {
                // The pull-up indicator is closed on every outcome before the result is routed.
                pullToRefreshRecyclerView.onRefreshComplete();
                // An empty adapter means this was the first page: an empty result shows the empty
                // state, otherwise page advances, the overlay hides and the items are added. When
                // items are already shown, an empty result means there are no more pages, and page
                // stays the same, so the next pull asks for it again.
                if (mAdapter.getItemCount() <= 0){
                    if (participateGroupons == null || participateGroupons.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        return;
                    }
                    page++;
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    ((GrouponPartAdapter)mAdapter).addData(participateGroupons);
                } else {
                    if (participateGroupons == null || participateGroupons.isEmpty()) {
                        Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    page++;
                    ((GrouponPartAdapter) mAdapter).addData(participateGroupons);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                pullToRefreshRecyclerView.onRefreshComplete();
                // Errors go to the overlay only when the list behind it is empty. Otherwise they
                // are reported without it so the list stays visible.
                if (mAdapter.getItemCount() <= 0) {
                    MessageHandlerUtil.handlerMessage(getActivity(), loaddingPageView, resultCode, msg);
                } else {
                    MessageHandlerUtil.handlerMessage(getActivity(), null, resultCode, msg);
                }
            }
        });
    }

    /**
     * Follows the same flow as getPartGrouponData, for the open-activity list. For example, with
     * page 3 and ten results, the items are appended and page becomes 4.
     */
    private void getOpenActivityData() {
        if (mAdapter.getItemCount() <= 0)
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        MarketingService.getInstance(getActivity()).getOpenActivity(page, new GetOpenActivityListener() {
            @Override
            public void onSuccess(List<OpenActivityBean> result) {
                pullToRefreshRecyclerView.onRefreshComplete();
                if (mAdapter.getItemCount() <= 0) {

                    if (result == null || result.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        return;
                    }
                    page++;
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    ((GrouponOpenAdapter) mAdapter).addData(result);
                } else {
                    if (result == null || result.isEmpty()) {
                        Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    page++;
                    ((GrouponOpenAdapter) mAdapter).addData(result);
                }

            }

            @Override
            public void onFail(int code, String desc) {
                pullToRefreshRecyclerView.onRefreshComplete();
                if (mAdapter.getItemCount() <= 0)
                    MessageHandlerUtil.handlerMessage(getActivity(), loaddingPageView, code, desc);
                else
                    MessageHandlerUtil.handlerMessage(getActivity(), null, code, desc);
            }
        });
    }

    /**
     * Fetches the user's groups for the current page. With clearOldData true, the result is
     * treated as a first page, and an empty result shows the empty state with a button that
     * switches the host activity to the open tab. This method does not clear the adapter itself;
     * onResume and the event handler reset page and the adapter before calling it.
     */
    private void myGroupList(final boolean clearOldData) {
        // Without a logged-in user no request is sent and the overlay shows an error. Its reload
        // button then starts the login screen.
        if (BSZXApplication.getUserInfo() == null) {
            ToastUtils.show(getActivity(), "请先登录");
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            return;
        }

        if (mAdapter.getItemCount() <= 0)
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);

        MarketingService.getInstance(getActivity()).getMyGroupDataListener(page, new GetMyGroupListener() {
            @Override
            public void onSuccess(List<MyGroupData> ificationsList) {
                pullToRefreshRecyclerView.onRefreshComplete();
                if (clearOldData) {
                    if (ificationsList == null || ificationsList.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "您还没有参加任何团购哦");
                        // The button casts the host to GrouponActivity, so this fragment must live
                        // inside that activity.
                        loaddingPageView.setButton("去开团", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((GrouponActivity) getActivity()).selectedFragment(FRAGMENT_TAG_OPEN, false);
                            }
                        });
                        return;
                    }
                    page++;
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    ((GrouponMineAdapter) mAdapter).addData(ificationsList);
                } else if (mAdapter.getItemCount() <= 0) {
                    if (ificationsList == null || ificationsList.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                        return;
                    }
                    page++;
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    ((GrouponMineAdapter) mAdapter).addData(ificationsList);
                } else {
                    if (clearOldData) {
                        ((GrouponMineAdapter) mAdapter).setData(null);
                    }
                    // When items are shown, an empty page ends paging with a toast and leaves page
                    // unchanged.
                    if (ificationsList == null || ificationsList.isEmpty()) {
                        Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    page++;
                    ((GrouponMineAdapter) mAdapter).addData(ificationsList);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                pullToRefreshRecyclerView.onRefreshComplete();
                if (mAdapter.getItemCount() <= 0) {
                    MessageHandlerUtil.handlerMessage(getActivity(), loaddingPageView, resultCode, msg);
                } else {
                    MessageHandlerUtil.handlerMessage(getActivity(), null, resultCode, msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code the reload button uses to start the login screen. Only the
        // mine tab acts on it: it fetches as a first page on success and shows a not-logged-in
        // error otherwise.
        if (requestCode == 10000) {
            if (FRAGMENT_TAG_MINE.equals(mFragmentTag)) {
                if (resultCode == Activity.RESULT_OK) {
                    myGroupList(true);
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "没有登录");
                }
            }
        }
    }
}
