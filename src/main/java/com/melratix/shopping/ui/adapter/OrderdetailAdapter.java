/*
 * Supplies a fixed number of order-detail rows, each an item_shop_detail layout wrapped in an
 * OrderdetailViewHolder; binding does not put any data into them.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.viewholder.OrderdetailViewHolder;

public class OrderdetailAdapter extends RecyclerView.Adapter<OrderdetailViewHolder> {
    Context context;

    public OrderdetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrderdetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderdetailViewHolder viewHolder = new OrderdetailViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_shop_detail, parent, false));


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderdetailViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always shows four rows.
        return 4;
    }
}
