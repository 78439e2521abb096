/*
 * Shows the goods of one order that can be reviewed and sends the user to the review screen for
 * each one. init reads the order number from the launching intent, sets up the list with an empty
 * adapter and calls getGoodsList. That method shows the loading page, asks UserNetService for page
 * 1 of the order's goods and hands the result to GoodsAdapter.resetData. Each row's button depends
 * on the item's evaluation status: status 0 or 1 opens CommentGoodsActivity with the order number,
 * the item's details id and the status, while status 2 only shows a toast.
 */
package com.melratix.shopping.ui.activity;

import android.content.Context;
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
import com.melratix.shopping.net.bean.OrderEvaluateGoods;
import com.melratix.shopping.net.listener.OrderEvaluateGoodsListener;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentGoodsListActivity extends BaseActivity {
    @BindView(R.id.rcl_recycler)
    RecyclerView rclRecycler;
    @BindView(R.id.load_page_view)
    LoaddingPageView loadPageView;

    private LayoutInflater mInflater;

    /**
     * Sent with every request but never advanced here, so each load asks for page 1.
     */
    int page = 1;
    String orderNum;

    private GoodsAdapter mAdapter;

    Bundle bundle;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_comment_goods_list;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        // The activity must be started with an extras bundle holding "orderNum", since init reads
        // it without a check.
        bundle = getIntent().getExtras();
        mInflater = getLayoutInflater();
        orderNum = bundle.getString("orderNum");
        rclRecycler.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 1));
        rclRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list, which setData turns into an empty one, so getItemCount works
        // before the first response arrives.
        mAdapter = new GoodsAdapter(this, null);
        rclRecycler.setAdapter(mAdapter);
        getGoodsList();
    }

    public void getGoodsList() {
        loadPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        UserNetService.getInstance(this).getOrderEvaluateGoods(orderNum, page, new OrderEvaluateGoodsListener() {
            @Override
            public void onSuccess(List<OrderEvaluateGoods> bean) {
                // The loading page is marked done even when the list is null; in that case the
                // rows already shown stay as they are.
                loadPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                if (bean != null) {
                    mAdapter.resetData(bean);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Failures are reported through MessageHandlerUtil, which is also given the
                // loading page view.
                MessageHandlerUtil.handlerMessage(getBaseContext(), loadPageView, resultCode, msg);
            }
        });
    }

    /**
     * Holds a single list and replaces it as a whole; nothing here appends further pages.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {


        List<OrderEvaluateGoods> orderValuateList;
        Context mContext;

        public GoodsAdapter(Context context, List<OrderEvaluateGoods> bean) {
            mContext = context;
            setData(bean);
        }

        private void setData(List<OrderEvaluateGoods> bean) {
            this.orderValuateList = (bean == null) ? new ArrayList<OrderEvaluateGoods>() : bean;
        }

        /**
         * Replaces the whole list and redraws every row; a null argument leaves an empty list.
         */
        public void resetData(List<OrderEvaluateGoods> bean) {
            setData(bean);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent with attachToRoot false, so the row gets the parent's layout
            // params while the RecyclerView attaches it itself.
            return new ViewHolder((LayoutInflater.from(mContext)).inflate(R.layout.rcl_item_comment_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.initData(orderValuateList.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIv_goods_img;
            private TextView mTv_name;
            private TextView mTv_num;
            private TextView mTv_to_comment;
            private TextView mTv_goods_spec;

            public ViewHolder(View itemView) {
                super(itemView);
                mIv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
                mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
                mTv_to_comment = (TextView) itemView.findViewById(R.id.tv_to_comment);
                mTv_goods_spec = (TextView) itemView.findViewById(R.id.tv_goods_spec);

            }

            /**
             * Rows are recycled, so the button text and listener are set again on every bind for
             * each handled status.
             */
            public void initData(final OrderEvaluateGoods bean) {
                ImageLoader.getInstance().displayImage(bean.getDefault_img(), mIv_goods_img);
                mTv_name.setText(bean.getGoods_title());
                mTv_num.setText("数量：X" + bean.getNumber());
                mTv_goods_spec.setText("规格：" + bean.getNorms());
                if (bean.getIs_evaluation() == 0) { // 未评价
                    mTv_to_comment.setText("评论");
                    mTv_to_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The review screen receives the order number, the item's details id
                            // and the current status as type, which is 0 here.
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", orderNum);
                            bundle.putInt("goodsId", bean.getDetails_id());
                            bundle.putInt("type", bean.getIs_evaluation());
                            ActivityUtil.openActivity(CommentGoodsActivity.class, bundle);
                        }
                    });
                } else if (bean.getIs_evaluation() == 1) { // 已评价
                    mTv_to_comment.setText("去追评");
                    mTv_to_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same extras as the first-review case, except that type is 1.
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", orderNum);
                            bundle.putInt("goodsId", bean.getDetails_id());
                            bundle.putInt("type", bean.getIs_evaluation());
                            ActivityUtil.openActivity(CommentGoodsActivity.class, bundle);
                        }
                    });

                } else if (bean.getIs_evaluation() == 2) { // 已追评
                    mTv_to_comment.setText("已追评");
                    mTv_to_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 2 only shows a toast and opens no screen.
                            showToast("已追评，不可再次评价!");
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Never null, because setData replaces a null list with an empty one.
            return orderValuateList.size();
        }
    }

}
