/*
 * Lists the after-sale records of one order, whose number arrives in the intent extras under
 * "orderNum". init sets up the RecyclerView with an empty adapter and starts getReturnInfo. Each
 * answer requests the next page, which grows returnInfoList and page. A null page ends the chain:
 * the whole list goes to the adapter in one resetData, or the empty state is shown. Each row's
 * button label, colors and status text depend on the record's type, service state and audit state.
 * The button opens either the apply form or the details screen.
 */
package com.melratix.shopping.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.ReturnInfo;
import com.melratix.shopping.net.listener.ReturnInfoBeanListener;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表
 */
public class RefundGoodsListActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in bindViews. init reads both, so bindViews must have run before
     * init.
     */
    @BindView(R.id.rcl_recycler)
    RecyclerView rclRecycler;
    @BindView(R.id.load_page_view)
    LoaddingPageView loadPageView;
    /**
     * Intent extras. The order number is read from them for every page request and for each row's
     * click.
     */
    private Bundle bundle;
    private LayoutInflater mInflater;
    private GoodsAdapter mAdapter;
    /**
     * Collects every page received. It stays null until the first non-null page, so null or empty
     * both mean nothing was found.
     */
    List<ReturnInfo> returnInfoList;
    /**
     * Next page to request. For example, after pages 1 and 2 arrive it is 3, and page 3 is
     * requested.
     */
    int page = 1;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_return_goods_list;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void init() {

        bundle = getIntent().getExtras();
        mInflater = getLayoutInflater();
        rclRecycler.setLayoutManager(new LinearLayoutManager(this));
        rclRecycler.addItemDecoration(new RecycerViewVerticalItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        // Starts from an empty list, so getItemCount returns 0 until the chain ends.
        mAdapter = new GoodsAdapter(null);
        rclRecycler.setAdapter(mAdapter);
        getReturnInfo();
    }

    // Loads page after page until the server returns no more data
    private void getReturnInfo() {

        LogUtil.d("orderNum", "orderNum====" + bundle.getString("orderNum"));
        UserNetService.getInstance(this).getReturnInfo(bundle.getString("orderNum"), page, new ReturnInfoBeanListener() {
            @Override
            public void onSuccess(List<ReturnInfo> bean) {
                // Marked done on every answer, including intermediate pages, before the page's
                // content is examined.
                loadPageView.setLoadingState(LoaddingPageView.STATE_DONE);

                // A non-null page is appended and the next page is requested at once. The adapter
                // is updated only when the chain ends, so all rows appear together.
                if(bean != null){
                    if(returnInfoList == null){
                        returnInfoList = new ArrayList<ReturnInfo>();
                    }
                    returnInfoList.addAll(bean);
                    page ++;
                    // Each request is started from the previous one's callback, so pages are
                    // fetched one at a time, in order.
                    getReturnInfo();

                }else {
                    // A null page ends the chain: with nothing collected the empty state is shown,
                    // otherwise the collected list goes to the adapter.
                    if (returnInfoList == null || returnInfoList.isEmpty()) {
                        loadPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);

                    }else {
                        // resetData stores this list reference rather than a copy, so the adapter
                        // and the activity share one list.
                        mAdapter.resetData(returnInfoList);
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                    // A failure on any page ends the chain; records already collected are still
                    // shown, with the error as a toast instead of the error page over them.
                    if (returnInfoList != null && !returnInfoList.isEmpty()) {
                        mAdapter.resetData(returnInfoList);
                        MessageHandlerUtil.handlerMessage(RefundGoodsListActivity.this.getBaseContext(),
                                null, resultCode, msg);
                        return;
                    }
                    // With no records to show, the loading page view is passed to the handler in
                    // place of the null used above.
                    MessageHandlerUtil.handlerMessage(RefundGoodsListActivity.this.getBaseContext(),
                            loadPageView, resultCode, msg);
            }
        });
    }

    /**
     * Adapter with one row per after-sale record. It reads infoList directly, so position must be
     * below its size.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

        List<ReturnInfo> infoList;

        /**
         * 构造
         */
        public GoodsAdapter(List<ReturnInfo> bean) {
            setData(bean);
        }

        /**
         * A null list becomes an empty one, so getItemCount can call size before any data arrives.
         * resetData is only called here with a non-null list.
         */
        private void setData(List<ReturnInfo> bean) {
            this.infoList = bean == null ? new ArrayList<>() : bean;

        }

        public void resetData(List<ReturnInfo> bean){
            this.infoList = bean;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, so the parent's layout params apply
            // while RecyclerView attaches the view itself.
            View view = mInflater.inflate(R.layout.rcl_item_returngoos, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.initData(infoList.get(position));
        }

        @Override
        public int getItemCount() {
            return infoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIv_goods_img;
            private TextView mTv_name,mTv_num,mTv_refund_state,mTv_look_detial,tv_refund_spe;
            private ColorStateList mLookDetialColors;
            private Drawable mLookDetialBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                mIv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
                mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
                mTv_refund_state = (TextView) itemView.findViewById(R.id.tv_refund_state);
                mTv_look_detial = (TextView) itemView.findViewById(R.id.tv_look_detial);
                tv_refund_spe = (TextView) itemView.findViewById(R.id.tv_refund_spe);
                // The button's original colors and background are captured once per holder.
                // initData can then restore them on a recycled holder that was last styled as a
                // red type 0 button.
                mLookDetialColors = mTv_look_detial.getTextColors();
                mLookDetialBackground = mTv_look_detial.getBackground();
            }

            public void initData(final ReturnInfo returnInfo) {
                ImageLoaderHepler.displayImage(returnInfo.getDefault_img(),mIv_goods_img);
                mTv_name.setText(returnInfo.getGoods_title());
                mTv_num.setText("规格:"+returnInfo.getNorms());
                tv_refund_spe.setText("数量："+"X"+returnInfo.getNumber());
                // A new listener is set on every bind, so it captures the record now shown rather
                // than the one the recycled holder showed before.
                mTv_look_detial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Type 0 opens the apply form with the order number, any other type opens
                        // the details screen with the after-sale request's id.
                        bundle.putString(ApplyRefundActivity.DATA_ID_KEY, RefundGoodsListActivity.this.bundle.getString("orderNum"));
                        bundle.putInt(AfterSaleOrderDetailsActivity.DATA_ID_KEY, returnInfo.getId());
                        if(returnInfo.getType() == 0){//退货退款
                            ActivityUtil.openActivity(ApplyRefundActivity.class,bundle);
                        }else {
                            ActivityUtil.openActivity(AfterSaleOrderDetailsActivity.class,bundle);
                        }


                    }
                });
                // Reset to the captured defaults first, because only the type 0 case changes
                // visibility, text color and background.
                mTv_refund_state.setVisibility(View.VISIBLE);
                mTv_look_detial.setTextColor(mLookDetialColors);
                mTv_look_detial.setBackground(mLookDetialBackground);
                // Type 0 becomes a red 退货退款 button with its status hidden. Types 1 to 3 show 查看详情
                // and take their status text from returnMoney, returnGoods or changeGoods.
                switch (returnInfo.getType()) {
                    case 0:

                        mTv_look_detial.setText("退货退款");
                        mTv_refund_state.setVisibility(View.GONE);
                        mTv_look_detial.setTextColor(Color.WHITE);
                        mTv_look_detial.setBackground(getResources().getDrawable(R.drawable.shape_rectr_red));

                        break;
                    case 1:
                        mTv_look_detial.setText("查看详情");
                           returnMoney(returnInfo.getSer_state(),returnInfo.getAudit_state());
                        break;
                    case 2:
                        mTv_look_detial.setText("查看详情");
                        returnGoods(returnInfo.getSer_state(),returnInfo.getAudit_state());
                        break;
                    case 3:
                        mTv_look_detial.setText("查看详情");
                        changeGoods(returnInfo.getSer_state(),returnInfo.getAudit_state());

                        break;
                }
            }

            /**
             * Status text for type 3. For service state 1 the audit state decides: 0 gives 审核中, 1
             * gives 审核通过, and any other value, such as 2, gives 审核失败. States 2, 3 and 4 each map
             * to one text, and other states leave the text unchanged.
             */
            private void changeGoods(int ser_state, int audit_state) {
                switch (ser_state){
                    case 1:
                        if(audit_state == 0){
                            mTv_refund_state.setText("审核中");
                        }else if(audit_state==1){
                            mTv_refund_state.setText("审核通过");
                        }else {
                            mTv_refund_state.setText("审核失败");
                        }

                        break;
                    case 2:
                        mTv_refund_state.setText("退货中");

                        break;
                    case 3:
                        mTv_refund_state.setText("待收货");

                        break;
                    case 4:
                        mTv_refund_state.setText("已完成");
                        break;
                }

            }

            /**
             * Status text for type 2. It matches changeGoods except that service state 3 shows 退款中
             * instead of 待收货.
             */
            private void returnGoods(int ser_state, int audit_state) {
                switch (ser_state){
                    case 1:
                        if(audit_state == 0){
                            mTv_refund_state.setText("审核中");
                        }else if(audit_state==1){
                            mTv_refund_state.setText("审核通过");
                        }else {
                            mTv_refund_state.setText("审核失败");
                        }

                        break;
                    case 2:
                        mTv_refund_state.setText("退货中");

                        break;
                    case 3:
                        mTv_refund_state.setText("退款中");

                        break;
                    case 4:
                        mTv_refund_state.setText("已完成");
                        break;
                }

            }

            /**
             * Status text for type 1. It has only three service states, and completion is state 3
             * here, where the other two helpers use 4.
             */
            private void returnMoney(int ser_state, int audit_state) {
                switch (ser_state){
                    case 1:

                        if(audit_state == 0){
                            mTv_refund_state.setText("审核中");
                        }else if(audit_state==1){
                            mTv_refund_state.setText("审核通过");
                        }else {
                            mTv_refund_state.setText("审核失败");
                        }
                        break;
                    case 2:
                        mTv_refund_state.setText("退款中");

                        break;
                    case 3:
                        mTv_refund_state.setText("已完成");

                        break;
                }

            }
        }
    }



}
