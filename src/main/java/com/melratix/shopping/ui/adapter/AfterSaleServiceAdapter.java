/*
 * Lists after-sale service orders. Each row shows the service number, creation time, a goods
 * summary and a colored status, and tapping a row opens that order's details by id. The adapter
 * holds one list that can only grow through addData, which refreshes the whole list. Each holder
 * keeps the order it last bound; setGoodsInfo and setOrderState read that stored order to choose
 * between the one-item and many-item layouts and to map the type/state/audit codes to a label and
 * color.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.AfterSaleOrder;
import com.melratix.shopping.ui.activity.AfterSaleOrderDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleServiceAdapter extends RecyclerView.Adapter<AfterSaleServiceAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Never null after construction: setData substitutes an empty list for null.
     */
    private List<AfterSaleOrder> serviceList;
    private LayoutInflater mInflater;

    public AfterSaleServiceAdapter(Context context, List<AfterSaleOrder> list) {
        setData(list);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    private void setData(List<AfterSaleOrder> list) {
        // The caller's list is kept by reference, not copied, so addData appends into that same
        // list object.
        this.serviceList = list == null ? new ArrayList<AfterSaleOrder>() : list;
    }

    /**
     * Null or empty input is ignored without a refresh. Otherwise items are appended and every row
     * is redrawn, not just the new range.
     */
    public void addData(List<AfterSaleOrder> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Requires the stored list to be mutable; a list that rejects addAll makes this call
        // throw.
        this.serviceList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AfterSaleServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with parent for layout params but not attached, as RecyclerView
        // attaches rows itself.
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_after_sale, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initData(serviceList.get(position));
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    /**
     * A non-static inner class, so rows can use the adapter's mContext to build thumbnail views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service_num)
        TextView tv_service_num;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.ll_one_goods)
        LinearLayout ll_one_goods;

        @BindView(R.id.ll_more_goods)
        LinearLayout ll_more_goods;

        @BindView(R.id.iv_one_img)
        ImageView iv_one_img;

        @BindView(R.id.gtv_goods_title)
        GoodsTitleView gtv_goods_title;

        @BindView(R.id.tv_state)
        TextView tv_state;

        @BindView(R.id.tv_goods_count_num)
        TextView tv_goods_count_num;
        private AfterSaleOrder bean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder; it reads bean at tap time, so it opens the details of
            // the order bound most recently, passed as serviceId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("serviceId", bean.getId());
                    ActivityUtil.openActivity(AfterSaleOrderDetailsActivity.class, bundle);
                }
            });
        }

        public void initData(AfterSaleOrder bean) {
            // Must be assigned first, because both helpers below read this field instead of taking
            // a parameter.
            this.bean = bean;
            tv_service_num.setText(bean.getNum());
            tv_time.setText(bean.getCreate_time());
            setGoodsInfo();
            setOrderState();
        }

        /**
         * Picks the goods display by count. With 0 items both rows are hidden and the count reads
         * zero; with 1 item the image-and-title row is shown; with 2 or more items a strip of
         * thumbnails is built, one per item.
         */
        public void setGoodsInfo() {
            List<AfterSaleOrder.GoodsList> goodsList = bean.getGoodsList();
            // With no goods, the count text is set to zero and both goods rows are hidden, with
            // old thumbnails removed.
            if (goodsList == null || goodsList.isEmpty()) {
                tv_goods_count_num.setText(String.format("共0件商品"));
                ll_more_goods.removeAllViews();
                ll_one_goods.setVisibility(View.GONE);
                ll_more_goods.setVisibility(View.GONE);
                return;
            }
            tv_goods_count_num.setText(String.format("共%d件商品", goodsList.size()));
            // The many-goods container is only hidden here, not cleared, so its old thumbnails
            // stay until the next multi-item bind clears them.
            if (goodsList.size() == 1) {
                AfterSaleOrder.GoodsList goods = bean.getGoodsList().get(0);
                ll_one_goods.setVisibility(View.VISIBLE);
                ll_more_goods.setVisibility(View.GONE);
                ImageLoaderHepler.displayImage(goods.getDefault_img(), iv_one_img);
                gtv_goods_title.setTagAndTitle(null, goods.getGoods_name());
            } else {
                // Holders are recycled, so without clearing, thumbnails from earlier orders would
                // pile up in front of this order's.
                ll_more_goods.removeAllViews();
                ll_one_goods.setVisibility(View.GONE);
                ll_more_goods.setVisibility(View.VISIBLE);

                for (int i = 0; i < goodsList.size(); i++) {
                    AfterSaleOrder.GoodsList goods = bean.getGoodsList().get(i);
                    ImageView image = new ImageView(mContext);
                    // The size is read from a dimension resource and used for both sides, so every
                    // thumbnail is square.
                    int size = (int) mContext.getResources().getDimension(R.dimen.goods_list_img_size);
                    LinearLayout.LayoutParams pamas = new LinearLayout.LayoutParams(size, size);
                    image.setLayoutParams(pamas);
                    // A 2-pixel padding leaves the rounded gray background visible as a frame
                    // around each image.
                    image.setPadding(2, 2, 2, 2);
                    image.setBackgroundResource(R.drawable.shape_rect_bgray_r);
                    ImageLoader.getInstance().displayImage(goods.getDefault_img(), image);
                    ll_more_goods.addView(image);
                }
            }
        }


        /**
         * Maps type, ser_state and audit_state to a label. Orange marks in-progress states, green
         * marks approved or finished states, and red marks only failed audits. For example, type 2
         * with ser_state 3 shows the return-and-refund-in-progress label in orange.
         */
        private void setOrderState() {
            int auditColor = Color.parseColor("#FF9601");
            int finishColor = Color.parseColor("#328A2B");
            int failColor = Color.parseColor("#DF2C14");
            int type = bean.getType();
            int ser_state = bean.getSer_state();
            int audit_state = bean.getAudit_state();
            // type: 1 退款, 2 退货, 其他 换货
            if (type == 1) {
                // ser_state 1 is the audit stage. Here audit_state 0 is pending, 1 is approved,
                // and any other value is shown as failed.
                if (ser_state == 1) {
                    if (audit_state == 0) {
                        tv_state.setText("退款审核中");
                        tv_state.setTextColor(auditColor);
                    } else if (audit_state == 1) {
                        tv_state.setText("退款审核通过");
                        tv_state.setTextColor(finishColor);
                    } else {
                        tv_state.setText("退款审核失败");
                        tv_state.setTextColor(failColor);
                    }
                } else if (ser_state == 2) {
                    tv_state.setText("退款中");
                    tv_state.setTextColor(auditColor);
                } else {
                    tv_state.setText("已退款");
                    tv_state.setTextColor(finishColor);
                }
            } else if (type == 2) {
                if (ser_state == 1) {
                    if (audit_state == 0) {
                        tv_state.setText("退货审核中");
                        tv_state.setTextColor(auditColor);
                    } else if (audit_state == 1) {
                        tv_state.setText("退货审核通过");
                        tv_state.setTextColor(finishColor);
                    } else {
                        tv_state.setText("退货审核失败");
                        tv_state.setTextColor(failColor);
                    }
                } else if (ser_state == 2) {
                    tv_state.setText("退货中");
                    tv_state.setTextColor(auditColor);
                } else if (ser_state == 3) {
                    tv_state.setText("退货退款中");
                    tv_state.setTextColor(auditColor);
                } else {
                    tv_state.setText("退货已完成");
                    tv_state.setTextColor(finishColor);
                }
            } else {
                if (ser_state == 1) {
                    if (audit_state == 0) {
                        tv_state.setText("换货审核中");
                        tv_state.setTextColor(auditColor);
                    } else if (audit_state == 1) {
                        tv_state.setText("换货审核通过");
                        tv_state.setTextColor(finishColor);
                    } else {
                        tv_state.setText("换货审核失败");
                        tv_state.setTextColor(failColor);
                    }
                } else if (ser_state == 2) {
                    tv_state.setText("换货退货中");
                    tv_state.setTextColor(auditColor);
                } else if (ser_state == 3) {
                    tv_state.setText("换货待收货");
                    tv_state.setTextColor(auditColor);
                } else {
                    tv_state.setText("换货已完成");
                    tv_state.setTextColor(finishColor);
                }
            }
        }
    }
}
