/*
 * Shows coupons the user can no longer use, one row per MyCouponsList with amount, spend
 * threshold, name, validity and a stamp image. resetData replaces the held list and addBottom
 * appends to it; both redraw every row. The private setData used by the constructor turns null
 * into an empty list.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.MyCouponsList;
import com.melratix.shopping.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DisableTickerAdater extends RecyclerView.Adapter<DisableTickerAdater.ViewHolder> {
    /**
     * Same object as the list given to the constructor or resetData, so addBottom also adds to the
     * caller's list.
     */
    List<MyCouponsList> mCouponsList;
    private LayoutInflater mInflater;

    public DisableTickerAdater(Context context, List<MyCouponsList> beanList) {
        mInflater = LayoutInflater.from(context);
        setData(beanList);
    }

    //设置数据
    private void setData(List<MyCouponsList> beanList) {
        // Does not notify; only resetData follows it with a redraw.
        mCouponsList = beanList == null ? new ArrayList<MyCouponsList>() : beanList;
    }

    //重置数据
    public void resetData(List<MyCouponsList> beanList) {
        setData(beanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcl_item_myticker_disable, parent, false);
        DisableTickerAdater.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DisableTickerAdater.ViewHolder viewHolder, int i) {
        viewHolder.initData(mCouponsList.get(i));
    }

    @Override
    public int getItemCount() {
        return mCouponsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money;
        private TextView tv_allprice;
        private TextView tv_scope;
        private TextView tv_validity_time;
        private ImageView stamps_type;

        public ViewHolder(View itemView) {
            super(itemView);
            stamps_type = (ImageView) itemView.findViewById(R.id.stamps_type);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_allprice = (TextView) itemView.findViewById(R.id.tv_allprice);
            tv_scope = (TextView) itemView.findViewById(R.id.tv_scope);
            tv_validity_time = (TextView) itemView.findViewById(R.id.tv_validity_time);
        }

        public void initData(MyCouponsList myCouponsList) {
            tv_money.setText(StringUtils.formatPrice(myCouponsList.getCoupon_price()));
            // An apply price of 0 means no minimum spend.
            if (myCouponsList.getApply_price() == 0) {
                tv_allprice.setText("无限制使用");
            } else {
                tv_allprice.setText("满" + StringUtils.formatPrice(myCouponsList.getApply_price()) + "可用");
            }
            tv_scope.setText(myCouponsList.getCoupon_name());
            // Start and end are joined as the bean returns them, with no date formatting.
            tv_validity_time.setText("有效期：" + myCouponsList.getBar_time_start() + "至" + myCouponsList.getBar_time_end());
            // A use state of 1 picks the used stamp; every other value, 0 included, picks the
            // expired stamp.
            if (myCouponsList.getUse_state() == 1) {
                stamps_type.setImageResource(R.mipmap.stampd_otherused);
            } else {
                stamps_type.setImageResource(R.mipmap.stampd_otherpastdue);
            }
        }

    }
    /**
     * Appends after the last item and redraws all rows; the parameter shadows the field, hence the
     * this prefix.
     */
    public void addBottom(List<MyCouponsList> mCouponsList) {
        this.mCouponsList.addAll(mCouponsList);
        notifyDataSetChanged();
    }
}
