/*
 * Shows group-buy entries (ParticipateGroupon) in a RecyclerView, one rcl_item_groupon_part row
 * per entry. The adapter keeps one list, which setData never leaves null. addData appends to that
 * list in place and refreshes, and onBindViewHolder passes each entry to ViewHolder.initData.
 * initData fills the row, shows or hides the leader line by group type, and sets a click that
 * opens GrouponDetailsActivity with the entry's group id. It also starts or stops the row's
 * countdown against the entry's close time.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.ParticipateGroupon;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团成员Adapter
 */

public class GrouponPartAdapter extends RecyclerView.Adapter {
    private static final String TAG = "GrouponPartAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Never null once the constructor has run, because setData turns null into an empty list. It
     * is the caller's own list object, so the addAll in addData also grows the list the caller
     * passed in.
     */
    private List<ParticipateGroupon> mParticipateGroupons;

    public static final int PART_TYPE_NORMAL = 0;
    public static final int PART_TYPE_OFFIC = 1;

    public GrouponPartAdapter(Context context, String topImageUrl, List<ParticipateGroupon> participateGroupons) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        setData(participateGroupons);

    }

    public void addData(List<ParticipateGroupon> participateGroupons) {
        // Only guards against a null list. When a list is already held, it reassigns the same
        // reference, so the append below extends the existing rows.
        setData(mParticipateGroupons);
        // Null or empty input changes nothing and triggers no refresh. Otherwise, for example, 3
        // held rows plus 2 new ones give 5 rows and a full notifyDataSetChanged.
        if (participateGroupons != null && !participateGroupons.isEmpty()) {
            mParticipateGroupons.addAll(participateGroupons);
            notifyDataSetChanged();
        }
    }

    private void setData(List<ParticipateGroupon> participateGroupons) {
        this.mParticipateGroupons = participateGroupons == null ? new ArrayList<ParticipateGroupon>() : participateGroupons;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets PART_TYPE_NORMAL and every other position gets PART_TYPE_OFFIC.
        // onCreateViewHolder ignores the type, so both types inflate the same row layout.
        return position == 0 ? PART_TYPE_NORMAL : PART_TYPE_OFFIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_groupon_part, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).initData(mParticipateGroupons.get(position));

    }

    /**
     * Looks up the row's views once per inflated row. initData rewrites every field that varies
     * between entries, since RecyclerView reuses the holder for other positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_goods_img;
        private TextView mTv_title;
        private TextView mTv_principal_person;
        private TextView mTv_curr_num;
        private TextView mTv_official_tag;
        private TextView mTv_goods_names;
        private CountDownTextView mCdtv_time;
        private LinearLayout ll_part_person;

        /**
         * Holds the entry most recently passed to initData.
         */
        private ParticipateGroupon participateGroupon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            mTv_official_tag = (TextView) itemView.findViewById(R.id.tv_official_part_tag);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_part_title);
            mTv_principal_person = (TextView) itemView.findViewById(R.id.tv_principal_part_person);
            mTv_curr_num = (TextView) itemView.findViewById(R.id.tv_part_curr_num);
            mTv_goods_names = (TextView) itemView.findViewById(R.id.tv_goods_names);
            mCdtv_time = (CountDownTextView) itemView.findViewById(R.id.cdtv_part_time);
            ll_part_person = (LinearLayout) itemView.findViewById(R.id.ll_part_person);

            // The template and the finish listener do not depend on the entry, so they are set
            // once per holder. Each bind only changes the remaining time.
            mCdtv_time.setTextTemplete("倒计时:%day%天%hour%时%minute%分%second%秒");
            // When the countdown ends, the row switches to the ended text and the timer stops.
            // This is the same state initData sets for an entry that has already closed.
            mCdtv_time.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    mCdtv_time.setText("活动已结束");
                    mCdtv_time.stop();
                }
            });

            // Opens GrouponDetailsActivity with an empty bundle. initData replaces this listener
            // on every bind with one that carries the group id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    intent.putExtras(b);
                    intent.setClass(mContext, GrouponDetailsActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        void initData(ParticipateGroupon participateGroupon) {
            this.participateGroupon = participateGroupon;
            ImageLoaderHepler.displayImage(participateGroupon.getDefault_img(), mIv_goods_img, true);
            mTv_title.setText(participateGroupon.getGoods_name());
            mTv_goods_names.setText(participateGroupon.getGr_name());
            // Visibility is reset on each bind so a reused holder keeps nothing from its previous
            // entry. The official tag stays hidden for every entry.
            ll_part_person.setVisibility(View.VISIBLE);
            mTv_official_tag.setVisibility(View.GONE);
            // group_type 0 shows the leader line with the colonel name; any other value hides it.
            if (participateGroupon.getGroup_type() == 0) {
                mTv_principal_person.setVisibility(View.VISIBLE);
                mTv_principal_person.setText("团长：" + participateGroupon.getColonel());
            } else {
                mTv_principal_person.setVisibility(View.GONE);
            }
            // The participant count is inserted through %s, so 12 renders as (当前已有：12人).
            mTv_curr_num.setText(String.format("(当前已有：%s人)", participateGroupon.getParticipate_num()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is an opened group: group_type 1 shows it, and buying joins it.
                    Bundle bundle = new Bundle();
                    bundle.putInt(GrouponDetailsActivity.GROUP_ID, participateGroupon.getGroup_id());
                    bundle.putInt(GrouponDetailsActivity.GROUP_TUPE, 1);
                    ActivityUtil.openActivity(GrouponDetailsActivity.class, bundle);
                }
            });
            // close_time is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds. For example, a close time 90,000 ms ahead gives time = 90,000.
            long time = participateGroupon.getClose_time() - System.currentTimeMillis();
            // A past close time stops the possibly reused timer and shows the ended text. A close
            // time at or after now starts the countdown from time, which is then 0 or more.
            if (participateGroupon.getClose_time() < System.currentTimeMillis()) {
                mCdtv_time.stop();
                mCdtv_time.setText("活动已结束");
            } else {
                mCdtv_time.setCountMillsTime(time);
                mCdtv_time.start();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the held list, which is never null, so a null or empty source gives 0 rows.
        return mParticipateGroupons.size();
    }

}
