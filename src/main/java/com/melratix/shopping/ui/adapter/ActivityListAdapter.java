/*
 * Shows a list of promotional activities, each row with a banner image, name, type and time span,
 * and opens the activity details screen when a row is tapped. The constructor keeps the caller's
 * list, using an empty one for null, and reads the screen width once. addData appends to that same
 * list and refreshes the view. Each ViewHolder remembers the item it was last bound to, and its
 * click listener, registered once per holder, reads that item.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.ui.activity.ActivityDetailsActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityListAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ActivityResult> mActivityResults;
    /**
     * Screen width in pixels, read once at construction and reused to size every row's banner.
     */
    private int imgWidht;

    public ActivityListAdapter(Context context, List<ActivityResult> activityResultList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // A null list becomes an empty one, so getItemCount and addData never see null. A non-null
        // list is kept as given, so appends in addData also change the caller's list.
        mActivityResults = activityResultList == null ? new ArrayList<ActivityResult>() : activityResultList;
        imgWidht = WindownUtils.getScreenWidth(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_activity_list, parent, false));
    }

    public void addData(List<ActivityResult> activities) {
        // Null or empty pages are ignored and do not trigger a refresh.
        if (activities != null && !activities.isEmpty()) {
            mActivityResults.addAll(activities);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).initData(mActivityResults.get(position));
    }

    @Override
    public int getItemCount() {
        return mActivityResults.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tvTime;
        TextView tvName;
        TextView tvType;
        /**
         * Set by initData on every bind and read by the click listener, so a tap acts on the item
         * currently shown in this recycled holder.
         */
        private ActivityResult activityResult;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_activity_type);
            // The banner is full screen width with a 2:1 ratio; for example, 1080 px wide gives
            // 1080 x 540.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidht, imgWidht / 2);
            iv_img.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int activityId = activityResult.getId();
                    int activityTypeId = activityResult.getPr_typeid();
                    Bundle bundle = new Bundle();
                    // The details screen receives both the activity id and its type id under these
                    // keys.
                    bundle.putInt("activityId", activityId);
                    bundle.putInt("activityTypeId", activityTypeId);
                    ActivityUtil.openActivity(ActivityDetailsActivity.class, bundle);
                }
            });
        }

        public void initData(ActivityResult activityResult) {
            this.activityResult = activityResult;
            if (!TextUtils.isEmpty(activityResult.getAct_img())) {
                ImageLoader.getInstance().displayImage(activityResult.getAct_img(), iv_img);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(iv_img);
                iv_img.setImageDrawable(null);
            }
            tvName.setText(activityResult.getPromotion_name());
            tvType.setText(activityResult.getType_name());
            tvTime.setText(String.format("活动时间:%s-%s", activityResult.getActive_starttime(), activityResult.getActive_endtime()));
        }
    }

}
