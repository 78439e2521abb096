/*
 * Shows the user's usable coupons, each row with amount, spend threshold, name and validity, plus
 * a button that opens GoodsListActivity for that coupon. resetData replaces the held list and
 * addBottom extends it, each followed by a full redraw. setData turns null into an empty list.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.MyCouponsList;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class EnableTickerAdater extends RecyclerView.Adapter<EnableTickerAdater.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so addBottom changes the caller's list as well.
     */
    List<MyCouponsList> mCouponsList;

    public EnableTickerAdater(Context context, List<MyCouponsList> beanList) {
        mInflater = LayoutInflater.from(context);
        setData(beanList);
    }

    private void setData(List<MyCouponsList> beanList) {
        mCouponsList = beanList == null ? new ArrayList<MyCouponsList>() : beanList;
    }

    public void resetData(List<MyCouponsList> beanList) {
        setData(beanList);
        notifyDataSetChanged();
    }
    /**
     * The parameter shadows the field; this.mCouponsList is the held list, and the new items go
     * after its last one.
     */
    public void addBottom(List<MyCouponsList> mCouponsList) {
        this.mCouponsList.addAll(mCouponsList);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcl_item_myticker_enable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnableTickerAdater.ViewHolder viewHolder, int i) {
        viewHolder.initData(mCouponsList.get(i));
    }

    @Override
    public int getItemCount() {
        return mCouponsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money;
        private TextView tv_allmoney;
        private TextView tv_scope;
        private TextView tv_validity_time;
        private TextView tv_to_use;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_allmoney = (TextView) itemView.findViewById(R.id.tv_allmoney);
            tv_scope = (TextView) itemView.findViewById(R.id.tv_scope);
            tv_validity_time = (TextView) itemView.findViewById(R.id.tv_validity_time);
            tv_to_use = (TextView) itemView.findViewById(R.id.tv_to_use);
        }

        /**
         * The parameter has the same name as the adapter's list field, so inside this method
         * mCouponsList is the single coupon being bound.
         */
        public void initData(final MyCouponsList mCouponsList) {
            tv_money.setText(StringUtils.formatPrice(mCouponsList.getCoupon_price()));
            // 0 means no minimum spend; otherwise the label shows the formatted threshold.
            if (mCouponsList.getApply_price() == 0) {
                tv_allmoney.setText("无限制使用");
            }else {
                tv_allmoney.setText("满" + StringUtils.formatPrice(mCouponsList.getApply_price()) + "可用");
            }
            tv_scope.setText(mCouponsList.getCoupon_name());
            // The bar times are joined raw, with no date formatting.
            tv_validity_time.setText("有效期：" + mCouponsList.getBar_time_start() + "至" + mCouponsList.getBar_time_end());
            // Set on each bind so that the final parameter captures this row's coupon. A tap puts
            // its co_id under the key coId and starts GoodsListActivity through ActivityUtil, not
            // through a Context held here.
            tv_to_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("coId", mCouponsList.getCo_id());
                    ActivityUtil.openActivity(GoodsListActivity.class, bundle);
                }
            });
        }
    }
}
