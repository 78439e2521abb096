/*
 * Combines a horizontal tab bar with a FrameLayout in which each tab's page is a
 * CustomPageFragment. startInflater fetches the page layout through LayoutNetNetService, builds
 * tab titles from the nav bars, then selects the first bar's fragment, or a synthetic current-page
 * bar when there are none. A tab click maps back to its bar and selects that bar's fragment.
 * selectFragment reuses fragments found by a tag built from type and value, hides the one
 * currently shown and shows the selected one.
 */
package com.melratix.customview.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.listener.InflaterLayoutListener;
import com.melratix.customview.net.LayoutNetNetService;
import com.melratix.shopping.R;
import com.melratix.ui.view.HorizontalScrollViewBar;

import java.util.List;

/**
 * 由水平滚动的选项卡和下面的垂直线性布局Panel组合而成
 */
public class NavBarCustomLayout extends LinearLayout {
    private static final String TAG = "NavBarCustomLayout";
    private Context mContext;
    private HorizontalScrollViewBar mScrollBar;
    private VerticalLinearLayoutPanel mContentLayout;
    private LayoutNetNetService layoutNetService;
    private InflaterLayoutListener inflaterLayoutListener;
    /**
     * 页面数据
     */
    private CustomPageData mPageData;

    private FragmentManager mFragmentManager;
    private FrameLayout mFragment;
    private Fragment currFragment;

    public NavBarCustomLayout(Context context) {
        this(context, null);
    }

    public NavBarCustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavBarCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With any other context, the fragment manager, tab bar, container and network service
        // stay null, and startInflater and selectFragment rely on them.
        if (!(mContext instanceof Activity)) {
            Log.e(TAG, "Context 不是Activity,能初始化FragmentManager");
        } else {
            mFragmentManager = ((Activity) mContext).getFragmentManager();
            inflate(mContext, R.layout.view_vertical_linearlayout_panel, this);
            mScrollBar = (HorizontalScrollViewBar) findViewById(R.id.scroll_bar);
            mFragment = (FrameLayout) findViewById(R.id.fl_content);
            layoutNetService = new LayoutNetNetService(context);
        }

    }

    public void startInflater(int layoutId, InflaterLayoutListener listener) {
        this.inflaterLayoutListener = listener;
        layoutNetService.getPageLayout(layoutId, new GetLayoutListener() {
            @Override
            public void onSuccess(boolean isUpdated, CustomPageData pageData) {
                mPageData = pageData;
                if (inflaterLayoutListener != null) {
                    // The listener hears success before any tab or fragment is built, and also
                    // when pageData is null.
                    inflaterLayoutListener.onInflaterSuccess(isUpdated);
                }
                if (mPageData != null) {
                    initNavBar(mPageData.getNavBars());

                    List<CustomPageData.NavBarsBean> navBean = mPageData.getNavBars();
                    if (navBean == null || navBean.isEmpty()) {
                        CustomPageData.NavBarsBean bean = new CustomPageData.NavBarsBean();
                        bean.setType(CustomPageData.NavBarsBean.TYPE_CURR_PAGE);
                        // With no bars the page is shown as a current-page type with the layout id
                        // as value, so layoutId 5 gives the fragment tag "05".
                        bean.setValue(String.valueOf(layoutId));
                        initPageData(mPageData.getPageData(), bean);
                    } else {
                        initPageData(mPageData.getPageData(), navBean.get(0));
                    }
                }
            }

            @Override
            public void onFail(int responseCode, String desc) {
                if (inflaterLayoutListener != null) {
                    inflaterLayoutListener.onInflaterFail(responseCode, desc);
                }
            }
        });
    }

    private void initNavBar(List<CustomPageData.NavBarsBean> navBars) {
        if (navBars == null || navBars.isEmpty()) {
            //隐藏当前的导航栏
            mScrollBar.setVisibility(GONE);
            return;
        }
        // Only bars with non-empty text add a title, in list order.
        for (int i = 1; i <= navBars.size(); i++) {
            CustomPageData.NavBarsBean bean = navBars.get(i - 1);
            String barText = bean.getBarText();
            if (!TextUtils.isEmpty(barText)) {
                mScrollBar.addTextViewTitle(barText, mContext);
            }
        }
        mScrollBar.setOnItemClickListener(new HorizontalScrollViewBar.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // pos counts only the bars that have a title, and every tab receives the same pageData list.
                CustomPageData.NavBarsBean bar = getTitledBar(pos);
                if (bar != null) {
                    selectFragment(mPageData.getPageData(), bar);
                }
            }
        });
    }

    private CustomPageData.NavBarsBean getTitledBar(int pos) {
        for (CustomPageData.NavBarsBean bean : mPageData.getNavBars()) {
            // pos is counted down only on titled bars, so with bars titled "A", "" and "B", pos 1
            // returns the "B" bar; null comes back when pos runs past the titled bars.
            if (!TextUtils.isEmpty(bean.getBarText()) && pos-- == 0) {
                return bean;
            }
        }
        return null;
    }

    private void initPageData(List<CustomViewAttr> pageData, CustomPageData.NavBarsBean barBean) {
        // With no page data no fragment is selected for a current-page bar.
        if ((pageData == null || pageData.isEmpty())
                && barBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
            return;
        }
        // Web and custom-page bars still get a fragment when the list is empty.
        selectFragment(pageData, barBean);
    }

    private void selectFragment(List<CustomViewAttr> customViewAttrs, CustomPageData.NavBarsBean barBean) {
        // The tag is the type followed by the value, so type 8 and value "12" give "812".
        // Selecting the same bar again finds the fragment already added instead of creating
        // another.
        String fragmentTag = String.format("%s%s", barBean.getType(), barBean.getValue());
        CustomPageFragment pageFragment;

        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (currFragment != null) {
            fragmentTransaction.hide(currFragment);
        }
        if (fragment == null) {
            pageFragment = new CustomPageFragment();
            // setCustomViews runs before add, so the data is in place before the fragment's view
            // is created.
            pageFragment.setCustomViews(customViewAttrs,barBean);
            fragmentTransaction.add(R.id.fl_content, pageFragment, fragmentTag);
        } else {
            // A reused fragment keeps the list and bar it was created with; the arguments passed
            // this time are not applied to it.
            pageFragment = (CustomPageFragment) fragment;
        }
        fragmentTransaction.show(pageFragment);
        currFragment = pageFragment;
        fragmentTransaction.commit();
    }
}
