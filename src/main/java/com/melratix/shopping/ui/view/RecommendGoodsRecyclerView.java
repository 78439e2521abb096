/*
 * A two-column staggered RecyclerView of recommended goods whose inner Adapter keeps RandDataList
 * items, filled by addData and emptied by clearData. Each cell is half the screen wide with a
 * square image, the price with a currency sign and a struck-through old price. Tapping a cell
 * opens GoodsDetailsActivity with the goods id. Touches are swallowed until setTouchEnable(true)
 * is called. The view needs an Activity as its context, and init must set mContext before building
 * the Adapter, which reads it.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsRecyclerView extends RecyclerView {
    private Adapter mAdapter;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Starts false, so by default the list neither scrolls nor reacts to taps.
     */
    boolean mTouchEnable;

    public RecommendGoodsRecyclerView(Context context) {
        this(context, null);
    }

    public RecommendGoodsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity.
        mContext = (Activity) context;
        // Must follow the mContext assignment, because the Adapter constructor measures the screen
        // through mContext.
        mAdapter = new Adapter();
        mInflater = LayoutInflater.from(context);
        setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 10 sp, converted to pixels, is the spacing given to GridCentenDecoration.
        int space = DensityUtil.sp2px(mContext, 10);
        addItemDecoration(new GridCentenDecoration(space));
        setAdapter(mAdapter);

    }

    public void setTouchEnable(boolean touchEnable) {
        mTouchEnable = touchEnable;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled, returning true claims the event without passing it on, so neither the
        // list nor its items see it.
        return mTouchEnable ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Plain holder of one goods entry's fields; the constructor leaves actTag and tags null.
     */
    public static class GoodsBean {
        private int comment;
        private String actTag, tags, goodsImg, goodsName;
        private int goodsType;
        private int id;
        private float marketPrice, price;


        public GoodsBean() {
        }

        public GoodsBean(int comment, String goodsImg, String goodsName, int goodsType, int id, float marketPrice, float price) {
            this.comment = comment;
            this.goodsImg = goodsImg;
            this.goodsName = goodsName;
            this.goodsType = goodsType;
            this.id = id;
            this.marketPrice = marketPrice;
            this.price = price;
        }


        public String getActTag() {
            return actTag;
        }

        public void setActTag(String actTag) {
            this.actTag = actTag;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(float marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        /**
         * Items in display order; addData appends, so positions stay in place until clearData.
         */
        private List<RandDataList> goodsBeanList = null;
        private int goodsSize = 0;

        public Adapter() {
            goodsBeanList = new ArrayList<RandDataList>();
            // Half the screen width in pixels, e.g. 1080 gives 540, used both as the cell width
            // and as the side of the square image.
            goodsSize = WindownUtils.getScreenWidth(mContext) / 2;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout root's params are not used; the
            // ViewHolder sets the item's size itself.
            View view = mInflater.inflate(R.layout.rcl_item_recomment_goods, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RandDataList bean = goodsBeanList.get(position);
            // Each bind replaces the holder's item and refreshes every field it shows.
            holder.initData(bean, position);
        }



        @Override
        public int getItemCount() {
            return goodsBeanList.size();
        }

        public void addData(List<RandDataList> goodsBeanList) {
            // Null or empty input is ignored; otherwise the items are appended and the whole list
            // is redrawn.
            if (goodsBeanList != null && !goodsBeanList.isEmpty()) {
                this.goodsBeanList.addAll(goodsBeanList);
                notifyDataSetChanged();
            }
        }

        public void clearData() {
            goodsBeanList.clear();
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private RandDataList goodsBean;
            private ImageView ivImageView;
            private GoodsTitleView gtGoodsTitle;
            private TextView tvPrice, tvOldPrice, tvComment;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImageView = (ImageView) itemView.findViewById(R.id.iv_goods_img);
                gtGoodsTitle = (GoodsTitleView) itemView.findViewById(R.id.gtl_goods_title);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
                tvComment = (TextView) itemView.findViewById(R.id.tv_comment);

                ViewGroup.LayoutParams layoutParams = ivImageView.getLayoutParams();
                layoutParams.width = goodsSize;
                layoutParams.height = goodsSize;
                ivImageView.setLayoutParams(layoutParams);

                // The item is set to goodsSize wide and to its content's height, matching the
                // half-screen column.
                RecyclerView.LayoutParams params = new LayoutParams(goodsSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                // Adds the strike-through flag to the old price's paint and keeps its other flags.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Reads the item bound last by initData, so a recycled holder opens the
                        // goods it currently shows.
                        bundle.putInt("goodsId", goodsBean.getId());
                        ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                    }
                });
            }

            public void initData(RandDataList goodsBean, int position) {

                itemView.setTag(position);
                this.goodsBean = goodsBean;
                ImageLoaderHepler.displayImage(mContext, goodsBean.getDefault_img(), ivImageView, ImageView.ScaleType.FIT_XY);
                gtGoodsTitle.setTagAndTitle(null, goodsBean.getGoods_title());
                // Both prices go through StringUtils.formatPrice and get the "￥" prefix.
                tvPrice.setText(String.format("￥%s", StringUtils.formatPrice(goodsBean.getShop_price())));
                tvOldPrice.setText(String.format("￥%s", StringUtils.formatPrice(goodsBean.getMarket_price())));
                // Shows the inventory value followed by the "%好评" suffix.
                tvComment.setText(goodsBean.getInventory()+ "%好评");
            }
        }

    }
}
