/*
 * A two-column GridView of ranked goods, backed by a RankGoodsAdpter that callers fill and clear
 * through addData and clearData. Tapping a cell opens GoodsDetailsActivity with the item's id in
 * the "goodsId" extra.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.adapter.RankGoodsAdpter;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;

import java.util.List;

public class RecommendGoodsGridView extends NoScllowGridView {
    private RankGoodsAdpter mAdapter;
    private Context mContext;

    public RecommendGoodsGridView(Context context) {
        this(context, null);
    }

    public RecommendGoodsGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGoodsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passes null as the initial data; items arrive through addData.
        mAdapter = new RankGoodsAdpter(context, null);
        setBackgroundColor(Color.parseColor("#55888888"));

        setAdapter(mAdapter);

        setNumColumns(2);
        // One 2-sp gap, converted to pixels, is used in both directions, and the grid's background
        // shows through these gaps.
        int spacing = DensityUtil.sp2px(context, 2);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the adapter's getItemId and is narrowed from long to int
                // before it goes into the "goodsId" extra.
                int goodsId = (int) parent.getAdapter().getItemId(position);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsId", goodsId);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, GoodsDetailsActivity.class);
                ActivityUtil.openActivity(intent);
            }
        });
    }

    public void clearData() {
        mAdapter.clearData();
    }

    public void addData(List<RandDataList> rankGoodsResult) {
        mAdapter.addData(rankGoodsResult);
    }

    public int getDataSize() {
        return mAdapter.getCount();
    }

    /**
     * Narrows the return type to RankGoodsAdpter, so callers reach its data methods without a
     * cast.
     */
    @Override
    public RankGoodsAdpter getAdapter() {
        return mAdapter;
    }
}
