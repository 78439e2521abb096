/*
 * Turns pages of suit and goods beans into a RecyclerView grid. Each cell shows a square image, an
 * optional corner image, a title, a struck-through old price, the current price and a rating line.
 * Each GoodsList is flattened into the shared beans list, suits first, and every change is
 * followed by notifyDataSetChanged. Holders size their image area once when created. initData
 * rebinds a holder to whatever bean sits at its position, and a click opens the details screen for
 * that bean's id.
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.GoodsList;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.ClassificationDetailsViewHolder> implements IGoodsListAdapter {



    /**
     * Starts at 1; setShowStyle only stores a new value and forces a full refresh.
     */
    private int showStyle=1;
    private static final String TAG = "ClassifiAdapter";
    Context mContext;
    private GoodsList mGoods;
    /**
     * Backing list of SuitsBean and GoodsBean objects in display order; its size is the item count
     * and positions index it directly.
     */
    private List<Object> beans;
    private LayoutInflater mInflater;
    /**
     * Half the screen width less 100 pixels, e.g. 1080 wide gives 1080 / 2 - 100 = 440.
     */
    private int goodsSize;

    public GoodsGridAdapter(Context context, GoodsList goods) {
        this.mContext = context;
        this.beans = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mGoods = goods;
        // A null goods argument leaves the list empty rather than failing.
        addData(mGoods);
        goodsSize = WindownUtils.getScreenWidth(context);
        goodsSize = goodsSize / 2 - 100;
    }

    public void resetData(GoodsList mGoods) {
        // Clearing first makes this a replace, unlike addDataToBottom which appends after the
        // existing items.
        beans.clear();
        addData(mGoods);
        this.notifyDataSetChanged();
    }

    @Override
    public void addDataToBottom(GoodsList mGoods) {
        addData(mGoods);
        this.notifyDataSetChanged();
    }

    /**
     * Appends suits before goods, so suits lead within each page. Null or empty sublists are
     * skipped, and mGoods only moves to a non-null argument.
     */
    private void addData(GoodsList mGoods) {
        if (mGoods != null) {
            List<GoodsList.SuitsBean> SuitsBeans = mGoods.getSuits();
            if (SuitsBeans != null && !SuitsBeans.isEmpty()) {
                beans.addAll(SuitsBeans);
            }

            List<GoodsList.GoodsBean> goodsBeans = mGoods.getGoods();
            if (goodsBeans != null && !goodsBeans.isEmpty()) {
                beans.addAll(goodsBeans);
            }
            this.mGoods = mGoods;
        }
    }

    /**
     * 创建视图
     */
    @Override
    public ClassificationDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateViewHolder = " + parent);
            // viewType is ignored: suits and goods share this one layout and holder.
            LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.rcl_item_goods_grid, parent, false);
            ClassificationDetailsViewHolder viewHolder = new ClassificationDetailsViewHolder(v);
            return viewHolder;

    }

    /**
     * 绑定视图
     */
    @Override
    public void onBindViewHolder(ClassificationDetailsViewHolder holder, int position) {
        holder.initData(beans.get(position), position);
    }


    /**
     * 获得条目总数
     */
    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * 创建视图管理器
     */
    class ClassificationDetailsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGoodsImg;
        private ImageView ivGoodsTag;
        private TextView tvTitle;
        private TextView tvOldPrice;
        private TextView tvPrice;
        private TextView tvCommentNumber;
        private LinearLayout llPriceAndTag;
        FrameLayout fl_goods;

        /**
         * Bean last bound by initData; the click listener reads it at click time, so a recycled
         * holder opens the item it currently shows.
         */
        private Object objectBean;

        public ClassificationDetailsViewHolder(View itemView) {
            super(itemView);
            fl_goods = (FrameLayout) itemView.findViewById(R.id.fl_goods);
            ivGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            ivGoodsTag = (ImageView) itemView.findViewById(R.id.iv_goods_tag);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCommentNumber = (TextView) itemView.findViewById(R.id.tv_comment_num);
            llPriceAndTag = (LinearLayout) itemView.findViewById(R.id.ll_price_and_tag);

            // square goods image, two fifths of the screen width
            LinearLayout.LayoutParams mParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int width = WindownUtils.getScreenWidth(mContext);
            // Integer division: a 1080-pixel screen gives 1080 / 5 * 2 = 432, so the frame is 432
            // by 432 and the corner image is 216 by 216 on its right edge.
            int high = width / 5 * 2;
            mParent.width = high;
            mParent.height = high;
            mParent.gravity = Gravity.CENTER;
            fl_goods.setLayoutParams(mParent);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = high / 2;
            layoutParams.width = high / 2;
            layoutParams.gravity = Gravity.RIGHT;
            ivGoodsTag.setLayoutParams(layoutParams);

            // The strike-through flag is added to the paint's existing flags.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goods open GoodsDetailsActivity with goodsId and suits open
                    // SuitDetailsActivity with suitId; any other bean, or none bound yet, leaves
                    // clazz null and the click does nothing.
                    Bundle bundle = new Bundle();
                    Class clazz = null;
                    if (objectBean instanceof GoodsList.GoodsBean) {
                        clazz = GoodsDetailsActivity.class;
                        bundle.putInt("goodsId", ((GoodsList.GoodsBean) objectBean).getId());
                    } else if (objectBean instanceof GoodsList.SuitsBean) {
                        clazz = SuitDetailsActivity.class;
                        bundle.putInt("suitId", ((GoodsList.SuitsBean) objectBean).getId());
                    }
                    if (clazz != null) {
                        ActivityUtil.openActivity(clazz, bundle);
                    }
                }
            });

        }

        public void initData(Object obj, int position) {
            itemView.setTag(position);
            objectBean = obj;
            String url = null;
            String title = null;
            String cunt = null;
            String tag = null;
            String imageTagUrl = null;
            float oldprice = 0;
            float newprice = 0;

            // Any other bean type keeps the defaults: null text and images, and zero prices.
            if (obj instanceof GoodsList.GoodsBean) {
                GoodsList.GoodsBean bean = (GoodsList.GoodsBean) obj;
                url = bean.getDefault_img();
                title = bean.getGoods_title();
                newprice = bean.getShop_price();
                oldprice = bean.getMarket_price();
                // A praise rate of 98 reads 98%好评; suits get an empty line instead.
                cunt = bean.getPraise_rate() + "%好评";
                tag = bean.getTag();
                imageTagUrl = bean.getAdvertisement_photo();
            } else if (obj instanceof GoodsList.SuitsBean) {
                GoodsList.SuitsBean bean = (GoodsList.SuitsBean) obj;
                url = bean.getSuits_img();
                title = bean.getSuit_name();
                oldprice = bean.getMarket_price();
                newprice = bean.getSuit_price();
                cunt = "";
                tag = bean.getTag();
                imageTagUrl = bean.getAdvertisement_photo();
            }
            // Holders are recycled, so views added on an earlier bind are removed, and the price
            // is put back first so it stays ahead of whatever addTag adds for this tag.
            llPriceAndTag.removeAllViews();
            llPriceAndTag.addView(tvPrice);
            GoodsDetailsActivity.addTag(mContext, tag, 1, llPriceAndTag);

            tvTitle.setText(title);
            tvOldPrice.setText("￥"+StringUtils.formatPrice(oldprice));
            tvPrice.setText( "￥"+StringUtils.formatPrice(newprice));
            tvCommentNumber.setText(cunt);

            // Both branches set visibility, so a recycled holder never keeps an earlier item's
            // corner image.
            if(!TextUtils.isEmpty(imageTagUrl)) {
                ivGoodsTag.setVisibility(View.VISIBLE);
                // mContext must be an Activity here or the cast throws.
                ImageLoaderHepler.displayImage((Activity) mContext, imageTagUrl, ivGoodsTag);
            }else {
                ivGoodsTag.setVisibility(View.GONE);
            }
            ImageLoaderHepler.displayImage((Activity) mContext, url, ivGoodsImg);

        }


    }


    /**
     * 刷新适配器
     */
    @Override
    public void resetData(List<Object> beans) {
        // Adopts the caller's list instead of copying it, so later appends through addData grow
        // that same list; a null list is ignored and the old data stays.
        if(beans!=null){
            this.beans=beans;
            notifyDataSetChanged();
        }

    }

    public void setShowStyle(int showStyle) {
        LogUtil.d(TAG,"showStyle = "+this.showStyle+","+showStyle);
        if(this.showStyle!=showStyle){
            this.showStyle = showStyle;
            notifyDataSetChanged();
        }
    }

    @Override
    public List<Object> getData(){
        // Returns the live backing list; changes made through it appear only after a notify call.
        return beans;
    }
}
