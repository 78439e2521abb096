/*
 * Binds pages of suits and goods into RecyclerView rows inflated from item_classification_details.
 * addData flattens each page into beans, suits ahead of goods; resetData replaces and
 * addDataToBottom appends, each then calling notifyDataSetChanged. initData fills a row with the
 * bean's title, struck-through market price, current price, rating text, tags and images. Clicking
 * a row opens the details screen for the bound goods or suit id. Row views keep the sizes given in
 * the layout file, with none set in code.
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ClassificationDetailsViewHolder> implements IGoodsListAdapter {

    private int showStyle=1;
    private static final String TAG = "ClassifiAdapter";
    Context mContext;
    private GoodsList mGoods;
    /**
     * Mixed SuitsBean and GoodsBean objects in display order; position indexes it directly.
     */
    private List<Object> beans;
    private LayoutInflater mInflater;
    int goodsSize;

    public GoodsListAdapter(Context context, GoodsList goods) {
        this.mContext = context;
        this.beans = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mGoods = goods;
        addData(mGoods);
        goodsSize = WindownUtils.getScreenWidth(context);
        // Integer math: a 720-pixel screen gives 720 / 2 - 100 = 260.
        goodsSize = goodsSize / 2 - 100;
    }

    public void resetData(GoodsList mGoods) {
        // Clears before adding, so the new page replaces the old items instead of following them.
        beans.clear();
        addData(mGoods);
        this.notifyDataSetChanged();
    }

    @Override
    public void addDataToBottom(GoodsList  mGoods) {
        addData(mGoods);
        this.notifyDataSetChanged();
    }

    @Override
    public List<Object> getData() {
        return beans;
    }

    /**
     * Null pages are ignored; within a page, suits are added before goods, and empty or null
     * sublists add nothing.
     */
    private void addData(GoodsList mGoods) {
        if(mGoods!=null) {
            List<GoodsList.SuitsBean> SuitsBeans=mGoods.getSuits();
            if(SuitsBeans!=null&&!SuitsBeans.isEmpty()){
                beans.addAll(SuitsBeans);
            }

            List<GoodsList.GoodsBean> goodsBeans=mGoods.getGoods();
            if(goodsBeans!=null&&!goodsBeans.isEmpty()){
                beans.addAll(goodsBeans);
            }
            this.mGoods=mGoods;
        }
    }

    /**
     * 创建视图
     */
    @Override
    public ClassificationDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateViewHolder = " + parent);
            // One layout serves every row; viewType is not consulted.
            LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.item_classification_details, parent, false);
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
    class ClassificationDetailsViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivGoodsImg;
        private ImageView ivGoodsTag;
        private TextView tvTitle;
        private TextView tvOldPrice;
        private TextView tvPrice;
        private TextView tvCommentNumber;
        private LinearLayout llPriceAndTag;
        /**
         * Set on each bind and read by the click listener, so a click always acts on the currently
         * bound item.
         */
        private Object objectBean;

        public ClassificationDetailsViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            ivGoodsTag = (ImageView) itemView.findViewById(R.id.iv_goods_tag);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCommentNumber= (TextView) itemView.findViewById(R.id.tv_comment_num);
            llPriceAndTag= (LinearLayout) itemView.findViewById(R.id.ll_price_and_tag);
            // Strike-through is added to the paint's existing flags.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    Class clazz=null;
                    // Only goods and suits map to a screen; anything else leaves clazz null and
                    // the click is ignored.
                    if(objectBean instanceof GoodsList.GoodsBean){
                        clazz=GoodsDetailsActivity.class;
                        bundle.putInt("goodsId",((GoodsList.GoodsBean)objectBean).getId());
                    }else if(objectBean instanceof GoodsList.SuitsBean){
                        clazz=SuitDetailsActivity.class;
                        bundle.putInt("suitId", ((GoodsList.SuitsBean)objectBean).getId());
                    }
                    if(clazz!=null) {
                        ActivityUtil.openActivity(clazz,bundle);
                    }
                }
            });
        }

        public void initData(Object obj, int position) {
            // Stores the adapter position on the row view itself.
            itemView.setTag(position);
            objectBean=obj;
            String url = null;
            String title = null;
            String cunt = null;
            String tag = null;
            String imageTagUrl = null;
            float oldprice=0;
            float newprice=0;

            if(obj instanceof GoodsList.GoodsBean){
                GoodsList.GoodsBean bean= (GoodsList.GoodsBean) obj;
                url = bean.getDefault_img();
                title = bean.getGoods_title();
                newprice=bean.getShop_price() ;
                oldprice=bean.getMarket_price();
                // Goods show e.g. 95%好评 from a praise rate of 95; suits show nothing.
                cunt = bean.getPraise_rate() + "%好评";
                tag=bean.getTag();
                imageTagUrl=bean.getAdvertisement_photo();
            } else if(obj instanceof GoodsList.SuitsBean){
                GoodsList.SuitsBean bean= (GoodsList.SuitsBean) obj;
                url = bean.getSuits_img();
                title = bean.getSuit_name();
                oldprice=bean.getMarket_price();
                newprice=bean.getSuit_price();
                cunt = "";
                tag=bean.getTag();
                imageTagUrl=bean.getAdvertisement_photo();
            }
            // Emptying the row drops tag views from a previous bind before the price and this
            // item's tags are added back in that order.
            llPriceAndTag.removeAllViews();
            llPriceAndTag.addView(tvPrice);
            GoodsDetailsActivity.addTag(mContext, tag, 1, llPriceAndTag);

            tvTitle.setText(title);
            tvOldPrice.setText("￥"+StringUtils.formatPrice(oldprice));
            tvPrice.setText( "￥"+StringUtils.formatPrice(newprice));
            tvCommentNumber.setText(cunt);

            // Visibility is set in both branches so a reused row never shows a stale corner image.
            if(!TextUtils.isEmpty(imageTagUrl)) {
                ivGoodsTag.setVisibility(View.VISIBLE);
                ImageLoaderHepler.displayImage((Activity) mContext, imageTagUrl, ivGoodsTag);
            }else {
                ivGoodsTag.setVisibility(View.GONE);
            }
            // Needs mContext to be an Activity, otherwise the cast fails.
            ImageLoaderHepler.displayImage((Activity) mContext, url, ivGoodsImg);
        }
    }


    /**
     * 刷新适配器
     */
    @Override
    public void resetData(List<Object> beans) {
        // Keeps the given list itself as the backing store, so later addData calls append into it;
        // null leaves the current data untouched.
        if(beans!=null){
            this.beans=beans;
            notifyDataSetChanged();
        }

    }
}
