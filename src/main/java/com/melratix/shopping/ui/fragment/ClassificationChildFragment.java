/*
 * Presents top-level categories in a left-hand list and, for the selected one, a
 * ClassificationDetailFragment in the right-hand frame. The category list is loaded through
 * GoodsNetService; on success the first entry is selected automatically, and clicks select the
 * others. Each category gets its own detail fragment, kept in the child fragment manager with its
 * id as tag. Switching hides the current fragment and shows or creates the target rather than
 * reloading it. The reload button of LoaddingPageView repeats the category request.
 */
package com.melratix.shopping.ui.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.Ification;
import com.melratix.shopping.net.listener.ClassificationCategoryListener;
import com.melratix.shopping.ui.adapter.ClassifyLeftAdapter;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;

import java.util.List;

public class ClassificationChildFragment extends Fragment {

    private static final String TAG = "ClassificationChildFragment";
    /**
     * Points at the detail fragment now shown; it is compared by identity with the tag lookup to
     * skip reselecting it.
     */
    private ClassificationDetailFragment currFragment; //记录当前的二级碎片
    private ClassifyLeftAdapter mClassifyListAdapter;
    private FragmentManager mFragmentManager; //子碎片管理器

    private LoaddingPageView loaddingPageView;
    private RecyclerView mRecyclerView;

    private Context mContext;
    private GoodsNetService mGoodsNetService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classificationchild, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        mGoodsNetService = GoodsNetService.getInstance(mContext);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcl_recycler_child);
        loaddingPageView = (LoaddingPageView) view.findViewById(R.id.load_page_view);
        // Reload reruns the whole request, which resets the adapter and selects the first category
        // again.
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getClassifyList();
            }
        });
        init();
    }

    /**
     * getChildFragmentManager on the platform Fragment needs API 17, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void init() {
        // Must be assigned before getClassifyList, because a successful load calls
        // selectClassifaction, which uses this manager.
        mFragmentManager = getChildFragmentManager();

        initRecyclerView();
        getClassifyList();
    }

    private void initRecyclerView() {
        mClassifyListAdapter = new ClassifyLeftAdapter(mContext, null);
        mClassifyListAdapter.setOnItemClickListener(new ClassifyLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, so the item is read back from it rather
                // than from a separate list.
                Ification ification = mClassifyListAdapter.getItem(position);
                selectClassifaction(ification);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mClassifyListAdapter);
    }


    /**
     * 获取一级目录
     */
    private void getClassifyList() {
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        mGoodsNetService.getClassification(new ClassificationCategoryListener() {
            @Override
            public void onSuccess(List<Ification> ificationsList) {

                if (ificationsList == null || ificationsList.isEmpty()) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    return;
                }
                LogUtil.d(TAG, "ificationsList=" + ificationsList);
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                // The adapter is reset before selecting, because getItem(0) reads from its new
                // data.
                mClassifyListAdapter.resetData(ificationsList);
                //选中第一分类
                selectClassifaction(mClassifyListAdapter.getItem(0));
            }

            @Override
            public void onFail(int resultCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Result code 3000 shows the not-connected state and every other code shows the
                // load-error state; the message toast appears in both cases.
                switch (resultCode) {
                    case 3000:
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
                        break;
                    default:
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                        break;
                }
            }
        }, 0);
    }

    /**
     * 选择对应的分类
     */
    private void selectClassifaction(Ification ification) {
        // Tags are the category id as a string, so each id maps to at most one detail fragment in
        // this manager.
        Fragment fragmentByTag = mFragmentManager.findFragmentByTag(String.valueOf(ification.getId()));

        FragmentTransaction fragmentTransaction;
        // Selecting the category already shown does nothing, for example the first category again
        // after a reload.
        if (currFragment != null && currFragment == fragmentByTag)
            return;

        fragmentTransaction = mFragmentManager.beginTransaction();
        if (currFragment != null)
            fragmentTransaction.hide(currFragment);
        if (fragmentByTag == null) {
            fragmentByTag = new ClassificationDetailFragment();
            // The id is passed after add but before commit, while the new fragment has no view
            // yet, so setStairId only stores it and the detail fragment starts its request from
            // onViewCreated. For example, first selecting id 5 adds a fragment tagged "5" with
            // stairId 5; selecting 5 again later finds it by tag and just shows it.
            fragmentTransaction.add(R.id.fl_frame_right, fragmentByTag, String.valueOf(ification.getId()));
            ((ClassificationDetailFragment)fragmentByTag).setStairId(ification.getId());
        }
        currFragment = (ClassificationDetailFragment) fragmentByTag;
        fragmentTransaction.show(currFragment);
        fragmentTransaction.commit();
    }
}
