/*
 * Feeds a RecyclerView with group-buy goods cards, one card per GroupListGoodsBean. The adapter
 * keeps one list that the constructor or resetData replaces and addData extends, and each change
 * calls notifyDataSetChanged so every row is rebound. onBindViewHolder hands the item at the
 * position to ViewHolder.initData. initData fills the image, title, prices and counts, then picks
 * one of four button states from the sold-out value and the start and end times. Only the open
 * state attaches click listeners, which open GrouponDetailsActivity.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.GroupListGoodsBean;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewGroupAdapter extends RecyclerView.Adapter<NewGroupAdapter.ViewHolder> {
    public Context context;
    /**
     * Never null after construction, because setData swaps a null argument for an empty list, so
     * getItemCount and addData need no null check. A non-null argument is kept as the same list
     * object, so addData appends into the caller's list.
     */
    List<GroupListGoodsBean> mListGoodsBeen;

    public NewGroupAdapter(Context context, List<GroupListGoodsBean> goodsBeans) {
        this.context = context;
        setData(goodsBeans);
    }

    private void setData(List<GroupListGoodsBean> goodsBeans) {
        mListGoodsBeen = goodsBeans == null ? new ArrayList<GroupListGoodsBean>() : goodsBeans;
    }

    /**
     * A null or empty batch returns early without notifying, so an empty page causes no rebind.
     */
    public void addData(List<GroupListGoodsBean> goodsBeans) {
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            return;
        }
        mListGoodsBeen.addAll(goodsBeans);
        notifyDataSetChanged();
    }

    public void resetData(List<GroupListGoodsBean> goodsBeans) {
        setData(goodsBeans);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mholder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_new_group, parent,
                        false));
        return mholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initData(mListGoodsBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mListGoodsBeen.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imNewGroup;
        GoodsTitleView goodsTitle;
        TextView tvSubName;
        TextView tvItemGroupNewPrice;
        TextView tvItemGroupOldPrice;
        TextView tvItemGroupNum;
        ProgressBar itemGroupPro;
        TextView tvNewGroupNum;
        TextView btnNewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            imNewGroup = (ImageView) itemView.findViewById(R.id.im_new_group);
            goodsTitle = (GoodsTitleView) itemView.findViewById(R.id.goods_title);
            tvSubName = (TextView) itemView.findViewById(R.id.tv_sub_name);
            tvItemGroupNewPrice = (TextView) itemView.findViewById(R.id.tv_item_group_new_price);
            tvItemGroupOldPrice = (TextView) itemView.findViewById(R.id.tv_item_group_old_price);
            tvItemGroupNum = (TextView) itemView.findViewById(R.id.tv_item_group_num);
            itemGroupPro = (ProgressBar) itemView.findViewById(R.id.item_group_pro);
            tvNewGroupNum = (TextView) itemView.findViewById(R.id.tv_new_group_num);
            btnNewGroup = (TextView) itemView.findViewById(R.id.btn_new_group);
        }

        /**
         * Runs on every bind, including for recycled holders, so each view it touches is set again
         * here rather than once in the constructor.
         */
        public void initData(final GroupListGoodsBean groupListGoodsBean) {
            ImageLoader.getInstance().displayImage(groupListGoodsBean.getGr_img(), imNewGroup);
            goodsTitle.setTagAndTitle("", groupListGoodsBean.getGoods_title());
            tvSubName.setText(groupListGoodsBean.getGoods_subtitle());
            tvItemGroupNewPrice.setText("￥" + StringUtils.formatPrice(groupListGoodsBean.getGr_price()));
            tvItemGroupOldPrice.setText("￥" + StringUtils.formatPrice(groupListGoodsBean.getMarket_price()));
            // Strike-through is added to the existing paint flags rather than replacing them.
            tvItemGroupOldPrice.getPaint().setFlags(tvItemGroupOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvItemGroupNum.setText(String.format("已抢%s件", groupListGoodsBean.getAbsolutely_num()));

            // This label holds only in the open state; the three closed states below overwrite it,
            // so it must stay ahead of that block.
            if (groupListGoodsBean.getIs_directly() != 1) {
                btnNewGroup.setText("马上抢>");
            } else {
                btnNewGroup.setText("去参团>");
            }

            // Listeners are cleared first because a recycled holder may still carry the listeners
            // of an open card it showed before. The closed states then leave both the card and the
            // button with no click handling.
            itemView.setOnClickListener(null);
            btnNewGroup.setOnClickListener(null);
            // Checked in order, and the first match wins: sold out (getAbsolutely() equal to 1),
            // then not started (start_time after now), then ended (now after end_time). The times
            // are compared with System.currentTimeMillis(), so they are read as epoch
            // milliseconds. An item that is both sold out and ended shows only the sold-out state.
            if (groupListGoodsBean.getAbsolutely() == 1) {
                btnNewGroup.setBackgroundResource(R.drawable.shape_group_rect_gray);
                btnNewGroup.setText("已抢完");
            } else if (groupListGoodsBean.getStart_time() > System.currentTimeMillis()) {
                btnNewGroup.setBackgroundResource(R.drawable.shape_group_rect_gray);
                btnNewGroup.setText("未开抢");
            } else if (System.currentTimeMillis() > groupListGoodsBean.getEnd_time()) {
                btnNewGroup.setBackgroundResource(R.drawable.shape_group_rect_gray);
                btnNewGroup.setText("已结束");
            } else {
                // Only the open state gets the active background and the listeners. Card and
                // button send the same group_type (getIs_directly()) and group_id to the details
                // screen.
                btnNewGroup.setBackgroundResource(R.drawable.shape_group_rect);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle boudle = new Bundle();
                        boudle.putInt("group_type", groupListGoodsBean.getIs_directly());
                        boudle.putInt("group_id", groupListGoodsBean.getId());
                        ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
                    }
                });
                btnNewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle boudle = new Bundle();
                        boudle.putInt("group_type", groupListGoodsBean.getIs_directly());
                        boudle.putInt("group_id", groupListGoodsBean.getId());
                        ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
                    }
                });
            }

            tvNewGroupNum.setText(""+groupListGoodsBean.getAbsolutely_str());

            itemGroupPro.setMax(100);
            // Scales getAbsolutely() into the 0 to 100 range set above, truncating toward zero:
            // 0.5 gives 50 and 1 gives 100.
            int pro = (int) (groupListGoodsBean.getAbsolutely() * 100);

            // small non-zero progress is shown with a minimum visible width
            if(pro < 10 && pro != 0)
            {
                // Example: 0.05 gives pro 5, which lies in 1 to 9 and is drawn as 8. A pro of
                // exactly 0 leaves the bar empty.
                itemGroupPro.setProgress(8);
            }else {

                itemGroupPro.setProgress(pro);
            }


        }
    }
}
