/*
 * Shop details screen that, after BaseActivity's own bindViews, finds its RecyclerView and shows
 * an OrderdetailAdapter in a vertical list. The adapter receives only this activity, with no data
 * taken from the intent.
 */
package com.melratix.shopping.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.adapter.OrderdetailAdapter;

public class ShopDetailsActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_shop_details;
    }
    @Override
    public void bindViews() {
        super.bindViews();
        mRecyclerView=(RecyclerView)findViewById(R.id.shop_details_rec);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new OrderdetailAdapter(this));

    }
}
