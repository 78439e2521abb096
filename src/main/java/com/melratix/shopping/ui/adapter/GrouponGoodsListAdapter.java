/*
 * Shows a groupon goods list in a RecyclerView. Row 0 is a header image, and every later row is
 * one ActivityBean from the stored GrouponGoodsListBean. The bean's type decides two things for
 * the whole list: each row's button text ("去开团" or "去参团" with a head count) and the extras that
 * sendData passes to GrouponDetailsActivity. addData adds pages to mGoodsList. setPartGrouponType
 * stores a category id that is read when a row is clicked, not when it is bound.
 */
package com.melratix.shopping.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.GrouponGoodsListBean;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class GrouponGoodsListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "GrouponGoodsListAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private GrouponGoodsListBean mGrouponGoodsList;
    private List<GrouponGoodsListBean.ActivityBean> mGoodsList;

    /**
     * Only sent by sendData in the non-open branch; it stays 0 until setPartGrouponType is called.
     */
    private int partGrouponType;//多人团的分类id

    public GrouponGoodsListAdapter(Context context, GrouponGoodsListBean grouponGoodsList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setData(grouponGoodsList);
    }

    /**
     * 增加数据
     * @param grouponGoodsList
     */
    public void addData(GrouponGoodsListBean grouponGoodsList) {
        // A null page is ignored without a refresh; the first non-null page becomes the whole data
        // set.
        if (grouponGoodsList != null) {
            if (mGrouponGoodsList == null) {
                setData(grouponGoodsList);
            } else {
                List<GrouponGoodsListBean.ActivityBean> temList = grouponGoodsList.getActivity();
                if (temList != null && !temList.isEmpty()) {
                    // Appends in place, so existing rows keep their positions and new rows follow
                    // them after the header.
                    mGoodsList.addAll(temList);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     * @param grouponGoodsList
     */
    private void setData(GrouponGoodsListBean grouponGoodsList) {
        // A null argument clears the bean but leaves mGoodsList unchanged, so the item count and
        // click handling then depend on what was stored before.
        mGrouponGoodsList = grouponGoodsList;
        if (grouponGoodsList != null) {
            mGoodsList = grouponGoodsList.getActivity();
            // A bean without an activity list gets an empty list, so addAll in addData and size in
            // getItemCount still work.
            if (mGoodsList == null) {
                mGoodsList = new ArrayList<>();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header built in onCreateViewHolder, and type 1 is a goods row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            ImageView imageView = new ImageView(mContext);
            // The header is a plain ImageView 300 pixels high; TopViewHolder may later change it
            // to a third of the screen height.
            RecyclerView.LayoutParams ivLayoutParamt = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, 300);
            imageView.setLayoutParams(ivLayoutParamt);
            holder = new TopViewHolder(imageView);
        } else {
            holder = new ViewHolder(mInflater.inflate(R.layout.rcl_item_open_groupon_goods_list, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goods rows are offset by one for the header; for example, position 3 binds
        // mGoodsList.get(2).
        if (position == 0) {
            ((TopViewHolder) holder).initData(mGrouponGoodsList.getAct_img());
        } else {
            ((ViewHolder) holder).initData(mGoodsList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The header is counted only once a list exists; for example, 5 goods give 6 items, and no
        // data gives 0, so no header is shown either.
        return mGoodsList == null ? 0 : mGoodsList.size() + 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_goods_img;//商品图片
        private ImageView iv_hot_tag;//标签：火爆

        private TextView tv_title;//商品的标题

        private CountDownTextView cdtv_time;//商品结束时间

        private TextView tv_open_oldprice;//商品的原价格
        private TextView tv_open_nowprice;//商品的现在价格
        private TextView tv_ladder_type;//开团类型

        private TextView tv_person_num;//开团人数

        private TextView tv_open_go_group;//去开团
        private ColorStateList goGroupTextColors;

        private GrouponGoodsListBean.ActivityBean bean;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            iv_hot_tag = (ImageView) itemView.findViewById(R.id.iv_hot_tag);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            cdtv_time = (CountDownTextView) itemView.findViewById(R.id.cdtv_time);

            tv_open_oldprice = (TextView) itemView.findViewById(R.id.tv_open_oldprice);
            tv_open_nowprice = (TextView) itemView.findViewById(R.id.tv_open_nowprice);
            tv_ladder_type = (TextView) itemView.findViewById(R.id.tv_ladder_type);
            tv_person_num = (TextView) itemView.findViewById(R.id.tv_person_num);

            tv_open_go_group = (TextView) itemView.findViewById(R.id.tv_open_go_group);
            // The layout's original colours are saved so the not-full branch of initData can
            // restore them after a recycled "人已满" row turned them grey.
            goGroupTextColors = tv_open_go_group.getTextColors();

            // ORing in the strike-through flag keeps the paint's other flags, so the original
            // price shows struck out.
            tv_open_oldprice.getPaint().setFlags(tv_open_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            cdtv_time.setTextTemplete("倒计时：%day%天%hour%小时%minute%分%second%秒");
            cdtv_time.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    cdtv_time.setText("活动已结束");
                }
            });
            // Tapping the row and tapping the button both go to sendData, which reads the bean
            // last bound to this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendData();
                }
            });
            tv_open_go_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendData();
                }
            });
        }

        //发送数据
        private void sendData() {
            // Type 0 sends group_type 0 (a product: buying opens a group), any other type group_type 1
            // (a group: buying joins it) and "groupvalue" from setPartGrouponType. Both branches use
            // the bound bean's id as group_id, the keys GrouponDetailsActivity reads.
            Bundle bundle = new Bundle();
            int id;
            // The type comes from the list bean rather than from the row, so every row in one list
            // takes the same branch.
            LogUtil.d(TAG, "getType()--->" + mGrouponGoodsList.getType());
            if (mGrouponGoodsList.getType() == GrouponGoodsListBean.TYPE_OPEN_GROUPON) {
                id = bean.getId();
                bundle.putInt("group_type", 0);
            } else {
                bundle.putInt("group_type", 1);
                bundle.putInt("groupvalue", partGrouponType);
                id = bean.getId();
            }
            bundle.putInt("group_id", id);
            LogUtil.d(TAG, "getType()--->" + mGrouponGoodsList.getType()+"=="+partGrouponType);
            ActivityUtil.openActivity(GrouponDetailsActivity.class, bundle);
        }

        @SuppressLint("DefaultLocale")
        public void initData(GrouponGoodsListBean.ActivityBean activityBean) {
            // The bean is kept so that clicks handled by sendData use the currently bound row.
            this.bean = activityBean;
            iv_goods_img.setTag("nihao");
            ImageLoaderHepler.displayImage(bean.getGr_img(), iv_goods_img);
            tv_title.setText(bean.getGoods_title());//商品标题
            tv_open_oldprice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getMarket_price())));//原价格
            tv_open_nowprice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getGr_price())));//现在价格
            if (bean.getIs_ladder()) {
                tv_ladder_type.setText("阶梯团");
            } else {
                tv_ladder_type.setText(String.format("%d人团", bean.getTuxedo_num()));
            }
            // Milliseconds left, assuming end_time is in epoch milliseconds; for example, an end
            // 90,000 ms from now starts a 1 minute 30 second countdown, and a past end shows the
            // ended text and hides the button.
            long time = bean.getEnd_time() - System.currentTimeMillis();
            LogUtil.d(TAG, "time = " + bean.getEnd_time() + ",currTime=" + System.currentTimeMillis());
            if (time < 0) {
                cdtv_time.setText("活动已结束");
                tv_open_go_group.setVisibility(View.GONE);
            } else {
                tv_open_go_group.setVisibility(View.VISIBLE);
                cdtv_time.setCountMillsTime(time);
            }
            // Open-groupon lists hide the head count; other lists show participants against the
            // group size.
            if (mGrouponGoodsList.getType() == GrouponGoodsListBean.TYPE_OPEN_GROUPON) {
                tv_open_go_group.setText("去开团");
                tv_person_num.setVisibility(View.GONE);
            } else {
                // The row counts as full once participants reach the group size; for example, 3 of
                // 3 shows "人已满" and "(3/3)" and turns off clicks on the button and the row.
                if (bean.getParticipate_num() >= bean.getTuxedo_num()) {
                    tv_open_go_group.setText("人已满");
                    tv_open_go_group.setTextColor(Color.WHITE);
                    tv_open_go_group.setTextColor(Color.GRAY);
                    tv_open_go_group.setClickable(false);
                    itemView.setClickable(false);
                    tv_person_num.setText(String.format("(%d/%d)",
                            bean.getParticipate_num(), bean.getTuxedo_num()));
                } else {
                    // Because holders are recycled, this branch restores the text colour and
                    // clickability that a previous full row may have changed.
                    tv_open_go_group.setText("去参团");
                    tv_open_go_group.setTextColor(goGroupTextColors);
                    tv_open_go_group.setClickable(true);
                    itemView.setClickable(true);
                    iv_hot_tag.setVisibility(View.GONE);
                    tv_person_num.setText(String.format("(%d/%d)",
                            bean.getParticipate_num(), bean.getTuxedo_num()));
                }
            }

            tv_open_go_group.setBackgroundResource(R.drawable.shape_login_corner);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * If the view already has a measured height, the image loads at once; otherwise loading
         * waits for the first layout pass.
         */
        public void initData(final String imageUrl) {
            if (itemView.getMeasuredHeight() > 0) {
                ImageLoaderHepler.displayImage(imageUrl, (ImageView) itemView);
            } else {
                // 布局完成后将高度设为屏幕高度的三分之一再加载图片
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: on a 1920-pixel-high screen the header becomes 640 pixels high,
                        // replacing the initial 300.
                        int height = WindownUtils.getScreenHeight(mContext) / 3;
                        itemView.getLayoutParams().height = height;
                        itemView.requestLayout();
                        ImageLoaderHepler.displayImage(imageUrl, (ImageView) itemView);
                        // The listener removes itself after its first call, so the resize and
                        // image load happen only once per wait.
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }


    /**
     * Takes effect on the next click of any row, including rows that are already bound.
     */
    public void setPartGrouponType(int partGrouponType) {
        this.partGrouponType = partGrouponType;
    }
}
