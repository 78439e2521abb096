/*
 * Hosts the five bottom tabs as fragments stacked in one container and tagged by name. A tab's
 * fragment is created the first time it is chosen, then only hidden and shown, so each tab keeps
 * its state. The tab to open comes from the "fragment_tag" extra at start and on each new intent.
 * Results of screens the tabs start are passed on to every fragment already added.
 */
package com.melratix.shopping.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.fragment.ClassificationFragment;
import com.melratix.shopping.ui.fragment.FindFragment;
import com.melratix.shopping.ui.fragment.HomePageFragment;
import com.melratix.shopping.ui.fragment.PersonFragment;
import com.melratix.shopping.ui.fragment.ShopCarFragment;
import com.melratix.shopping.ui.view.NavButton;

/**
 * 主页面 首页、分类、发现、购物车、我的 五个标签；extra "fragment_tag" 指定打开的标签
 */
public class MainActivity extends BaseActivity {

    /**
     * TAGS and BUTTONS are parallel: the tag at index i belongs to the button at index i. Their
     * order also sets which tab is the default (index 0).
     */
    private static final String[] TAGS = {"home", "classification", "find", "shopcar", "person"};
    private static final int[] BUTTONS = {R.id.nb_home, R.id.nb_classification, R.id.nb_find, R.id.nb_shopcar, R.id.nb_person};

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        super.init();
        for (int i = 0; i < TAGS.length; i++) {
            // Each listener captures its own tag, so a tap selects the tab for that button.
            final String tag = TAGS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tag);
                }
            });
        }
        // With no extra the home tab opens.
        selectTab(getTag(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this running activity switches tabs from its extra instead of leaving
        // the current tab.
        selectTab(getTag(intent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tabs start screens (scanner, login) through this activity: hand the result on.
        for (String tag : TAGS) {
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private String getTag(Intent intent) {
        String tag = intent.getStringExtra("fragment_tag");
        // Any string passed in is returned unchecked. A value that is not in TAGS makes selectTab
        // hide every fragment and select no button.
        return tag == null ? TAGS[0] : tag;
    }

    /**
     * 切换到指定标签 tag 为 home、classification、find、shopcar、person 之一
     */
    public void selectTab(String tag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One pass decides every tab. For example, selectTab("find") hides home if it was added,
        // adds or shows find, hides the rest, and marks only the find button selected.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (TAGS[i].equals(tag)) {
                if (fragment == null) {
                    ft.add(R.id.fl_main, newFragment(tag), tag);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            ((NavButton) findViewById(BUTTONS[i])).setSelect(TAGS[i].equals(tag));
        }
        // commitAllowingStateLoss lets the switch run after the state is saved, for example from
        // onNewIntent, without an exception. A switch done then may be lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }

    private Fragment newFragment(String tag) {
        // Only a tag in TAGS reaches this method, so the default branch serves "home".
        switch (tag) {
            case "classification":
                return new ClassificationFragment();
            case "find":
                return new FindFragment();
            case "shopcar":
                return new ShopCarFragment();
            case "person":
                return new PersonFragment();
            default:
                return new HomePageFragment();
        }
    }
}
