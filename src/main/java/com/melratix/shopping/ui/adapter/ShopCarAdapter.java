/*
 * Fills a shopping-cart list with ten shop_car_activity_item rows, each holding a goods container.
 * On every bind, initData empties that container and inflates one to three shop_car_goods_item
 * views into it at random, so a row's content changes each time it is rebound.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melratix.shopping.R;

import java.util.List;
import java.util.Random;

public class ShopCarAdapter extends RecyclerView.Adapter{
    private LayoutInflater mInflater;

    public ShopCarAdapter(Context mContext, List<Object> data) {
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.shop_car_activity_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData();
    }

    @Override
    public int getItemCount() {
        // The row count is a fixed ten.
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootView;
        private LinearLayout goodsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (ViewGroup) itemView;

            goodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods);

        }

        private void initData() {
            //在里面添加viewgroup
            goodsLayout.removeAllViews();
            //产生1~3个商品
            for (int i = new Random().nextInt(3) + 1; i > 0; i--) {

                // Passing goodsLayout as the root attaches each inflated view to it directly.
                mInflater.inflate(R.layout.shop_car_goods_item,goodsLayout);
            }
        }
    }
}
