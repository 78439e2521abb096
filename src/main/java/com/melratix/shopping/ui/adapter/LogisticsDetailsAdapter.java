/*
 * Shows logistics tracking steps as a vertical timeline, one rcl_item_logistics_details row per
 * SureWaybil.LogisticsData entry, showing its station and time. The row at position 0 has no
 * connecting line above it, a green icon and a fixed top margin. Every other row shows the line, a
 * gray icon and the layout's own margin. resetData swaps in a new list and redraws all rows.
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
import com.melratix.shopping.net.bean.SureWaybil;
import com.melratix.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:物流详情
 */

public class LogisticsDetailsAdapter extends RecyclerView.Adapter<LogisticsDetailsAdapter.ViewHolder> {
    private static final String TAG = "LogisticsDetailsAdapter";
    private LayoutInflater mInflater;
    /**
     * Never null, because setData turns null into an empty list. Otherwise the caller's list is
     * held by reference.
     */
    List<SureWaybil.LogisticsData> logistics_data;
    Context context;

    public LogisticsDetailsAdapter(Context context, List<SureWaybil.LogisticsData> bean) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        setData(bean);

    }
    private void setData(List<SureWaybil.LogisticsData> bean){
        logistics_data = bean == null ? new ArrayList<SureWaybil.LogisticsData>() : bean;
    }
    public void resetData(List<SureWaybil.LogisticsData> bean){
        setData(bean);
        notifyDataSetChanged();
    }

    @Override
    public LogisticsDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcl_item_logistics_details, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(LogisticsDetailsAdapter.ViewHolder holder, int position) {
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
         * The icon's top margin as inflated, read before any bind changes it, so rows bound away
         * from position 0 can get it back.
         */
        private int defaultTopMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            defaultTopMargin = ((LinearLayout.LayoutParams) ivIcon.getLayoutParams()).topMargin;
            topView = itemView.findViewById(R.id.v_top_line);
            mTv_curr_position = (TextView) itemView.findViewById(R.id.tv_curr_position);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
        private void init(int position){
            // Holders are recycled, so both branches set the line visibility, icon and margin.
            // Skipping one would leave a row with the look of its previous position.
            if(position==0){
                topView.setVisibility(View.GONE);
                ivIcon.setImageResource(R.mipmap.ic_logic_detail_green);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                // The first row's icon takes the pixel value that DensityUtil.dip2px returns for
                // 10, and requestLayout applies the changed params.
                params.topMargin=DensityUtil.dip2px(context,10);
                ivIcon.requestLayout();
            }else {
                topView.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.mipmap.ic_logic_detail_gray);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                // A layout pass is requested only when the margin differs, that is, when this
                // holder last showed position 0.
                if (params.topMargin != defaultTopMargin) {
                    params.topMargin = defaultTopMargin;
                    ivIcon.requestLayout();
                }
            }
            mTv_curr_position.setText(logistics_data.get(position).getStation());
            mTv_time.setText(logistics_data.get(position).getTime());
        }
    }
}
