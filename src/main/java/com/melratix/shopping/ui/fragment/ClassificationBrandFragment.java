/*
 * Shows the brand list of the classification page. Once the view exists, it fetches brands through
 * GoodsNetService, sorts them off the main thread with Collections.sort and hands them to
 * BrandAdapter in a vertical RecyclerView. A QuickIndexBar jumps to the first brand whose pinyin
 * starts with the touched letter, using the list kept in mBrandList. LoaddingPageView shows the
 * loading, empty, done or error state of the request.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.Brand;
import com.melratix.shopping.net.listener.GetBrandsListener;
import com.melratix.shopping.ui.adapter.BrandAdapter;
import com.melratix.shopping.ui.view.QuickIndexBar;
import com.melratix.shopping.ui.view.RecycerViewItemDecoration;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 分类页面品牌碎片
 */
public class ClassificationBrandFragment extends Fragment {

    private static final String TAG = "ClassificationBrandFragment";

    LoaddingPageView loopViewPage;

    private Context mContext;

    private GoodsNetService mGoodsNetService;
    private BrandAdapter mAdapter;
    private QuickIndexBar mQuickIndexBar;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until a non-empty result has been sorted and shown; the index bar reads it to map
     * letters to positions.
     */
    private List<Brand> mBrandList; //品牌全部数组

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_classification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity is the context for the adapter, the layout manager and the network
        // service, so everything below needs the fragment to be attached.
        mContext = getActivity();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcl_recycler_brand);
        mQuickIndexBar = (QuickIndexBar) view.findViewById(R.id.qib_bar);
        loopViewPage = (LoaddingPageView) view.findViewById(R.id.loop_view_page_breand);

        mGoodsNetService = GoodsNetService.getInstance(mContext);
        init();
    }

    /**
     * The letter listener is registered before the request starts. Touches that arrive before the
     * list is loaded return early on the null check.
     */
    private void init() {
        initRecyclerView();
        //快速检索接口
        mQuickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                if (mBrandList == null) {
                    return;
                }
                for (int i = 0; i < mBrandList.size(); i++) {
                    // Compares the first character of each brand's pinyin with the letter exactly,
                    // case included. For example, with pinyin "an", "bo", "bu" the letter "b"
                    // scrolls to position 1, the first match; a letter with no match leaves the
                    // list where it is.
                    String firstWord = mBrandList.get(i).getNamePinYin().charAt(0) + "";
                    if (letter.equals(firstWord)) {
                        //滚动到首字母对应的品牌
                        mRecyclerView.scrollToPosition(i);
                        break;
                    }
                }

            }
        });
        getBrands();
    }

    private void initRecyclerView() {
        // The adapter starts with no data; resetData fills it once brands arrive.
        mAdapter = new BrandAdapter(mContext, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new RecycerViewItemDecoration(mContext, 1));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getBrands() {
        loopViewPage.setLoadingState(LoaddingPageView.STATE_LOADDING);
        mGoodsNetService.getBrands(new GetBrandsListener() {

            @Override
            public void onSuccess(final List<Brand> brandList) {
                // A null or empty result shows the empty state and leaves mBrandList unchanged.
                if (brandList == null || brandList.isEmpty()) {
                    loopViewPage.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    return;
                }

                AsyncTask asyncTask = new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        // Brand must be Comparable for this sort. Sorting on the background thread
                        // keeps a long list from blocking the UI.
                        Collections.sort(brandList);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        // onPostExecute runs on the main thread, so view state and adapter are
                        // updated here. mBrandList is set in the same step as the adapter, so
                        // index lookups match the displayed order.
                        loopViewPage.setLoadingState(LoaddingPageView.STATE_DONE);
                        LogUtil.d(TAG, "brandList=" + brandList);

                        Collections.sort(brandList);
                        mBrandList = brandList;
                        mAdapter.resetData(brandList);
                    }
                };
                asyncTask.execute();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "resultCode=" + resultCode + ",msg=" + msg);
                // A failure only logs and shows the error state.
                loopViewPage.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
            }
        });
    }

}
