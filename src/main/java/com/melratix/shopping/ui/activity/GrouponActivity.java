/*
 * Hosts three group-buy tabs that swap GrouponFragment instances in one frame. bindViews reads an
 * optional "personGroup" id from the intent, wires the title bar's back button and message menu,
 * and creates tabs whose tags "open", "part" and "mine" double as fragment tags. Selecting a tab
 * calls selectedFragment with that tag. selectedFragment hides the current fragment and shows or
 * creates the one for the tag. It keeps the shown one in currFragment, which onActivityResult also
 * forwards results to.
 */
package com.melratix.shopping.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.MarketingService;
import com.melratix.shopping.ui.fragment.GrouponFragment;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.TitleSearchBarView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

public class GrouponActivity extends BaseActivity {
    private TabLayout tabLayout;
    private TabLayout.Tab openTab;
    private TabLayout.Tab partTab;
    private TabLayout.Tab mineTab;
    private FragmentManager mFragmentManager;
    private Fragment currFragment;
    private MarketingService marketingService;
    private static final String TAG = "GrouponActivity";
    Bundle bundle;
    /**
     * Stays 0 unless the launching intent carries an int under "personGroup".
     */
    int perId = 0;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_groupon;
    }

    @Override
    public void bindViews() {
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("personGroup")) {
            perId = bundle.getInt("personGroup");
            LogUtil.d(TAG, "fragmentTag===" + perId);
        }
        TitleSearchBarView tsbBar = (TitleSearchBarView) findViewById(R.id.tsb_bar);
        MessageShareMenu messageShareMenu = new MessageShareMenu(this);

        tsbBar.setRightView(messageShareMenu);

        messageShareMenu.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {
                // The message item opens LabourActivity only for a logged-in user; otherwise it
                // just shows a toast.
                if (BSZXApplication.getUserInfo() == null) {
                    ToastUtils.show(GrouponActivity.this, "您还没有登录！");
                } else {
                    ActivityUtil.openActivity(LabourActivity.class);
                }
            }

            @Override
            public void onClickSharedItem() {

            }
        });

        mFragmentManager = getFragmentManager();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order matters: openTab is added first, so it is index 0, which selectedFragment(tag,
        // false) selects.
        openTab = tabLayout.newTab().setText("开团").setTag("open");
        partTab = tabLayout.newTab().setText("参团").setTag("part");
        mineTab = tabLayout.newTab().setText("我的团").setTag("mine");
        tabLayout.addTab(openTab);
        tabLayout.addTab(partTab);
        tabLayout.addTab(mineTab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's tag string is the fragment tag, e.g. tapping 参团 calls
                // selectedFragment("part").
                selectedFragment(tab.getTag().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        openTab.select();
        tsbBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        marketingService = MarketingService.getInstance(this);
    }

    @Override
    public void init() {
        // Switching to a fragment that is already current does nothing, so this call is harmless
        // if the open tab's selection already showed it.
        selectedFragment("open");
    }

    public void selectedFragment(String fragmentTag, boolean isAuto) {
        // With isAuto false the tag is ignored and the first tab is selected, leaving the tab
        // listener to switch fragments.
        if (isAuto) {
            selectedFragment(fragmentTag);
        } else {
            tabLayout.getTabAt(0).select();
        }
    }

    public void selectedFragment(String fragmentTag) {

        LogUtil.d(TAG, "fragmentTag" + fragmentTag);

        // Fragments added earlier are found again by tag, so each tab keeps one instance while the
        // activity lives.
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
        LogUtil.d(TAG, "fragmentTag=" + fragmentTag + ",fragment=" + fragment + ",curr=" + currFragment);
        if (currFragment == null || currFragment != fragment) {//执行切换
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Fragments are hidden, not removed, so switching open→part→open shows the same open
            // fragment with its state intact.
            if (currFragment != null) {
                fragmentTransaction.hide(currFragment);
            }
            if (fragment == null) {
                // A new fragment gets its tag as the "fragmentTag" argument and is added to
                // fl_frame under the same tag, which lets findFragmentByTag return it next time.
                fragment = new GrouponFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fragmentTag", fragmentTag);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_frame, fragment, fragmentTag);
            }
            currFragment = fragment;
            fragmentTransaction.show(currFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to whichever fragment is shown at that moment, after the activity's own
        // handling.
        currFragment.onActivityResult(requestCode, resultCode, data);
    }
}
