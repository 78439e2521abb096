/*
 * Lists open-groupon activities, each with a title, an image and a countdown to its end time.
 * Every holder the adapter creates is recorded in viewHolders, so stopCountDownTime and
 * startCountDownTime can pause or resume all countdowns at once. Tapping a row opens
 * GrouponGoodsListActivity with the activity's id and groupon type 0.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.OpenActivityBean;
import com.melratix.shopping.ui.activity.GrouponGoodsListActivity;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GrouponOpenAdapter extends RecyclerView.Adapter {

    private static final String TAG = "GrouponOpenAdapter";
    private Context mContext;
    private LayoutInflater mInflater;

    List<OpenActivityBean> mOpenBean;

    /**
     * Holders are added here only, one per onCreateViewHolder call, which includes holders
     * currently off screen.
     */
    List<ViewHolder> viewHolders;

    public GrouponOpenAdapter(Context context, String mainImageUrl, List<OpenActivityBean> openActivityBeen) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        setData(openActivityBeen);
        // Set up before any holder can be created, because the ViewHolder constructor adds itself
        // to this list.
        viewHolders = new ArrayList<>();
    }

    /**
     * Replaces the whole list and refreshes, unlike addData, which appends.
     */
    public void resetData(List<OpenActivityBean> openActivityBean) {
        setData(openActivityBean);
        notifyDataSetChanged();
    }

    private void setData(List<OpenActivityBean> openActivityBeen) {
        mOpenBean = (openActivityBeen == null ? new ArrayList<OpenActivityBean>() : openActivityBeen);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_groupon_open, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
    }

    public void stopCountDownTime() {
        for (ViewHolder holder : viewHolders) {
            holder.textView.stop();
        }
    }

    public void startCountDownTime() {
        for (ViewHolder holder : viewHolders) {
            holder.textView.start();
        }
    }

    @Override
    public int getItemCount() {
        return mOpenBean.size();
    }

    public void addData(List<OpenActivityBean> result) {

        // A null or empty page changes nothing and does not refresh the view.
        if (result != null && !result.isEmpty()) {
            mOpenBean.addAll(result);
            notifyDataSetChanged();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CountDownTextView textView;
        TextView tv_open;
        ImageView iv_open;
        /**
         * Records the adapter position of the last bind; the click handler looks up the bean with
         * it.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (CountDownTextView) itemView.findViewById(R.id.cdtv_time);
            tv_open = (TextView) itemView.findViewById(R.id.tv_open_title);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open_icon);
            // Registering here lets the adapter's start and stop methods reach this holder's
            // countdown.
            viewHolders.add(this);
            textView.setTextTemplete("倒计时：%day%天%hour%时%minute%分%second%秒");
            textView.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    textView.setText("活动已结束");
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The item is read when tapped, using the position from the last initData, so
                    // a recycled holder opens the activity it currently shows.
                    bundle.putInt("grouponId", mOpenBean.get(position).getId());
                    bundle.putInt("grouponType", 0);
                    ActivityUtil.openActivity(GrouponGoodsListActivity.class, bundle, false);
                }
            });
        }

        public void initData(int position) {

            this.position = position;
            // The countdown from this holder's previous item is stopped before the new end time is
            // set.
            textView.stop();
            tv_open.setText(mOpenBean.get(position).getGr_name());
            ImageLoaderHepler.displayImage(mOpenBean.get(position).getAct_img(), iv_open, true);
            // Milliseconds until the end time; a negative result means the activity has already
            // ended, so the ended text is set first.
            long time = mOpenBean.get(position).getEnd_time() - System.currentTimeMillis();

            LogUtil.d(TAG, "time = " + mOpenBean.get(position).getEnd_time()
                    + ",curr = " + System.currentTimeMillis());
            if (time < 0) {
                textView.setText("活动结束");
            }
            textView.setCountMillsTime(time);
            textView.start();
        }
    }
}
