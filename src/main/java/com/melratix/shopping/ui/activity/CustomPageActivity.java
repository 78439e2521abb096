/*
 * Shows a page whose layout is downloaded from the server, with an optional horizontal nav bar
 * that switches between fragments of one type. init reads the page id and title from the launching
 * intent and registers the nav click listener. It then calls loadPageData, whose success callback
 * fills the bar and shows position 0 through selectFragment. selectFragment keeps one
 * CustomViewFragment per bar position, tagged by that position, and hides the previous one. init
 * uses titleBar and mHorizonNavBar, so bindViews must have set them first.
 */
package com.melratix.shopping.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.net.LayoutNetNetService;
import com.melratix.customview.view.CustomPageData;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.fragment.CustomViewFragment;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.WinPopUtils;
import com.melratix.ui.view.HorizontalScrollViewBar;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

/**
 * 通过服务器下载的布局 管理fragment的展示
 */
public class CustomPageActivity extends BaseActivity {
    public static final String TITLE_KEY = "title";
    public static final String DATA_ID_KEY = "ID";
    /**
     * Default for pageLayoutId; it stays in place only when the intent carries no extras at all.
     */
    public static final int PAGE_INVALID_ID = -1;
    private static final String TAG = "CustomPageActivity";
    LoaddingPageView loaddingPageView;
    private TitleBar titleBar;
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_custom_page;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        LogUtil.d(TAG, "bindViews==========");
        titleBar = (TitleBar) findViewById(R.id.tb_bar);
        mHorizonNavBar = (HorizontalScrollViewBar)findViewById(R.id.nav_bar);
        flFrame = (FrameLayout)findViewById(R.id.fl_frame);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.load_page_view);

        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                loadPageData();
            }
        });
    }

    /**
     * Set only when the server returns a non-empty nav list; the bar click listener indexes into
     * it by the tapped position.
     */
    List<CustomPageData.NavBarsBean> mNavBarBeanList;
    private HorizontalScrollViewBar mHorizonNavBar;
    private FrameLayout flFrame;
    private FragmentManager mFragmentManager;
    private CustomViewFragment mCurrFragment;
    private CustomPageData mCustomPageData;
    /**
     * Page id sent to the layout service, the popup check and, as a string value, to current-page
     * nav entries.
     */
    int pageLayoutId = PAGE_INVALID_ID;
    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Bundle.getInt returns 0, not PAGE_INVALID_ID, when the extras exist but lack
            // DATA_ID_KEY.
            pageLayoutId = extras.getInt(DATA_ID_KEY);
            titleBar.setTitle(extras.getString(TITLE_KEY));
        }

        mFragmentManager = getFragmentManager();
        mHorizonNavBar.setOnItemClickListener(new HorizontalScrollViewBar.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                CustomPageData.NavBarsBean navBarsBean = mNavBarBeanList.get(pos);
                // Current-page entries reuse the already downloaded layout attributes; any other
                // type, or a tap before data has arrived, passes null attributes.
                if (navBarsBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE && mCustomPageData != null) {
                    //类型为0时，传入当前页面的id
                    navBarsBean.setValue(String.valueOf(pageLayoutId));
                    selectFragment(pos, navBarsBean,mCustomPageData.getPageData());
                } else {
                    selectFragment(pos, navBarsBean, null);
                }
            }
        });
        loadPageData();

        // The popup check for this page runs after a one second delay, independent of whether the
        // layout request has finished.
        new DelayedAsyncTask(1000){
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                checkPopDialog();
            }
        }.execute();
    }

    private void checkPopDialog() {
        WinPopUtils winPopUtil = new WinPopUtils(this, WinPopUtils.PAGE_TYPE_CUSTOM_PAGE, pageLayoutId);
        winPopUtil.checkPopDialog();
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        // Each load, including a retry from the reload button, first puts the loading view into
        // its loading state.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        LayoutNetNetService layoutNetNetService = new LayoutNetNetService(this);
        layoutNetNetService.getPageLayout(pageLayoutId, new GetLayoutListener() {
            @Override
            public void onSuccess(boolean isUpdated, CustomPageData pageData) {
                // Assigned before the null check, so an empty response also clears any earlier
                // page data used by the nav click listener.
                mCustomPageData = pageData;
                if (pageData == null){
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY,"暂无数据");
                    return ;
                }

                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);

                List<CustomPageData.NavBarsBean> navBars = pageData.getNavBars();
                CustomPageData.NavBarsBean navBarBean;
                if (navBars != null && !navBars.isEmpty()) {
                    //初始化底部Bar
                    mNavBarBeanList = navBars;
                    // One bar title is appended per nav entry, in list order, so bar positions
                    // match list indexes.
                    for (CustomPageData.NavBarsBean navBean : navBars) {
                        mHorizonNavBar.addTextViewTitle(navBean.getBarText(), CustomPageActivity.this);
                    }
                    navBarBean = mNavBarBeanList.get(0);
                } else {
                    //如果没有底部导航，默认展示0
                    mHorizonNavBar.setVisibility(View.GONE);
                    // Without nav entries, a synthetic current-page entry stands in, so the single
                    // fragment shows this page's own layout.
                    navBarBean = new CustomPageData.NavBarsBean();
                    navBarBean.setType(CustomPageData.NavBarsBean.TYPE_CURR_PAGE);
                }

                if (navBarBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
                    //类型为0时，传入当前页面的id
                    navBarBean.setValue(String.valueOf(pageLayoutId));
                }
                // The first entry, or the synthetic one, is always shown at position 0, tag "0".
                selectFragment(0, navBarBean, pageData.getPageData());
            }

            @Override
            public void onFail(int responseCode, String desc) {
                ToastUtils.show(CustomPageActivity.this, desc);
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR,"页面出错啦");
            }
        });
    }
    /**
     * 选择对应的fragment, 并且展示出来
     * 每次fragment,类型都相同，只是数据不同。
     *
     * @param position
     * @param navBarBean
     * @param customViewAttrs
     */
    private void selectFragment(int position, CustomPageData.NavBarsBean navBarBean,
                                List<CustomViewAttr> customViewAttrs) {
        // The tag is the bar position, so tapping position 2 looks up the fragment tagged "2" and
        // reuses it if one exists.
        String fragmentTag = String.valueOf(position);
        CustomViewFragment fragmentByTag = (CustomViewFragment) mFragmentManager.findFragmentByTag(fragmentTag);
        // Tapping the position that is already current does nothing.
        if (mCurrFragment == null || fragmentByTag != mCurrFragment) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mCurrFragment != null) {
                // Hiding rather than removing keeps earlier fragments and their state alive for
                // later taps.
                transaction.hide(mCurrFragment);
            }

            if (fragmentByTag == null) {
                fragmentByTag = new CustomViewFragment();
                transaction.add(R.id.fl_frame, fragmentByTag, fragmentTag);
                // initData runs only when the fragment is first created; a reused fragment keeps
                // its first data and ignores the bean and attributes passed on later calls.
                fragmentByTag.initData(navBarBean, customViewAttrs,true);
            }
            mCurrFragment = fragmentByTag;
            transaction.show(mCurrFragment);
            transaction.commit();
        }
    }
}
