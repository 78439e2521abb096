/*
 * RecyclerView adapter that can inflate rcl_item_logistics_details rows but reports zero items, so
 * the list it backs stays empty.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.R;

/**
 * 描述:物流信息. Its only screen hands it no data, so it holds no rows.
 */
public class LogisticsInformAdapter extends RecyclerView.Adapter<LogisticsInformAdapter.ViewHolder> {
    private LayoutInflater mInflater;

    public LogisticsInformAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_logistics_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a count of 0, RecyclerView never calls onCreateViewHolder or onBindViewHolder, so
        // the empty bind method has no effect.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
