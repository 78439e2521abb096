/*
 * Shows a two-column list of stories that loads more as the user pulls up, fetched page by page
 * from ListenerStoryService. onViewCreated sets up the views and sends the first request. Later
 * requests come from a pull-up gesture or the overlay's reload button, and every request goes
 * through getListenerStory using the shared currPage. Each result is appended to the adapter, and
 * the LoaddingPageView overlay shows loading, empty and error states until the list holds items.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.R;
import com.melratix.shopping.net.ListenerStoryService;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.net.listener.GetStoryListListener;
import com.melratix.shopping.ui.adapter.FindStoryAdapter;
import com.melratix.shopping.ui.view.StoryMusicDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

public class FindStoryFragment extends Fragment {
    private static final String TAG = "FindStoryFragment";

    private LoaddingPageView loaddingPageView;
    /**
     * Page number sent with the next request. It starts at 1 and advances only after a non-null
     * result is appended, so a failed or null fetch asks for the same page again.
     */
    private int currPage = 1;

    private ListenerStoryService mListenerStoryService;

    FindStoryAdapter mAdapter;

    RecyclerView mFindStoryRecyclerView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_story, null);
        view.setBackgroundColor(0xffe0e0e0);
        return view;
    }

    private void getListenerStory() {
        // The spinner is shown only while the overlay is still visible, so pull-up fetches after
        // the first page leave the overlay hidden.
        if (loaddingPageView.getVisibility() == View.VISIBLE)
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        mListenerStoryService.getStoryList(new GetStoryListListener() {
            @Override
            public void onSuccess(List<StoryList> storyList) {
                LogUtil.i(TAG,"storyList="+storyList);

                // Hides the overlay first. The empty-list branch below replaces this with the
                // empty state.
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);

                if (mAdapter.getItemCount() > 0) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                    // Only null counts as no more data. A non-null empty list still advances
                    // currPage.
                    if (storyList == null) {
                        ToastUtils.show(getActivity(), "没有更多数据");
                    } else {
                        // For example, with currPage 2, a result of six stories is appended and
                        // currPage becomes 3.
                        currPage++;
                        mAdapter.addData(1, storyList);
                    }
                } else {
                    if (storyList == null) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    } else {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);

                        pullToRefreshRecyclerView.onRefreshComplete();
                        currPage++;
                        mAdapter.addData(1, storyList);
                    }
                }

            }

            @Override
            public void onFail(int resultCode, String msg) {
                // When items are already shown, the error is reported without the overlay so the
                // list stays visible. Otherwise the overlay is passed in to display the failure.
                if (mAdapter.getItemCount() > 0) {
                    pullToRefreshRecyclerView.onRefreshComplete();
                    MessageHandlerUtil.handlerMessage(getActivity(), null, resultCode, msg);
                } else {
                    MessageHandlerUtil.handlerMessage(getActivity(), loaddingPageView, resultCode, msg);
                }
            }
        }, currPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListenerStoryService = ListenerStoryService.getInstance(getActivity());
        mAdapter = new FindStoryAdapter(getActivity(),null);

        // The root must be a ViewGroup whose child 0 is the PullToRefreshRecyclerView and whose
        // child 1 is the LoaddingPageView. These casts fail if the layout changes that order.
        ViewGroup vg = (ViewGroup) view;
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) vg.getChildAt(0);
        mFindStoryRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mFindStoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mFindStoryRecyclerView.addItemDecoration(new StoryMusicDecoration());
        mFindStoryRecyclerView.setAdapter(mAdapter);

        // Loading happens only when the user pulls past the end, so the pull-down handler is
        // empty.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getListenerStory();
            }
        });

        loaddingPageView = (LoaddingPageView) vg.getChildAt(1);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getListenerStory();
            }
        });
        // The first fetch runs only after the service, adapter and both views are assigned,
        // because the callbacks use all of them.
        getListenerStory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAdapter.unregisterEventBus();
    }
}
