/*
 * Shows the shopping cart by placing a new ShopCarFragment into the frame_shop_car container when
 * views are bound.
 */
package com.melratix.shopping.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.fragment.ShopCarFragment;

public class ShopCarActivity extends BaseActivity {

    FragmentManager fragmentManager;
    ShopCarFragment fragment;
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_shop_car;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        fragmentManager = getFragmentManager();

        fragmentManager.beginTransaction();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new ShopCarFragment();
        // replace removes any fragment already in the container, and commit schedules the change
        // rather than applying it at once.
        ft.replace(R.id.frame_shop_car, fragment);
        ft.commit();
    }
}
