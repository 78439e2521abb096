/*
 * PagerAdapter over a fixed list of ready-made views. instantiateItem adds the view for a position
 * to the container and returns that view as the page key. isViewFromObject matches views by
 * identity, and destroyItem removes the view again.
 */
package com.melratix.shopping.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views, one page per view in the list.
 */
public class MyPageAdapter extends PagerAdapter {

    private List<View> mListViews;

    public MyPageAdapter(List<View> listViews) {
        this.mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A view can have only one parent, so a listed view must not already be attached elsewhere
        // when its page is created.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
