/*
 * Shows the second-level categories of one top-level category in a three-column grid, with title
 * rows spanning the full width. The top-level id arrives through setStairId, which may be called
 * before or after the view exists. The id is stored, and the request through GoodsNetService
 * starts once isInflatered is true: either from setStairId itself or from onViewCreated replaying
 * the stored id.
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
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.SecondCategory;
import com.melratix.shopping.net.listener.ClassificationSecondCategoryListener;
import com.melratix.shopping.ui.adapter.ClassifRightAdapter;
import com.melratix.shopping.ui.view.ClassificationDecoration;
import com.melratix.ui.view.LoaddingPageView;

import java.util.List;

/**
 * 分类详情页,商品
 */

public class ClassificationDetailFragment extends Fragment {

    private static final String TAG = "ClassificationSecond";
    private RecyclerView mRecyclerViewone;
    /**
     * Set in onViewCreated; until then setStairId only records the id.
     */
    private boolean isInflatered = false;//是否已经布置
    private ClassifRightAdapter mAdapter;
    private LoaddingPageView loaddingView;
    /**
     * -1 means no id yet, so the replay in onViewCreated fetches nothing when no id was set.
     */
    private int stairId = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerViewone = (RecyclerView) view.findViewById(R.id.rcl_recycler);
        loaddingView = (LoaddingPageView) view.findViewById(R.id.load_page_view2);
        // Set before init and the replay below so that setStairId fetches at once.
        isInflatered = true;
        init();
        setStairId(stairId);
    }

    public void setStairId(int stairId) {
        // Ids of zero or below are ignored and leave the stored id unchanged.
        if (stairId > 0) {
            this.stairId = stairId;
            if (isInflatered) {
                // Every accepted call after the view exists issues a new request, even for the
                // same id.
                getSecongCategory(stairId);
            }
        }

    }

    private void init() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new ClassifRightAdapter(getActivity(), null);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                // Title rows span all 3 columns as a full-width row; any other type takes one
                // column of the three.
                return itemViewType == ClassifRightAdapter.ITEM_TYPE_TITLE ? 3 : 1;
            }
        });

        mRecyclerViewone.setLayoutManager(gridLayoutManager);
        mRecyclerViewone.addItemDecoration(new ClassificationDecoration(10));
        mRecyclerViewone.setAdapter(mAdapter);
    }

    private void getSecongCategory(int stairId) {
        // Falls back to a view with id load_page_view in this fragment's root if load_page_view2
        // was not found in onViewCreated.
        if(loaddingView == null) {
            loaddingView = (LoaddingPageView) getView().findViewById(R.id.load_page_view);
        }
        loaddingView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        GoodsNetService.getInstance(getActivity()).getSecondCategory(new ClassificationSecondCategoryListener() {
            @Override
            public void onSuccess(List<SecondCategory> secondCategories) {
                // Success shows the done state and replaces the adapter's data with the result.
                loaddingView.setLoadingState(LoaddingPageView.STATE_DONE);
                mAdapter.resetData(secondCategories);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Whatever the result code, the view shows the load-error state.
                switch (resultCode) {
                    case 3000:
                        loaddingView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                        break;
                    default:
                        loaddingView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                        break;
                }
                // The callback can arrive after the fragment has left its activity, so the toast
                // needs a non-null activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, stairId);
    }

}
