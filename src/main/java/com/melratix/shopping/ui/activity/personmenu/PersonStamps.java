/*
 * Shows the user's coupons under two tabs, "available" and "other", each backed by its own
 * MyTicketFragment. Each tab's tag, a MyTicketFragment constant turned to a string, also serves as
 * the fragment-manager tag and as the integer argument given to the fragment. setFragment adds a
 * fragment the first time its tab is chosen and only hides or shows it after that.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.BaseFragmentActivity;
import com.melratix.shopping.ui.fragment.MyTicketFragment;
import com.melratix.util.LogUtil;

public class PersonStamps extends BaseFragmentActivity {
    private static final String TAG = "PersonStamps";

    private TabLayout tabLayout;

    /**
     * The fragment now visible. It is null until the first setFragment call.
     */
    private Fragment currFragment;
    private FragmentManager fragmentManager;


    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_stamps;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        initTabLayout();
    }

    private void initTabLayout() {
        // Tags are stored as strings because they double as fragment-manager tags, and setFragment
        // parses them back with Integer.valueOf.
        TabLayout.Tab mTab1 = tabLayout.newTab().setText("可用券").setTag(String.valueOf(MyTicketFragment.TAG_ENABLE));
        TabLayout.Tab mTab2 = tabLayout.newTab().setText("其他券").setTag(String.valueOf(MyTicketFragment.TAG_DISABLE));
        tabLayout.addTab(mTab1);
        tabLayout.addTab(mTab2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setFragment(tab.getTag().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first fragment is loaded explicitly rather than left to the listener, since the
        // first tab is already selected when it is added.
        mTab1.select();
        setFragment(String.valueOf(MyTicketFragment.TAG_ENABLE));

    }

    private void setFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Choosing the tab that is already shown finds the same fragment and skips the
        // transaction.
        if (currFragment == null || fragment != currFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currFragment != null) {
                fragmentTransaction.hide(currFragment);
            }
            if (fragment != null) {
                currFragment = fragment;
            } else {
                // No fragment exists yet under this tag, so a new one is created and added under
                // the tag so later lookups find it.
                currFragment = getFragment(Integer.valueOf(tag));
                fragmentTransaction.add(R.id.fl_frame, currFragment, tag);
            }
            fragmentTransaction.show(currFragment);

            fragmentTransaction.commit();
        }

    }

    /**
     * The tab constant is passed under the "tag" argument key, which lets the fragment know which
     * set of coupons it lists.
     */
    private MyTicketFragment getFragment(int tag) {
        MyTicketFragment ticketFragment = new MyTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        ticketFragment.setArguments(bundle);
        LogUtil.d(TAG, "getFragment =" + tag);
        return ticketFragment;
    }
}
