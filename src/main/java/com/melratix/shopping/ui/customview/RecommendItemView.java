/*
 * Shows a titled two-column grid of goods or package items fetched by id: each cell has an image,
 * an optional ad tag, a title, and a struck-through market price beside the shop price.
 * onAttachToWindown picks goodsType from the display type, sets the title and starts the lookup. A
 * successful lookup installs a new MyAdapter, and a failed one clears the adapter. goodsType is
 * shared state: it is sent with the lookup, decides which detail screen a cell click opens, and is
 * passed when the cart icon adds one unit. A successful add shows a toast and posts UpdateShopcar
 * on the default EventBus.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.IndexService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.bean.CustomGoods;
import com.melratix.shopping.net.listener.GetGoodsListByIdListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.GridCentenDecoration;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @packageName com.melratix.shopping.ui.customview
 * @description  推荐栏
 */
public class RecommendItemView extends LinearLayout implements ICustomView<RecommendItemViewAttr>{
    private static final String TAG= "RecommendItemView";
    //商品类型
    private int goodsType;
    private RecyclerView mReclerView;
    private TextView tv_title;
    private Context mContext;

    /**
     * Read once in init. The holders size their images from it, so cells follow the screen width,
     * not the grid column width.
     */
    private int screenWidth;
    public RecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Shared by all three constructors. The layout is inflated into this view first, because the
     * findViewById lookups that follow need it. The grid has two columns and a decoration built
     * from 10 and a light grey colour.
     */
    private void init(Context context){
        mContext=context;
        screenWidth = WindownUtils.getScreenWidth(mContext);
        inflate(context, R.layout.cus_item_recommend, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mReclerView = (RecyclerView) findViewById(R.id.rcl_recycler);
        mReclerView.addItemDecoration(new GridCentenDecoration(10, Color.parseColor("#FFEFEFEF")));
        mReclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    public void onAttachToWindown(final RecommendItemViewAttr data) {
        // Display type 9 maps to goodsType 0, and every other value maps to 2. It must be set
        // before the lookup below, which sends it.
        if(data.getDisplay_type()==9){
            //0：商品
            goodsType=0;
        }else {
            //2：套餐
            goodsType=2;
        }
        getGoodsListByIds(data.getGoods_id());
        tv_title.setText(data.getTitle());
    }
    //检索商品信息
    private void getGoodsListByIds(String ids){
        // The callbacks set the adapter on mReclerView directly, so each result replaces the
        // adapter from an earlier call. A null list on success leaves the previous adapter in
        // place.
        IndexService.getInstance(mContext).getGoodsListByIds(ids, goodsType,  new GetGoodsListByIdListener() {
            @Override
            public void onSuccess(List<CustomGoods> goods) {
                if(goods!=null){
                    LogUtil.d(TAG,"goodses = "+goods);
                    MyAdapter myAdapter = new MyAdapter(mContext,goods);
                    mReclerView.setAdapter(myAdapter);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG,msg);
                // Clearing the adapter empties the grid instead of keeping items from an earlier
                // lookup.
                mReclerView.setAdapter(null);
            }
        });
    }

    //添加到购物车
    private void addToShoppingCar(CustomGoods bean){
        // Adds quantity 1 of the given item with the current goodsType and the logged-in user id.
        // The bean comes from the holder at click time.
        ShopingCarService.getInstance(mContext).addShoppingCart(bean.getId(), 1, goodsType,BSZXApplication.getLoginUserId(), new ShopingCarListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG,result);
                // On success, posting UpdateShopcar lets subscribers on the default EventBus
                // refresh the cart.
                ToastUtils.show(mContext,"添加购物车成功!");
                //更新购物车
                EventBus.getDefault().post(new UpdateShopcar());

            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG,msg);
                ToastUtils.show(mContext,msg);
            }
        });
    }

    /**
     * Holds the list passed in by the lookup by reference. getItemCount and onBindViewHolder both
     * read that same list, so positions stay in range.
     */
    class MyAdapter extends RecyclerView.Adapter{
        List<CustomGoods>  goodses;
        private LayoutInflater mInflater;
        private Context mContext;
        public MyAdapter(Context context,List<CustomGoods>  goodses) {
            this.goodses= goodses;
            mContext=context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.cus_item_recommend_child, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomGoods bean = goodses.get(position);
            ((ViewHolder)holder).init(bean,position);
        }

        @Override
        public int getItemCount() {
            return goodses.size();
        }

        /**
         * The click listeners are installed once in the constructor and read the bean field, so
         * after recycling they act on whichever item was bound last.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private GoodsTitleView gt_title;
            private TextView tv_price;
            private TextView oldPrice;
            private ImageView tv_recommend_goshopcar;
            private ImageView ivImg;
            private ImageView imageTag;
            CustomGoods bean;
            public ViewHolder(View itemView) {
                super(itemView);
                ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                imageTag = (ImageView) itemView.findViewById(R.id.image_tag);
                
                //动态设置布局大小
                ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                // The image is a square four sevenths of the screen width. For example, 1080 px
                // gives 4320 / 7 = 617 px after integer division. Multiplying before dividing
                // keeps that precision.
                int ivSize = screenWidth * 4 / 7 ;
                layoutParams.width =ivSize;
                layoutParams.height = ivSize;
                ivImg.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutTagParams = imageTag.getLayoutParams();
                // The ad tag is a square two sevenths of the screen width, half the image size:
                // 1080 px gives 2160 / 7 = 308 px.
                int ivTagSize = screenWidth * 2 / 7 ;
                layoutTagParams.width =ivTagSize;
                layoutTagParams.height = ivTagSize;
                imageTag.setLayoutParams(layoutTagParams);

                // OR-ing STRIKE_THRU into the existing paint flags adds the strike line while
                // keeping the paint's other flags.
                oldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
                //中划线
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_recommend_goshopcar = (ImageView) itemView.findViewById(R.id.tv_recommend_goshopcar);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                gt_title = (GoodsTitleView) itemView.findViewById(R.id.gt_title);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goodsType 2 opens the package detail with the id under "suitId". Any
                        // other value opens the goods detail with the id under "goodsId".
                        if(goodsType==2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("suitId",bean.getId());
                            ActivityUtil.openActivity(SuitDetailsActivity.class,bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId",bean.getId());
                            ActivityUtil.openActivity(GoodsDetailsActivity.class,bundle);
                        }
                    }
                });

                tv_recommend_goshopcar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToShoppingCar(bean);
                    }
                });
            }
            /**
             * Called on every bind. It stores the position as the item view's tag and keeps the
             * bean for the listeners. The context is cast to Activity for the image loader, so
             * this view must be created from an Activity context.
             */
            void init(CustomGoods bean,int position){
                this.itemView.setTag(position);
                this.bean=bean;
                ImageLoaderHepler.displayImage((Activity) mContext, bean.getDefault_img(), ivImg, ImageView.ScaleType.FIT_XY);
                if (! TextUtils.isEmpty(bean.getAdvertisement_photo())){
                    ImageLoaderHepler.displayImage((Activity) mContext, bean.getAdvertisement_photo(), imageTag, ImageView.ScaleType.FIT_XY);
                }else {
                    // Without an ad photo, the tag image is cleared so a recycled holder does not
                    // keep the previous item's tag.
                    imageTag.setImageDrawable(null);
                }

                gt_title.setTagAndTitle(bean.getActTag(),bean.getGoods_title());
                // Both prices pass through StringUtils.formatPrice and get a yuan sign prefix.
                oldPrice.setText(String.format("￥%s",StringUtils.formatPrice(bean.getMarket_price())));
                tv_price.setText(String.format("￥%s",StringUtils.formatPrice(bean.getShop_price())));
            }
        }
    }
}
