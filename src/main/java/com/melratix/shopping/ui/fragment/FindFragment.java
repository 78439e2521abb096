/*
 * Hosts two tabs, "nearby" and "story", as child fragments sharing one container, and switches
 * between them by hiding one and showing the other so each keeps its state. The children are
 * looked up by tag first, so instances restored after recreation are reused instead of being added
 * twice. Two clickable nav-bar sections call setFindFragment, which recolours the text and
 * underline through navBarSelect and commits the transaction. Permission results are forwarded to
 * the nearby child.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;

public class FindFragment extends Fragment {
    private View mView;

    private FragmentManager fm;

    /**
     * The visible child. It is null until the first switch, unless a visible story child was
     * restored.
     */
    private Fragment currFragment;

    private static final String FRAGMENT_TAG_NEARBY = "nearby";
    private static final String FRAGMENT_TAG_STORY = "story";

    private TabLayout tabLayout;

    private LinearLayout llLeftNavbar;
    private LinearLayout llRightNavbar;
    private TextView leftNavbarText;
    private TextView rightNavbarText;
    private View leftNavbarLine;
    private View rightNavbarLine;

    FindStoryFragment mFindStoryFragment;
    FindNearbyFragment mFindNearbyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTablayout();
    }

    private void initTablayout() {
        // Children go into this fragment's child manager, which restores them along with it.
        fm = getChildFragmentManager();
        // After recreation, the tagged children come back from the child manager. A visible story
        // child is recorded as current so that the initial switch to nearby below hides it.
        mFindNearbyFragment = (FindNearbyFragment) fm.findFragmentByTag(FRAGMENT_TAG_NEARBY);
        mFindStoryFragment = (FindStoryFragment) fm.findFragmentByTag(FRAGMENT_TAG_STORY);
        if (mFindStoryFragment != null && !mFindStoryFragment.isHidden()) {
            currFragment = mFindStoryFragment;
        }

        llLeftNavbar = (LinearLayout) mView.findViewById(R.id.ll_left_navbar);
        llRightNavbar = (LinearLayout) mView.findViewById(R.id.ll_right_navbar);

        leftNavbarText = (TextView) mView.findViewById(R.id.tv_left_navbar_text);
        rightNavbarText = (TextView) mView.findViewById(R.id.tv_right_navbar_text);

        leftNavbarLine = mView.findViewById(R.id.v_left_navbar_line);
        rightNavbarLine = mView.findViewById(R.id.v_right_navbar_line);


        llLeftNavbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFindFragment(FRAGMENT_TAG_NEARBY);
            }
        });

        llRightNavbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFindFragment(FRAGMENT_TAG_STORY);
            }
        });

        // Always opens on the nearby tab. This call also creates the nearby child that
        // onRequestPermissionsResult relies on.
        setFindFragment(FRAGMENT_TAG_NEARBY);
    }

    private void navBarSelect(String selectedTag) {
        int selectedColor = getResources().getColor(R.color.txt_red);
        int disselectColor = getResources().getColor(R.color.txt_black);
        // Any tag other than nearby highlights the right-hand section. The unselected underline is
        // painted white.
        if (FRAGMENT_TAG_NEARBY.equals(selectedTag)) {
            leftNavbarLine.setBackgroundColor(selectedColor);
            leftNavbarText.setTextColor(selectedColor);
            rightNavbarLine.setBackgroundColor(Color.WHITE);
            rightNavbarText.setTextColor(disselectColor);
        } else {
            leftNavbarLine.setBackgroundColor(Color.WHITE);
            leftNavbarText.setTextColor(disselectColor);
            rightNavbarLine.setBackgroundColor(selectedColor);
            rightNavbarText.setTextColor(selectedColor);
        }

    }

    private void setFindFragment(String fragmentTag) {
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // Does nothing when the requested tab is already current. A child not yet added is looked
        // up as null, so that case always proceeds.
        if (currFragment == null || currFragment != fragment) {
            navBarSelect(fragmentTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (currFragment != null) {
                ft.hide(currFragment);
            }

            // Each child is created lazily on its first selection and added with its tag, so a
            // later findFragmentByTag finds it.
            if (FRAGMENT_TAG_NEARBY.equals(fragmentTag)) {
                if (mFindNearbyFragment == null) {
                    mFindNearbyFragment = new FindNearbyFragment();
                    ft.add(R.id.find_fragment_rec, mFindNearbyFragment, FRAGMENT_TAG_NEARBY);
                }
                currFragment = mFindNearbyFragment;
            } else {
                if (mFindStoryFragment == null) {
                    mFindStoryFragment = new FindStoryFragment();
                    ft.add(R.id.find_fragment_rec, mFindStoryFragment, FRAGMENT_TAG_STORY);
                }
                currFragment = mFindStoryFragment;
            }
            ft.show(currFragment);
            ft.commit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to the nearby child, which is the one that asks for location permission; it
        // exists once initTablayout has run.
        mFindNearbyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
