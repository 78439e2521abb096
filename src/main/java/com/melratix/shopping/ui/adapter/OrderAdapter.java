/*
 * Lists orders in a RecyclerView, one row per MyOrderInfoBean. The adapter owns one list that
 * resetData replaces, addBottom extends and removeItem shrinks, and each of these calls
 * notifyDataSetChanged. Each ViewHolder builds its button listeners once, in its constructor.
 * Those listeners read the holder's infoBeen field, which initData sets on every bind, so a click
 * acts on the order the row currently shows. initData chooses between a single-goods block and a
 * strip of thumbnails by goods count, writes the totals line, and sets the state label and action
 * buttons from the order state code.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.MyOrderInfoBean;
import com.melratix.shopping.ui.activity.CommentGoodsListActivity;
import com.melratix.shopping.ui.activity.LogisticsDetailsActivity;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.melratix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends android.support.v7.widget.RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    public Context context;
    /**
     * Never null, because setData substitutes an empty list for null. A non-null list is kept as
     * the same object, so addBottom and removeItem change the caller's list too.
     */
    List<MyOrderInfoBean> myOrderInfoBeen;

    public OrderAdapter(Context context, List<MyOrderInfoBean> infoBeen) {
        this.context = context;
        setData(infoBeen);
    }

    private void setData(List<MyOrderInfoBean> infoBeen) {
        myOrderInfoBeen = infoBeen == null ? new ArrayList<MyOrderInfoBean>() : infoBeen;
    }

    /**
     * Replaces the list wholesale, with null meaning empty, then rebinds every row.
     */
    public void resetData(List<MyOrderInfoBean> infoBeen) {
        setData(infoBeen);
        notifyDataSetChanged();
    }
    /**
     * Appends a page after the current rows and rebinds all of them. The argument must be
     * non-null, since addAll is called on it directly.
     */
    public void addBottom(List<MyOrderInfoBean> infoBeen)
    {
        myOrderInfoBeen.addAll(infoBeen);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mholder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_order, parent,
                        false));
        return mholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Delegates all binding to initData with the order at this position.
        holder.initData(myOrderInfoBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return myOrderInfoBeen.size();
    }


    /**
     * Holds the row's views plus infoBeen, the order bound last. infoBeen is null until the first
     * initData, and every listener set in the constructor dereferences it.
     */
    class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        private TextView mTv_order_num;
        private TextView mTv_time;
        private LinearLayout mLl_one_goods;
        private ImageView mIv_one_img;
        private GoodsTitleView mGtv_goods_title;
        private TextView mTv_goods_spec;
        private TextView mTv_goods_num;
        private TextView mTv_goods_Price;
        private HorizontalScrollView mHsv_more_goods;
        private LinearLayout mLl_more_goods;
        private TextView mTv_state;
        private TextView mTv_goods_details;
        private TextView mTv_to_pay;
        private TextView mTv_receive_goods;
        private TextView mTv_delete_order;
        private TextView mTv_look_logistics;
        private TextView mTv_comment;
        private TextView mTv_back_goods;
        /**
         * Written only by initData. The constructor's listeners read it at click time, not when
         * they are created, which lets one set of listeners serve every order a recycled row
         * shows.
         */
        MyOrderInfoBean infoBeen;


        public ViewHolder(View itemView) {
            super(itemView);

            // findViewById here is the holder's own helper defined below, which searches itemView.
            mTv_order_num = (TextView) findViewById(R.id.tv_order_num);
            mTv_time = (TextView) findViewById(R.id.tv_time);
            mLl_one_goods = (LinearLayout) findViewById(R.id.ll_one_goods);
            mIv_one_img = (ImageView) findViewById(R.id.iv_one_img);
            mGtv_goods_title = (GoodsTitleView) findViewById(R.id.gtv_goods_title);
            mTv_goods_spec = (TextView) findViewById(R.id.tv_goods_spec);
            mTv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
            mTv_goods_Price = (TextView) findViewById(R.id.tv_goods_Price);
            mHsv_more_goods = (HorizontalScrollView) findViewById(R.id.hsv_more_goods);
            mLl_more_goods = (LinearLayout) findViewById(R.id.ll_more_goods);
            mTv_state = (TextView) findViewById(R.id.tv_state);
            mTv_goods_details = (TextView) findViewById(R.id.tv_goods_details);
            mTv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
            mTv_receive_goods = (TextView) findViewById(R.id.tv_receive_goods);
            mTv_delete_order = (TextView) findViewById(R.id.tv_delete_order);
            mTv_look_logistics = (TextView) findViewById(R.id.tv_look_logistics);
            mTv_comment = (TextView) findViewById(R.id.tv_comment);
            mTv_back_goods = (TextView) findViewById(R.id.tv_back_goods);

            // listeners read the order bound last in initData
            mLl_more_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", infoBeen.getNum());
                    ActivityUtil.openActivity(OrderDetailsActivity.class, bundle);
                }
            });
            // Opens payment with the order number under the key order_id and with order_type 0.
            // The button is visible only in state 0.
            mTv_to_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", infoBeen.getNum());
                    bundle.putInt("order_type", 0);
                    ActivityUtil.openActivity(PaymentActivity.class, bundle);
                }
            });
            mTv_delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(context,"删除订单成功");
                }
            });
            mTv_receive_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Sends the order number, the first goods item's image and the goods count to the
            // logistics screen. get(0) needs at least one goods item; the button shows only in
            // state 9.
            mTv_look_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", infoBeen.getNum());

                    bundle.putString("image",infoBeen.getGoods_list().get(0).getDefault_img());
                    bundle.putInt("num",infoBeen.getGoods_list().size());
                    ActivityUtil.openActivity(LogisticsDetailsActivity.class, bundle);

                }
            });
            // Opens the comment list screen without passing any order data.
            mTv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.openActivity(CommentGoodsListActivity.class);
                }
            });
            mTv_back_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //退货
                    ToastUtils.show(context, "退货");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "售后服务");
                    // The after-sale page address is UrlConstant.AFTER_SALE_ADD with the order
                    // number appended, and it is shown under a fixed title.
                    bundle.putString("url", UrlConstant.AFTER_SALE_ADD + infoBeen.getNum());
                    ActivityUtil.openActivity(WebViewActivity.class, bundle);

                }
            });


        }

        /**
         * Binds one order. The parameter shadows the field: it is stored in the field for the
         * constructor's listeners, while the item-view listener at the end captures the parameter
         * itself.
         */
        public void initData(MyOrderInfoBean infoBeen) {
            this.infoBeen = infoBeen;
            mTv_order_num.setText("订单号：" + infoBeen.getNum());
            // TimeUtil formats getOnorder_time() with a day-only pattern, so no hour or minute is
            // shown.
            mTv_time.setText(TimeUtil.getTimeStr(infoBeen.getOnorder_time(), "yyyy-MM-dd"));
            // Exactly one goods item selects the detailed block. Any other count, including zero,
            // takes the else branch and shows the thumbnail strip, which stays empty for zero
            // goods. For example, an order with three items gets three thumbnails and no spec,
            // quantity or price line.
            if (infoBeen.getGoods_list().size() == 1) {
                mLl_more_goods.setVisibility(View.GONE);
                mLl_one_goods.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(infoBeen.getGoods_list().get(0).getDefault_img(), mIv_one_img);
                mGtv_goods_title.setTagAndTitle(null, infoBeen.getGoods_list().get(0).getGoods_title());
                mTv_goods_spec.setText("规格：" + infoBeen.getGoods_list().get(0).getNorms());
                mTv_goods_num.setText("数量：X" + infoBeen.getGoods_list().get(0).getNumber());
                mTv_goods_Price.setText("￥" + StringUtils.formatPrice(infoBeen.getGoods_list().get(0).getPrice()));
            } else {
                mLl_more_goods.setVisibility(View.VISIBLE);
                // Clears thumbnails left from the order this recycled row showed before; without
                // it each bind would add to the old strip. The single-item branch needs no
                // clearing because it hides the strip.
                mLl_more_goods.removeAllViews();
                mLl_one_goods.setVisibility(View.GONE);
                for (int i = 0; i < infoBeen.getGoods_list().size(); i++)
                {
                    // one thumbnail per goods item in the horizontal row
                    ImageView image = new ImageView(context);
                    // getDimension returns pixels as a float, which is truncated here, and the
                    // same value is used for width and height to make a square. It is read on
                    // every pass although it does not change.
                    int size = (int) context.getResources().getDimension(R.dimen.goods_list_img_size);
                    LinearLayout.LayoutParams pamas = new LinearLayout.LayoutParams(size, size);
                    image.setLayoutParams(pamas);
                    // setPadding takes pixels, so this 2-pixel inset does not scale with screen
                    // density.
                    image.setPadding(2, 2, 2, 2);
                    image.setBackgroundResource(R.drawable.shape_rect_bgray_r);
                    ImageLoader.getInstance().displayImage(infoBeen.getGoods_list().get(i).getDefault_img(), image);

                    LogUtil.d("image---->>>>",infoBeen.getGoods_list().get(i).getDefault_img()+"" +
                            i+"张图片");
                    mLl_more_goods.addView(image);
                }
            }

            // Builds the summary line from the goods count, getMeet_price() as the total and
            // getFreight() as the shipping cost, with both prices passed through
            // StringUtils.formatPrice.
            mTv_goods_details.setText("共" + infoBeen.getGoods_num() + "件商品 " +
                    "合计" + StringUtils.formatPrice(infoBeen.getMeet_price()) + "元（含运费：￥" + StringUtils.formatPrice(infoBeen.getFreight()) + "）"
            );

            // Each case sets all six buttons so a recycled row shows no stale button. Pay appears
            // only in state 0, logistics only in 9, and after-sale in 1, 2, 4 and 7; receive,
            // delete and comment stay hidden in every case. A code with no case, such as 3 or
            // anything above 11, clears the label and hides all six buttons.
            switch (infoBeen.getOrder_state()) {
                case 0://待付款
                    mTv_state.setText("待付款");
                    mTv_to_pay.setVisibility(View.VISIBLE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);

                    break;
                case 1://待发货
                    mTv_state.setText("待发货");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.VISIBLE);
                    break;
                case 2://待分配
                    mTv_state.setText("待分配");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.VISIBLE);
                    break;
                case 4://交易成功
                    mTv_state.setText("交易成功");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.VISIBLE);
                    break;
                case 5://退款中
                    mTv_state.setText("退款中");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                case 6://已取消
                    mTv_state.setText("已取消");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                case 7://退货退款
                    mTv_state.setText("退货退款");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    mTv_state.setText("换货中");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                case 9://待收货
                    mTv_state.setText("待收货");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.VISIBLE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                case 10:
                    mTv_state.setText("已退款");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                case 11:
                    mTv_state.setText("拼团中");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
                default:
                    // Unknown codes clear the label so text from an order this row showed before
                    // does not remain.
                    mTv_state.setText("");
                    mTv_to_pay.setVisibility(View.GONE);
                    mTv_receive_goods.setVisibility(View.GONE);
                    mTv_delete_order.setVisibility(View.GONE);
                    mTv_look_logistics.setVisibility(View.GONE);
                    mTv_comment.setVisibility(View.GONE);
                    mTv_back_goods.setVisibility(View.GONE);
                    break;
            }
            // Set on every bind, with a new listener that captures this bind's order and replaces
            // the previous one. It opens the same details screen as the strip.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNum", infoBeen.getNum());
                    ActivityUtil.openActivity(OrderDetailsActivity.class, bundle);
                }
            });

        }

        /**
         * Lets the constructor look up child views by id without writing itemView each time; the
         * search covers only this row's view tree.
         */
        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * contains and remove both match by equals, so only the first equal order is removed. An order
     * that is not in the list leaves the rows untouched and triggers no rebind.
     */
    public void removeItem(MyOrderInfoBean bean)
    {
        if(myOrderInfoBeen.contains(bean))
        {
            myOrderInfoBeen.remove(bean);
            notifyDataSetChanged();
        }
    }
}
