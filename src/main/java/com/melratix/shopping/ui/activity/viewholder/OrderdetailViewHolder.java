/*
 * Bare holder for order-detail rows; it looks up no views and keeps no state.
 */
package com.melratix.shopping.ui.activity.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrderdetailViewHolder extends RecyclerView.ViewHolder {
    public OrderdetailViewHolder(View itemView) {
        super(itemView);
    }
}
