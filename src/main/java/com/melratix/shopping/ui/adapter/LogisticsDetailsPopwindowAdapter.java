/*
 * Shows express tracking steps as a vertical timeline, one rcl_item_logistics_details row per
 * ExpressinfoBean.ExpressDataBean entry, showing its station and time. The row at position 0 hides
 * the connecting line above it and gets a green icon and a fixed top margin. Later rows show the
 * line, a gray icon and the layout's own margin. resetData swaps in a new list and redraws all
 * rows.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.ExpressinfoBean;
import com.melratix.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:物流详情
 */

public class LogisticsDetailsPopwindowAdapter extends RecyclerView.Adapter<LogisticsDetailsPopwindowAdapter.ViewHolder> {
    private static final String TAG = "LogisticsDetailsAdapter";
    private LayoutInflater mInflater;
    /**
     * Never null, because setData turns null into an empty list. Otherwise the caller's list is
     * held by reference.
     */
    List<ExpressinfoBean.ExpressDataBean> logistics_data;
    Context context;

    public LogisticsDetailsPopwindowAdapter(Context context, List<ExpressinfoBean.ExpressDataBean> bean) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        setData(bean);

    }
    private void setData(List<ExpressinfoBean.ExpressDataBean> bean){
        logistics_data = bean == null ? new ArrayList<ExpressinfoBean.ExpressDataBean>() : bean;
    }
    public void resetData(List<ExpressinfoBean.ExpressDataBean> bean){
        setData(bean);
        notifyDataSetChanged();
    }

    @Override
    public LogisticsDetailsPopwindowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcl_item_logistics_details, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(LogisticsDetailsPopwindowAdapter.ViewHolder holder, int position) {
holder.init(position);
    }

    @Override
    public int getItemCount() {
        return logistics_data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon ;
        private TextView mTv_curr_position;
        private TextView mTv_time ;
        private View topView ;
        /**
         * The icon's top margin as inflated, read in the constructor before any bind changes it.
         */
        private int mDefaultTopMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mDefaultTopMargin = ((LinearLayout.LayoutParams) ivIcon.getLayoutParams()).topMargin;
            topView = itemView.findViewById(R.id.v_top_line);
            mTv_curr_position = (TextView) itemView.findViewById(R.id.tv_curr_position);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
        private void init(int position){
            // Holders are recycled, so both branches set the line visibility, icon and margin for
            // the current position.
            if(position==0){
                topView.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.ic_logic_detail_green);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                // The first row's icon takes the pixel value that DensityUtil.dip2px returns for
                // 10, and requestLayout applies it.
                params.topMargin=DensityUtil.dip2px(context,10);
                ivIcon.requestLayout();
            }else {
                topView.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.mipmap.ic_logic_detail_gray);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                // Every bind of a later row restores the saved margin and requests a layout,
                // including when the margin is already the default.
                params.topMargin = mDefaultTopMargin;
                ivIcon.requestLayout();
            }
            mTv_curr_position.setText(logistics_data.get(position).getStation());
            mTv_time.setText(logistics_data.get(position).getTime());
        }
    }
}
