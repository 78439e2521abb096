/*
 * Shows the user's orders with one OrderFragment per status tab, plus a two-button switch between
 * online and offline order types. init reads the starting tab from the FRAGMENT_TAG_KEY extra,
 * wires the type buttons and builds the tabs, each tagged with an OrderFragment constant that also
 * becomes the fragment's FragmentManager tag. setFragment hides the current fragment, reuses or
 * adds the one for the chosen tag and asks it to reload for that tab and the current type; the
 * type buttons reload the current fragment the same way. onActivityResult passes each result to
 * all fragments in the manager.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.BaseFragmentActivity;
import com.melratix.shopping.ui.fragment.OrderFragment;
import com.melratix.util.LogUtil;
import com.melratix.util.ResourceUtil;

import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity {
    private static final String TAG = "MyOrderActivity";
    private FrameLayout flFrame;
    private FragmentManager fragmentManager;
    /**
     * Null until the first setFragment; the type buttons call reloadOrderInfo on it.
     */
    private OrderFragment currFragment;
    /**
     * Numeric tag of the selected tab, set in setFragment and reused by the type buttons.
     */
    private int orderIndex;
    private TabLayout tabLayout;
    private TextView tvOrderTypeOnline;
    private TextView tvOrderTypeOffline;
    /**
     * Tab tag to open first; 0 unless the starting intent carries FRAGMENT_TAG_KEY.
     */
    private int currFragmentTag = 0;
    public static final int ORDER_TYPE_ONLINE = 1;
    public static final int ORDER_TYPE_OFFLINE = 2;
    /**
     * Written into new fragments' arguments and passed on every reload.
     */
    private int currOrderType = ORDER_TYPE_ONLINE;

    public static final String FRAGMENT_TAG_KEY = "fragmentTag";


    @Override
    public int getContentViewLayout() {
        return R.layout.activity_my_order_activity;
    }

    @Override
    public void bindViews() {

        flFrame = (FrameLayout) findViewById(R.id.fl_frame);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tvOrderTypeOnline = (TextView) findViewById(R.id.tv_order_type_onlin);
        tvOrderTypeOffline = (TextView) findViewById(R.id.tv_order_type_offline);
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Calls this activity's own onActivityResult, so on each start every fragment receives
        // request and result codes 10 with null data.
        onActivityResult(10, 10, null);
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(FRAGMENT_TAG_KEY)) {
            currFragmentTag = bundle.getInt(FRAGMENT_TAG_KEY);
        }

        LogUtil.d(TAG, "init ===== currFragmentTag = " + currFragmentTag);

        tvOrderTypeOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the type that is already active does nothing; otherwise colors and
                // backgrounds swap, the type is recorded and the current fragment reloads.
                if(currOrderType != ORDER_TYPE_ONLINE){

                    tvOrderTypeOffline.setTextColor(ResourceUtil.getColor(MyOrderActivity.this,R.color.txt_gray));
                    // Color 0 is fully transparent, clearing the selected background.
                    tvOrderTypeOffline.setBackgroundColor(0);

                    tvOrderTypeOnline.setTextColor(ResourceUtil.getColor(MyOrderActivity.this,R.color.txt_white));
                    tvOrderTypeOnline.setBackgroundResource(R.drawable.shape_tab_selected_left);
                    currOrderType = ORDER_TYPE_ONLINE;
                    currFragment.reloadOrderInfo(orderIndex, currOrderType);
                }
            }
        });

        tvOrderTypeOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currOrderType != ORDER_TYPE_OFFLINE){

                    tvOrderTypeOffline.setTextColor(ResourceUtil.getColor(MyOrderActivity.this,R.color.txt_white));
                    tvOrderTypeOffline.setBackgroundResource(R.drawable.shape_tab_selected_right);

                    tvOrderTypeOnline.setTextColor(ResourceUtil.getColor(MyOrderActivity.this,R.color.txt_gray));
                    tvOrderTypeOnline.setBackgroundColor(0);
                    currOrderType = ORDER_TYPE_OFFLINE;
                    currFragment.reloadOrderInfo(orderIndex, currOrderType);
                }
            }
        });
        initTabLayout();
    }

    private void initTabLayout() {

        // Tags are strings because setFragment parses them to ints and also uses them as
        // FragmentManager tags.
        TabLayout.Tab tab0 = tabLayout.newTab().setText("全部").setTag(String.valueOf(OrderFragment.TAG_ALL));
        TabLayout.Tab tab1 = tabLayout.newTab().setText("待付款").setTag(String.valueOf(OrderFragment.TAG_NOT_PAY));
        TabLayout.Tab tab2 = tabLayout.newTab().setText("待发货").setTag(String.valueOf(OrderFragment.TAG_DELIVERY_GOODS));
        TabLayout.Tab tab3 = tabLayout.newTab().setText("待收货").setTag(String.valueOf(OrderFragment.TAG_RECEIVE_GOODS));
        TabLayout.Tab tab4 = tabLayout.newTab().setText("待评价").setTag(String.valueOf(OrderFragment.TAG_COMMENT));


        tabLayout.addTab(tab0);
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab4);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Only onTabSelected acts, so tapping the already selected tab does nothing.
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

        // Selects the tab whose tag equals currFragmentTag, which shows its fragment through the
        // listener; if no tag matches, no fragment is shown until the user picks a tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            int fragmentByTag = Integer.valueOf(tabLayout.getTabAt(i).getTag().toString());
            LogUtil.d(TAG, "fragmentByTag === " + fragmentByTag + ",currFragmentTag = " + currFragmentTag);
            if (fragmentByTag != currFragmentTag) {
                continue;
            }

            tabLayout.getTabAt(i).select();
            // Selecting the first tab fires no listener, so the fragment is set directly
            if (currFragmentTag == 0) {
                setFragment(String.valueOf(currFragmentTag));
            }
            break;
        }
    }

    private void setFragment(String fragmentTag) {
        // Updated before the lookup so the type buttons reload the tab just chosen.
        orderIndex = Integer.valueOf(fragmentTag);
        LogUtil.d(TAG, "fragmentByTag = " + fragmentTag);
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(fragmentTag);
        // Nothing happens when the fragment for this tag is already current.
        if (currFragment == null || fragmentByTag != currFragment) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            if (currFragment != null) {
                beginTransaction.hide(currFragment);
            } else {
                // With no current fragment, such as after the activity is recreated, fragments
                // already registered under tags "0" up to the tab count minus one are hidden so
                // they do not overlap the one shown.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(i));
                    if (restored != null) {
                        beginTransaction.hide(restored);
                    }
                }
            }
            if (fragmentByTag != null) {
                // A reused fragment keeps its instance; a new one gets its index and order type as
                // arguments from getFragment.
                currFragment = (OrderFragment) fragmentByTag;
            } else {
                currFragment = getFragment(Integer.valueOf(fragmentTag));
                beginTransaction.add(R.id.fl_frame, currFragment, fragmentTag);

            }

            // Called for both new and reused fragments, and before commit, so a fresh fragment
            // gets it before the transaction attaches it.
            currFragment.reloadOrderInfo(Integer.valueOf(fragmentTag), currOrderType);

            beginTransaction.show(currFragment);
            beginTransaction.commit();
        }
    }

    private OrderFragment getFragment(int index) {
        OrderFragment orderFragment = new OrderFragment();

        Bundle bundle = new Bundle();
        // The fragment receives its tab as "index" and the current type as "order_type".
        bundle.putInt("index", index);
        bundle.putInt("order_type", currOrderType);
        orderFragment.setArguments(bundle);


        LogUtil.d(TAG, "getFragment =" + index);
        return orderFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode+",currFragment="+currFragment);
        // Every fragment in the manager gets the result, hidden ones included, and
        // super.onActivityResult is not called.
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment frag:fragments){
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
