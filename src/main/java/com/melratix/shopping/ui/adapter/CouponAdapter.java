/*
 * Binds claimable coupons to RecyclerView rows and lets the user claim one. The adapter holds a
 * list that comes from the constructor, resetData or addData. Each bind hands one entry to
 * ViewHolder.initData, which picks the claim button's style and which of three panels shows
 * (lin_couponcenter_null, tv_couponcenter_star, tv_couponcenter_pro). It decides from the can-use
 * flag, the claimed percentage, the sale-start flag and the issue end time. Tapping a claimable
 * button calls getCoupons, which sends the claim through UserNetService and, on success, posts an
 * UpdataCoupon event and redraws all rows.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdataCoupon;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.CouponsList;
import com.melratix.shopping.ui.view.CircleProgress;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private static final String TAG = "CouponAdapter";
    /**
     * This is the same list object the caller passed, not a copy, so addData also grows the
     * caller's list; it is never null after setData.
     */
    List<CouponsList> mCouponList;
    private LayoutInflater mInflater;
    private Context mContext;

    public CouponAdapter(Context context, List<CouponsList> couponList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setData(couponList);
    }

    /**
     * Replaces the held list without notifying the RecyclerView, so callers other than the
     * constructor should use resetData to get the rows redrawn. Null becomes a new empty list, so
     * getItemCount and addData never see null.
     */
    public void setData(List<CouponsList> couponList) {
        this.mCouponList = couponList == null ? new ArrayList<CouponsList>() : couponList;
        LogUtil.d(TAG, mCouponList.toString());
    }

    /**
     * Appends to the end and redraws every row; null or empty input returns early with no redraw.
     */
    public void addData(List<CouponsList> couponList) {
        LogUtil.d(TAG, "addData ====");
        if (couponList == null || couponList.isEmpty()) {
            return;
        }
        mCouponList.addAll(couponList);
        notifyDataSetChanged();
    }

    public void resetData(List<CouponsList> couponList) {
        setData(couponList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_rcl_claim_ticket, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder viewHolder, int i) {
        viewHolder.initData(mCouponList.get(i));
    }

    @Override
    public int getItemCount() {
        return mCouponList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_group_linque;
        private TextView tv_couponcenter_haved_str;
        private TextView tv_couponcenter_type;
        private TextView tv_couponcenter_all;
        private TextView tv_couponcenter_number;
        private TextView tv_expiry;
        private TextView tv_couponcenter_null;
        private LinearLayout lin_couponcenter_null;
        private LinearLayout tv_couponcenter_star;
        private LinearLayout tv_couponcenter_pro;
        private CircleProgress progress;
        private CountDownTextView tv_time_coupon;
        private TextView tv_time_title;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_couponcenter_null = itemView.findViewById(R.id.lin_couponcenter_null);
            tv_group_linque = itemView.findViewById(R.id.tv_group_linque);
            tv_couponcenter_haved_str = itemView.findViewById(R.id.tv_couponcenter_haved_str);
            tv_couponcenter_type = itemView.findViewById(R.id.tv_couponcenter_type);
            tv_couponcenter_all = itemView.findViewById(R.id.tv_couponcenter_all);
            tv_couponcenter_number = itemView.findViewById(R.id.tv_couponcenter_number);
            tv_expiry = itemView.findViewById(R.id.tv_expiry);
            tv_couponcenter_null = itemView.findViewById(R.id.tv_couponcenter_null);
            tv_couponcenter_star = itemView.findViewById(R.id.tv_couponcenter_star);
            tv_couponcenter_pro = itemView.findViewById(R.id.tv_couponcenter_pro);
            progress = itemView.findViewById(R.id.tv_couponcenter_haved);
            tv_time_coupon = itemView.findViewById(R.id.tv_time_coupon);
            tv_time_title = itemView.findViewById(R.id.tv_time_title);
        }

        /**
         * Sets the text first, then the panels and button, then the click listener. The sale-start
         * block runs after the first can-use block and may override its visibility choices, so the
         * last assignment wins.
         */
        public void initData(final CouponsList couponsList) {

            // An apply price of 0 means no minimum spend; otherwise the threshold is shown through
            // StringUtils.formatPrice.
            if (couponsList.getApply_price() == 0) {
                tv_couponcenter_all.setText("无使用限制");
            }else {
                tv_couponcenter_all.setText("满" + StringUtils.formatPrice(couponsList.getApply_price()) + "使用");
            }
            tv_couponcenter_number.setText(""+StringUtils.formatPrice(couponsList.getCoupon_price()));
            tv_couponcenter_type.setText(couponsList.getCoupon_name());    //优惠券类型
            //使用期限
            if (couponsList.getBar_time_start() == 0 && couponsList.getBar_time_end() == 0) {
                // Only when both bounds are 0 is the period shown as unlimited; if just one of
                // them is 0, the date range is still printed.
                tv_expiry.setText("无限制");
            } else {
                tv_expiry.setText(TimeUtil.getTimeStr(couponsList.getBar_time_start(), "yyyy-MM-dd") + " 至 " + TimeUtil.getTimeStr(couponsList.getBar_time_end(), "yyyy-MM-dd"));
            }
            // Ring width, ring colour and the countdown template are reset on every bind; with
            // this template a 1,800,000 ms wait reads as 0 hours, 30 minutes, 0 seconds.
            progress.setProgressWidth(5);
            progress.setProgressColor(Color.WHITE);
            tv_time_coupon.setTextTemplete("%hour%:%minute%:%second%");
            // A can-use flag of 1 means the coupon may be claimed; any other value takes the gray
            // branch below.
            if (couponsList.getCan_use() == 1) {
                //可以领取
                if (couponsList.getTotal_number() == 0 && couponsList.getSend_number() != 0) {
                    // A total number of 0 with a nonzero sent number gets a ring at 0 instead of
                    // the sent percentage.
                    lin_couponcenter_null.setVisibility(View.GONE);
                    tv_couponcenter_star.setVisibility(View.GONE);
                    tv_couponcenter_pro.setVisibility(View.VISIBLE);
                    progress.setProgress(0);
                    tv_group_linque.setTextColor(Color.RED);
                    tv_group_linque.setBackgroundResource(R.drawable.shape_oval_white_red_group);
                    tv_group_linque.setText("点击领取");
                } else {
                    // Otherwise the ring and the label both use getSend_str as a percentage, e.g.
                    // 40 gives a ring at 40 and the label 已抢, a line break, then 40%.
                    progress.setProgress(couponsList.getSend_str());
                    lin_couponcenter_null.setVisibility(View.GONE);
                    tv_couponcenter_pro.setVisibility(View.VISIBLE);
                    tv_couponcenter_star.setVisibility(View.GONE);
                    tv_couponcenter_haved_str.setText("已抢\n" + couponsList.getSend_str() + "%");
                    tv_group_linque.setTextColor(Color.RED);
                    tv_group_linque.setBackgroundResource(R.drawable.shape_oval_white_red_group);
                    tv_group_linque.setText("点击领取");
                }
                //抢购状态
                if (couponsList.getDays_time_state() == true) {       //抢购时间未到
                    // A true sale-start flag shows the countdown panel and hides the other two,
                    // overriding the choice made just above.
                    tv_couponcenter_star.setVisibility(View.VISIBLE);
                    lin_couponcenter_null.setVisibility(View.GONE);
                    tv_couponcenter_pro.setVisibility(View.GONE);
                    //开始时间的毫秒数
                    String nowTime = TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    // Today's date is joined with getDays_start_time and parsed with the pattern
                    // yyyy-MM-dd HH:mm:ss, so the start is read as a time of day today.
                    String timeStr = nowTime + " " + couponsList.getDays_start_time();
                    long time = TimeUtil.getMillSecond(timeStr, "yyyy-MM-dd HH:mm:ss");
                    //时间差
                    long dxTime = time - System.currentTimeMillis();
                    // dxTime is the wait in ms: a start of 10:00:00 with the time now 09:30:00
                    // gives 1,800,000, which drives the countdown. At or after the start it is 0
                    // or less, and the row falls back to the progress panel.
                    if (dxTime > 0) {
                        tv_couponcenter_star.setVisibility(View.VISIBLE);
                        tv_couponcenter_pro.setVisibility(View.GONE);
                        lin_couponcenter_null.setVisibility(View.GONE);
                        tv_time_coupon.setCountMillsTime(dxTime);
                        tv_time_coupon.start();
                    } else {
                        tv_couponcenter_pro.setVisibility(View.VISIBLE);
                        lin_couponcenter_null.setVisibility(View.GONE);
                        tv_couponcenter_star.setVisibility(View.GONE);
                        progress.setProgress(couponsList.getSend_str());
                        tv_couponcenter_haved_str.setText("已抢\n" + couponsList.getSend_str() + "%");
                    }
                } else {    // 抢购状态结束
                    // With the flag false, the panel chosen in the first block stays unless the
                    // coupon is fully claimed.
                    progress.setProgress(couponsList.getSend_str());
                    tv_couponcenter_haved_str.setText("已抢\n" + couponsList.getSend_str() + "%");
                    tv_group_linque.setTextColor(Color.RED);
                    tv_group_linque.setBackgroundResource(R.drawable.shape_oval_white_red_group);
                    tv_group_linque.setText("点击领取");
                    // Exactly 100 switches to the ended panel, while the button keeps the
                    // claimable style set just above.
                    if (couponsList.getSend_str() == 100) {  //抢完
                        tv_couponcenter_pro.setVisibility(View.GONE);
                        lin_couponcenter_null.setVisibility(View.VISIBLE);//已结束状态
                        tv_couponcenter_star.setVisibility(View.GONE);
                    }
                }
            } else {
                // Not claimable: white text on gray. The ended panel's text then tells a fully
                // claimed coupon apart from one whose issue time has passed.
                tv_group_linque.setTextColor(Color.WHITE);
                tv_group_linque.setBackgroundResource(R.drawable.shape_oval_gray_red_group);
                tv_group_linque.setText("不可领取");
                //如果已经被抢完
                if (couponsList.getSend_str() == 100) {
                    // Fully claimed is checked first, so a coupon at 100 shows 已抢完 even if its
                    // issue end time has also passed.
                    lin_couponcenter_null.setVisibility(View.VISIBLE);//已结束状态
                    tv_couponcenter_star.setVisibility(View.GONE);
                    tv_couponcenter_pro.setVisibility(View.GONE);
                    tv_couponcenter_null.setText("已抢完");
                } else {
                    // Compared with System.currentTimeMillis, so getIssue_end_time is read as
                    // epoch milliseconds; an earlier value shows the ended panel.
                    if (couponsList.getIssue_end_time() < System.currentTimeMillis()) {  //领取结束时间已过则为结束状态
                        lin_couponcenter_null.setVisibility(View.VISIBLE);//已结束状态
                        tv_couponcenter_pro.setVisibility(View.GONE);
                        tv_couponcenter_star.setVisibility(View.GONE);
                        tv_couponcenter_null.setText("已结束");
                    } else {
                        lin_couponcenter_null.setVisibility(View.GONE);
                        tv_couponcenter_star.setVisibility(View.GONE);
                        tv_couponcenter_pro.setVisibility(View.VISIBLE);
                        progress.setProgress(couponsList.getSend_str());
                        tv_couponcenter_haved_str.setText("已抢\n" + couponsList.getSend_str() + "%");
                        tv_group_linque.setTextColor(Color.WHITE);
                        tv_group_linque.setBackgroundResource(R.drawable.shape_oval_gray_red_group);
                        tv_group_linque.setText("不可领取");
                    }
                }
            }
            // A new listener is set on each bind, so it captures the coupon now bound to this
            // holder; the flag is checked again at tap time, so a gray button does nothing.
            tv_group_linque.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponsList.getCan_use() == 1) {
                        getCoupons(couponsList.getId());
                    }
                }
            });
        }

        /**
         * The row does not change until the StringResultListener callback for coupon coId arrives.
         */
        public void getCoupons(int coId) {
            UserNetService.getInstance(mContext).addCoupons(coId, new StringResultListener() {
                @Override
                public void onSuccess(String resultString) {
                    Toast.makeText(mContext,"领取成功",Toast.LENGTH_LONG).show();
                    // EventBus subscribers learn of the claim from this event;
                    // notifyDataSetChanged then redraws every row from the held list as it stands.
                    EventBus.getDefault().post(new UpdataCoupon());
                    notifyDataSetChanged();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // On failure, errorMsg is shown as a long toast and no rows are redrawn.
                    Toast.makeText(mContext,errorMsg, Toast.LENGTH_LONG).show();

                }
            });
        }
    }
}
