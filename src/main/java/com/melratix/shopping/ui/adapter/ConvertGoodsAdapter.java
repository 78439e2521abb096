/*
 * Shows exchangeable goods as cards, each with a title, a struck-through market price, an exchange
 * price and a circular stock gauge. The constructor caches the screen width. Each bind fills in
 * the texts and the gauge, then waits for the next global layout to size the image from that width
 * and load it. Clicking a whole card passes its bound FareChangeGoods to the optional
 * OnItemClickListener, while the cart icon only shows a toast.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.FareChangeGoods;
import com.melratix.shopping.ui.view.CircleProgress;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品列表
 */

public class ConvertGoodsAdapter extends RecyclerView.Adapter<ConvertGoodsAdapter.ViewHolder> {

    private static final String TAG = "ShopCarLikeGoodsAdapter";


    private Context mContext;
    private List<FareChangeGoods> goodsList;
    private LayoutInflater mInflater;
    /**
     * Pixel width read once in the constructor and used to size every card image.
     */
    private int screenWidth;

    public ConvertGoodsAdapter(Context context, List<FareChangeGoods> goodsList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.setData(goodsList);
        screenWidth = WindownUtils.getScreenWidth(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rcl_item_convert_goods, parent, false);
        return new ViewHolder(view);
    }

    public void resetData(List<FareChangeGoods> goodsList) {
        this.setData(goodsList);
        notifyDataSetChanged();
    }

    private void setData(List<FareChangeGoods> goodsList) {
        // A null list becomes empty, so getItemCount returns 0.
        this.goodsList = goodsList == null ? new ArrayList<FareChangeGoods>() : goodsList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private GoodsTitleView gtvGoodsTitle;
        private TextView tvOldPrice;
        private TextView tvPrice;
        private CircleProgress cpShopcarPropress;
        /**
         * Set by init; the card click listener reads it to report which goods was tapped.
         */
        private FareChangeGoods goods;
        private View flShopcar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            // ORs in the strike-through flag so the paint's existing flags are kept.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            flShopcar = itemView.findViewById(R.id.fl_shopcar);
            cpShopcarPropress = (CircleProgress) itemView.findViewById(R.id.cp_shopcar_progress);
            gtvGoodsTitle = (GoodsTitleView) itemView.findViewById(R.id.gtv_goods_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the goods from the latest init; nothing happens when no listener
                        // is set.
                        mOnItemClickListener.onItemClick(goods);
                    }
                }
            });

            itemView.findViewById(R.id.iv_shopcar_ic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only shows a toast; nothing here changes a cart.
                    ToastUtils.show(mContext, "加入购物车");
                }
            });
        }


        void init(int position) {
            itemView.setTag(position);
            final FareChangeGoods bean = goodsList.get(position);
            this.goods = bean;
            gtvGoodsTitle.setTagAndTitle(null, bean.getGoods_title());
            // Both prices go through StringUtils.formatPrice and get a yuan-sign prefix.
            tvOldPrice.setText("￥" + StringUtils.formatPrice(bean.getMarket_price()));
            tvPrice.setText("￥" + StringUtils.formatPrice(bean.getExchange_price()));

            // The gauge's maximum is the total goods count and its current value is the remaining
            // count.
            cpShopcarPropress.setMaxProgressValue(bean.getGoods_num());
            cpShopcarPropress.setCurrProgress(bean.getSurplus_num());

            // Before the view has been measured this can be 0; it is only logged, and the image
            // size comes from screenWidth instead.
            int imageWidth = ivImg.getMeasuredWidth();
            LogUtil.d(TAG, "imageWidth =" + imageWidth);

            // Runs at the next global layout and then removes itself, so the sizing and the image
            // load happen once per registration.
            ivImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Half the screen minus 10 px, at a 3:2 width-to-height ratio; a 1080 px
                    // screen gives 530 px wide by 353 px high after integer division.
                    int size = screenWidth / 2 - 10;
                    ivImg.getLayoutParams().height = size * 2 / 3;
                    ivImg.getLayoutParams().width = size;
                    ivImg.requestLayout();
                    // The image is loaded only after its new size has been set and a layout has
                    // been requested.
                    ImageLoaderHepler.displayImage(bean.getDefault_img(), ivImg);
                    ivImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置item点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        //点击某个会调用点击动作
        void onItemClick(FareChangeGoods goods);
    }
}
