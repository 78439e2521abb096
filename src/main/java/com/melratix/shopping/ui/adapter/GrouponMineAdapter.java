/*
 * Lists the user's groupon orders, one row per MyGroupData, with no header row. Each row shows the
 * order's category, item count, paid total with a freight note, order number, payment time, prices
 * and group size. Tapping a row opens GroupMineActivity with that order's id under "gr_id".
 * addData appends a page and resetData empties the list; both then refresh the view.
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
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.MyGroupData;
import com.melratix.shopping.ui.activity.GroupMineActivity;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GrouponMineAdapter extends RecyclerView.Adapter {

    private static final String TAG = "GrouponMineAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the caller's list object when one was given, so addData and resetData change that
     * same list.
     */
    List<MyGroupData> mMyGroupData;

    public GrouponMineAdapter(Context context, List<MyGroupData> myGroupons) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setData(myGroupons);

    }

    /**
     * 加载更多
     *
     * @param myGroupons
     */
    public void addData(List<MyGroupData> myGroupons) {
        // The view is refreshed even when the page is null or empty.
        if (myGroupons != null && !myGroupons.isEmpty()) {
            mMyGroupData.addAll(myGroupons);
        }
        notifyDataSetChanged();
    }

    public void resetData() {
        // Clears the list in place, which empties the caller's list too if setData received a
        // non-null one.
        mMyGroupData.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so a caller that uses it outside the constructor must
     * refresh the view itself.
     */
    public void setData(List<MyGroupData> myGroupons) {
        mMyGroupData = myGroupons == null ? new ArrayList<MyGroupData>() : myGroupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_groupon_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).initData(mMyGroupData.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per order, and 0 when the adapter was built with null.
        return mMyGroupData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_group_mine;

        private TextView tv_group_mine_type_name;//商品分类名称
        private TextView tv_group_mine_price;//商品价格
        private TextView tv_group_mine_order_num;//订单号
        private TextView tv_group_mine_time_start;//付款时间

        private TextView tv_group_mine_run;//拼团中省略号
        private TextView tv_group_mine_title;//商品名称

        private CountDownTextView tv_group_mine_time;//拼团剩余时间
        private TextView tv_group_mine_oldprice;//商品原价
        private TextView tv_group_mine_nowprice;//商品的价格

        private TextView tv_mine_type;//开团类型
        private TextView tv_mine_type_num;//当前参团人数
        private TextView tv_group_mine_details;//去拼团

        public ViewHolder(View itemView) {
            super(itemView);
            // Opens the screen without extras; initData replaces this listener with one that
            // passes the order id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.openActivity(GroupMineActivity.class);
                }
            });
            tv_mine_type_num = (TextView) itemView.findViewById(R.id.tv_mine_type_num);
            tv_group_mine_time_start = (TextView) itemView.findViewById(R.id.tv_group_mine_time_start);

            tv_group_mine_order_num = (TextView) itemView.findViewById(R.id.tv_group_mine_order_num);
            tv_group_mine_price = (TextView) itemView.findViewById(R.id.tv_group_mine_price);
            tv_group_mine_type_name = (TextView) itemView.findViewById(R.id.tv_group_mine_type_name);
            tv_mine_type = (TextView) itemView.findViewById(R.id.tv_mine_type);

            iv_group_mine = (ImageView) itemView.findViewById(R.id.iv_group_mine);

            tv_group_mine_run = (TextView) itemView.findViewById(R.id.tv_group_mine_run);
            tv_group_mine_title = (TextView) itemView.findViewById(R.id.tv_group_mine_title);
            tv_group_mine_time = (CountDownTextView) itemView.findViewById(R.id.tv_group_mine_time);

            tv_group_mine_oldprice = (TextView) itemView.findViewById(R.id.tv_group_mine_oldprice);
            tv_group_mine_nowprice = (TextView) itemView.findViewById(R.id.tv_group_mine_nowprice);
            tv_group_mine_details = (TextView) itemView.findViewById(R.id.tv_group_mine_details);

            tv_group_mine_time.setTextTemplete("倒计时：%day%天%hour%小时%minute%分%second%秒");
            tv_group_mine_time.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    tv_group_mine_time.setText("活动已结束");
                }
            });
        }

        public void initData(final MyGroupData myGroupons) {

            ImageLoader.getInstance().displayImage(myGroupons.getDefault_img(), iv_group_mine);
            tv_group_mine_type_name.setText(myGroupons.getType_name());

            // Exactly zero freight shows the free-shipping text; any other value is printed after
            // "￥" in the total line.
            if (myGroupons.getFreight() == 0) {
                // %s formats whatever the getters return, so an item count of 2 and a total of
                // 59.8 read "共2件商品\t合计59.8元\t(免运费)".
                tv_group_mine_price.setText(String.format("共%s件商品\t合计%s元\t(免运费)",
                        myGroupons.getGroup_num(), myGroupons.getPaid_price()));
            } else {
                tv_group_mine_price.setText(String.format("共%s件商品\t合计%s元\t(含运费\t￥%s)",
                        myGroupons.getGroup_num(), myGroupons.getPaid_price(), myGroupons.getFreight()));
            }

            tv_group_mine_order_num.setText(String.format("订单号：%s", myGroupons.getNum()));

            tv_group_mine_time_start.setText(myGroupons.getPayment_time());
            tv_group_mine_title.setText(myGroupons.getGoods_title());
            tv_group_mine_oldprice.setText(String.format("￥%s", StringUtils.formatPrice(myGroupons.getShop_price())));
            // This runs on every bind, and ORing the flag in again leaves the struck-through style
            // unchanged.
            tv_group_mine_oldprice.getPaint().setFlags(tv_group_mine_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tv_group_mine_nowprice.setText(String.format("￥%s", StringUtils.formatPrice(myGroupons.getGr_price())));//价格

            tv_mine_type.setText(myGroupons.getTuxedo_num() + "人团");
            tv_mine_type_num.setText("(当前" + myGroupons.getParticipate_num() + "人)");

            // A new listener is made on each bind, capturing this row's MyGroupData, so a recycled
            // holder opens the order it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("gr_id", myGroupons.getId());
                    ActivityUtil.openActivity(GroupMineActivity.class, bundle);
                }
            });

        }
    }
}
