/*
 * Binds a list of RandDataList goods into cards with a square image, a title, the shop price and a
 * struck-through market price. Tapping a card opens GoodsDetailsActivity with that goods' id.
 * mList is never null, because both the constructor and resetData replace null with an empty list.
 * The image size is worked out once in the constructor and applied in every ViewHolder
 * constructor, so all cards share one size.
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
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Guess you like" goods shown in a two-column grid when the cart is empty. A tap opens the goods.
 */
public class ShopCarLikeGoodsAdapter extends RecyclerView.Adapter<ShopCarLikeGoodsAdapter.ViewHolder> {

    private List<RandDataList> mList;
    private Context mContext;
    /**
     * Size in pixels of each square image. For example, a 1080-px-wide screen gives 540, and
     * integer division drops the odd pixel, so 1081 also gives 540.
     */
    private int goodsSize;

    public ShopCarLikeGoodsAdapter(Context context, List<RandDataList> list) {
        mContext = context;
        mList = list == null ? new ArrayList<RandDataList>() : list;
        // Two columns, so each image is half the screen width.
        goodsSize = WindownUtils.getScreenWidth(context) / 2;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void resetData(List<RandDataList> list) {
        mList = list == null ? new ArrayList<RandDataList>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rcl_item_recomment_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in initData on every bind. The click listener, made once in the constructor, reads
         * this field, so a recycled holder opens the goods it is currently showing.
         */
        private RandDataList goodsBean;
        private ImageView ivImageView;
        private GoodsTitleView gtGoodsTitle;
        private TextView tvPrice, tvOldPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImageView = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            gtGoodsTitle = (GoodsTitleView) itemView.findViewById(R.id.gtl_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);

            ViewGroup.LayoutParams layoutParams = ivImageView.getLayoutParams();
            layoutParams.width = goodsSize;
            layoutParams.height = goodsSize;
            ivImageView.setLayoutParams(layoutParams);
            // The flags are OR-ed with the existing paint flags, so those stay set while
            // strike-through is added to the market price.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // goodsBean is filled by initData before the row is shown, so a click always
                    // reads the goods of the row that was tapped.
                    bundle.putInt(GoodsDetailsActivity.DATA_ID_KEY, goodsBean.getId());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                }
            });
        }

        public void initData(RandDataList goodsBean) {
            this.goodsBean = goodsBean;
            ImageLoaderHepler.displayImage(goodsBean.getDefault_img(), ivImageView);
            gtGoodsTitle.setTagAndTitle(null, goodsBean.getGoods_title());
            tvPrice.setText(String.format("￥%s", StringUtils.formatPrice(goodsBean.getShop_price())));
            tvOldPrice.setText(String.format("￥%s", StringUtils.formatPrice(goodsBean.getMarket_price())));
        }
    }
}
