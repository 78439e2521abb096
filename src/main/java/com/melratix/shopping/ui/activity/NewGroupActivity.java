/*
 * Builds one tab for each group-buy navigation entry the server returns and shows a
 * NewGroupFragment for the selected tab. The loading view covers the screen until the tabs arrive,
 * and offers a reload on error. Selecting a tab creates its fragment the first time, tagged with
 * the entry id, and later only hides the current fragment and shows the chosen one. currFragment
 * tracks which fragment is visible between selections.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.bean.GroupTabBean;
import com.melratix.shopping.net.listener.GroupTabBeanListener;
import com.melratix.shopping.ui.fragment.NewGroupFragment;
import com.melratix.ui.view.LoaddingPageView;

import java.util.List;

/**
 * 拼团: one tab per group-buy navigation entry (Group/getIndexTabs), each a NewGroupFragment
 * listing that entry's goods.
 */
public class NewGroupActivity extends BaseFragmentActivity {
    private TabLayout tabLayout;
    private LoaddingPageView loaddingPageView;
    private FragmentManager fragmentManager;
    /**
     * The fragment shown now, or null before the first selection. selectFragment hides it before
     * showing another.
     */
    private Fragment currFragment;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_new_group;
    }

    @Override
    public void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.load_page_view);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // Reload runs the same request again from the start.
                loadTabs();
            }
        });
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        // the first tab added is selected, which shows its list
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer entry id set when the tab was added; it is unboxed here
                // to an int.
                selectFragment((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener has to be registered before this call adds tabs, or the automatic selection
        // of the first tab would open no list.
        loadTabs();
    }

    private void loadTabs() {
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        GroupNetService.getInstance(this).getGroupTab(new GroupTabBeanListener() {
            @Override
            public void onSuccess(List<GroupTabBean> groupTabBean) {
                // An empty or null list shows the empty state and adds no tab, so no fragment is
                // created.
                if (groupTabBean == null || groupTabBean.isEmpty()) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    return;
                }
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                for (GroupTabBean bean : groupTabBean) {
                    // The entry id goes into the tab tag, so selection does not depend on the
                    // tab's position.
                    tabLayout.addTab(tabLayout.newTab().setText(bean.getName()).setTag(bean.getId()));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The error message is shown in the loading view next to its reload action.
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, msg);
            }
        });
    }

    /**
     * One fragment per navigation id, created on first selection, then hidden and shown.
     */
    private void selectFragment(int navId) {
        // The fragment tag is the entry id as text, for example id 7 gives "7", so a later
        // selection of the same entry finds the same fragment.
        String tag = String.valueOf(navId);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Selecting the tab already shown does nothing, which avoids an empty transaction.
        if (fragment != null && fragment == currFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous fragment is hidden, not removed, so its list and scroll position stay when
        // the user comes back.
        if (currFragment != null) {
            transaction.hide(currFragment);
        }
        if (fragment == null) {
            fragment = new NewGroupFragment();
            Bundle args = new Bundle();
            args.putInt(NewGroupFragment.INDEX_KEY, navId);
            // Each new list starts at page 1.
            args.putInt("page", 1);
            fragment.setArguments(args);
            transaction.add(R.id.fl_frame, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        currFragment = fragment;
        // commitAllowingStateLoss keeps a selection made after the state is saved from throwing.
        transaction.commitAllowingStateLoss();
    }
}
