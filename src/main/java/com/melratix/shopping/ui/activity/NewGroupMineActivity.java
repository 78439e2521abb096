/*
 * Shows the user's own group buys under four state tabs. The tab position doubles as the query
 * type passed to each NewGroupMineFragment. Fragments are created on first selection, tagged by
 * type, and then only hidden and shown, with currFragment tracking the visible one.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.fragment.NewGroupMineFragment;

/**
 * 我的拼团: tabs by group state, each a NewGroupMineFragment whose index is the Group/getMyGroup
 * type (0 all, 1 in progress, 2 succeeded, 3 failed).
 */
public class NewGroupMineActivity extends BaseFragmentActivity {
    /**
     * The order is significant: position 0 to 3 is the type each fragment queries, so reordering
     * these texts mislabels the lists.
     */
    private static final String[] TABS = {"全部", "拼团中", "拼团成功", "拼团失败"};
    private FragmentManager fragmentManager;
    private Fragment currFragment;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_new_group_mine;
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is used as the type directly, for example the third tab, "拼团成功", is
                // type 2.
                selectFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // the first tab added is selected, which shows its list
        for (String text : TABS) {
            // Tabs are added after the listener is registered, so the first one is selected and
            // its list opens.
            tabLayout.addTab(tabLayout.newTab().setText(text));
        }
    }

    private void selectFragment(int type) {
        String tag = String.valueOf(type);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Selecting the tab already shown returns without a transaction.
        if (fragment != null && fragment == currFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currFragment != null) {
            transaction.hide(currFragment);
        }
        if (fragment == null) {
            fragment = new NewGroupMineFragment();
            Bundle args = new Bundle();
            args.putInt(NewGroupMineFragment.INDEX_KEY, type);
            fragment.setArguments(args);
            transaction.add(R.id.fl_frame, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        currFragment = fragment;
        // A plain commit throws IllegalStateException if it runs after the activity's state is
        // saved. Here it runs from init and from tab taps.
        transaction.commit();
    }
}
