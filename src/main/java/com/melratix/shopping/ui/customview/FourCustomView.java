/*
 * Shows a header image above a horizontal list of goods cards, with a vertical "more" cell as the
 * last item. init builds the list with an adapter holding ten blank goods objects.
 * onAttachToWindown stores the attribute bean and picks goods type 0 or 2 from the display type.
 * It then sizes and loads the header image and requests the goods by id. The result replaces the
 * placeholders, or the whole view is hidden when it is empty or the request fails. Card clicks
 * open the suit or goods screen by goods type; the more cell follows the bean's more link.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.customview.bean.RelationBean;
import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.R;
import com.melratix.shopping.net.IndexService;
import com.melratix.shopping.net.bean.CustomGoods;
import com.melratix.shopping.net.listener.GetGoodsListByIdListener;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.RecycerViewHorizontalItemDecoration;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class FourCustomView extends LinearLayout implements ICustomView<FourCustomViewAttr> {
    private static final String TAG = "FourCustomView";
    private Context mContext;

    private RecyclerView recyclerView;
    private ImageView imageView;
    private FourCustomAdapter mAdapter;

    /**
     * Static, so it is shared by every instance and recomputed in each init as the screen width
     * divided by 3.5, truncated.
     */
    private static int itemImageSize;

    /**
     * Assigned in onAttachToWindown; the header click handler and every adapter ViewHolder read it
     * for links.
     */
    private FourCustomViewAttr viewBean;

    /**
     * Set from the display type before the request is made; it decides both what the request asks
     * for and which screen a card click opens.
     */
    private int goodsType;

    public FourCustomView(Context context) {
        super(context);
        init(context);
    }

    public FourCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public FourCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        itemImageSize = (int) (WindownUtils.getScreenWidth(context) / 3.5);
        inflate(context, R.layout.cus_item_slave_shop, this);

        imageView = (ImageView) findViewById(R.id.iv_image);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_recycler);
        recyclerView.setVisibility(VISIBLE);
        // Only the RecyclerView version of the goods area is used; the other container in the
        // layout is hidden.
        findViewById(R.id.rec_four).setVisibility(GONE);
        recyclerView.addItemDecoration(new RecycerViewHorizontalItemDecoration(mContext,10));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A null list makes the adapter fill itself with ten blank goods, so the strip has cells
        // before the request returns.
        mAdapter = new FourCustomAdapter(null);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onAttachToWindown(final FourCustomViewAttr viewBean) {
        this.viewBean = viewBean;

        LogUtil.d(TAG,"viewBean == " + viewBean);
        // A display type of 7 gives goods type 0, which opens goods details on click; any other
        // value gives 2, which opens suit details.
        if (viewBean.getDisplay_type() == 7){
            goodsType = 0;
        } else {
            goodsType = 2;
        }
        // The bean derives the height; it is applied to the image before the layout pass.
        int height = viewBean.getHeight(mContext);
        imageView.getLayoutParams().height = height;
        // The image is loaded only for a positive height, and only after a layout pass has given
        // the view its size.
        if(height > 0){
            ViewTreeObserver observer = imageView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ImageLoaderHepler.displayImage((Activity) mContext,viewBean.getMain_img(),imageView, ImageView.ScaleType.FIT_XY);
                    // Removes itself after the first call, so the image is loaded once and not on
                    // every later layout.
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Forces the new height to be measured, which triggers the global layout listener above.
        imageView.requestLayout();
        // Runs after goodsType is set, because the request uses it.
        getGoodsListByIds(viewBean.getGoods_id());

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a link bean, a click on the header image does nothing.
                RelationBean img_title_link = viewBean.getImg_title_link();
                if (img_title_link == null)
                    return ;

                CustomViewLinkHelper.handlerLink(mContext,img_title_link.getRelation(),img_title_link.getAguemnt());
            }
        });


    }

    /**
     * 网络获取
     */
    private void getGoodsListByIds(String ids){
        IndexService.getInstance(mContext).getGoodsListByIds(ids,  goodsType,new GetGoodsListByIdListener() {
            @Override
            public void onSuccess(List<CustomGoods> goodses) {
                // An empty or null result hides the view; the placeholder goods are never shown as
                // a final state.
                if (goodses == null || goodses.isEmpty()){
                    FourCustomView.this.setVisibility(GONE);
                } else {
                    LogUtil.d(TAG,"getGoodsListByIds == " + goodses);
                    mAdapter.setData(goodses);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                FourCustomView.this.setVisibility(GONE);
            }
        });
    }


    /**
     * Always has one more item than its goods list; the last position is the more cell, and the
     * rest are goods cards.
     */
    class FourCustomAdapter extends RecyclerView.Adapter<FourCustomAdapter.ViewHolder> {

        private List<CustomGoods> goodses;
        private LayoutInflater mInflater;

        public FourCustomAdapter(List<CustomGoods> goodses) {
            // A null list becomes ten blank goods, so getItemCount is never computed from a null
            // list.
            this.goodses = goodses == null ? getDefaultGoods(): goodses;
            mInflater = LayoutInflater.from(mContext);
        }

        private List<CustomGoods> getDefaultGoods(){
            ArrayList<CustomGoods> goodses = new ArrayList<>();
            for (int i = 0 ;i < 10;i++){
                CustomGoods goods = new CustomGoods();
                goodses.add(goods);
            }
            return goodses;
        }

        /**
         * Null or empty data is ignored, so the current list, possibly the placeholders, stays in
         * place.
         */
        public void setData(List<CustomGoods> goodses) {
            if (goodses == null ||goodses.isEmpty()){
                return ;
            }
            this.goodses = goodses;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the parent each time a holder is created; the later height fix reads the
            // item's own parent instead.
            parentView = parent;
            View view ;
            // View type -1 marks the last position, as decided by getItemViewType.
            if(viewType == -1){
                int padding = DensityUtil.sp2px(mContext,20);
                TextView tvMore = new TextView(mContext);
                // The newline after each character stacks the label vertically in one column.
                tvMore.setText("查\n看\n更\n多");
                tvMore.setGravity(Gravity.CENTER);
                tvMore.setPadding(padding,0,padding,0);
                tvMore.setBackgroundResource(R.drawable.selector_bg_white_item);
                view = tvMore;
            } else {
                view = mInflater.inflate(R.layout.rcl_item_four_custom_view,parent,false);
            }

            return new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // With ten goods the count is 11, so position 10 gets type -1 and positions 0 to 9 get
            // type 0.
            return position == getItemCount() - 1? -1:0;
        }

        private ViewGroup parentView;
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The last position binds a null bean, which marks the holder as the more cell.
            if (position == getItemCount() - 1) {
                holder.initData(mContext,null);
            }
            else {
                holder.initData(mContext, goodses.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return goodses.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llGoodsContent;
            ImageView iv_img;
            ImageView image_tag;
            GoodsTitleView gt_title;
            TextView tv_price;
            TextView tv_old_price;
            ImageView ivMore;
            private CustomGoods bean;
            public ViewHolder(final View itemView) {
                super(itemView);
                // bean is null only for the more cell, so a null check separates it from goods
                // cards.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean == null){
                            RelationBean more_info = viewBean.getMore_info();
                            if (more_info != null) {
                                CustomViewLinkHelper.handlerLink(mContext,more_info.getRelation(),more_info.getAguemnt());
                            }
                        } else if (goodsType == 2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("suitId", bean.getId());
                            ActivityUtil.openActivity(SuitDetailsActivity.class,bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId", bean.getId());
                            ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                        }

                    }
                });
                // Only the more cell is a plain TextView. It is hidden when the more link has
                // relation 1 and an empty url, because that link leads nowhere.
                if (itemView instanceof TextView) {
                    RelationBean bean = viewBean.getMore_info();
                    if (bean != null && bean.getRelation() == 1 && TextUtils.isEmpty(bean.getUrl())){
                        itemView.setVisibility(GONE);
                    }
                } else {
                    tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                    tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
                    iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                    image_tag = (ImageView) itemView.findViewById(R.id.image_tag);
                    gt_title = (GoodsTitleView) itemView.findViewById(R.id.gt_title);
                    // Adds strike-through to the old price's existing paint flags, keeping other
                    // flags.
                    tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ivMore = (ImageView)itemView.findViewById(R.id.iv_more);
                    llGoodsContent = (LinearLayout) itemView.findViewById(R.id.ll_goods_content);
                }
            }

            /**
             * A null bean sets up the more cell; any other bean fills the card's price, title and
             * images.
             */
            public void initData(Context context,CustomGoods bean) {
                this.bean = bean;
                if(bean == null){
                    // The more cell's height is changed only after the task finishes, once the
                    // RecyclerView has been measured.
                    new DelayedAsyncTask(100){
                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // If the cell has been detached by then, there is no parent to measure
                            // and nothing changes.
                            RecyclerView parentView = (RecyclerView) itemView.getParent();
                            if (parentView == null) {
                                return;
                            }
                            Log.d(TAG,"onPostExecute  height=" + parentView.getMeasuredHeight());
                            // Makes the more cell as tall as the list, so the text column spans
                            // the full height of the row.
                            itemView.getLayoutParams().height = parentView.getMeasuredHeight();
                            itemView.requestLayout();
                        }
                    }.execute();
                } else {
                    // Shop price and market price are formatted with a yuan sign; the market price
                    // is shown struck through.
                    tv_price.setText(String.format("￥%s", StringUtils.formatPrice(bean.getShop_price())));
                    tv_old_price.setText(String.format("￥%s", StringUtils.formatPrice(bean.getMarket_price())));
                    gt_title.setTagAndTitle(null,bean.getGoods_title());
                    ImageLoaderHepler.displayImage((Activity) mContext,bean.getDefault_img(),iv_img);
                    if(!TextUtils.isEmpty(bean.getAdvertisement_photo())){
                        ImageLoaderHepler.displayImage((Activity) mContext,bean.getAdvertisement_photo(),image_tag);
                    } else {
                        // Cleared when there is no photo URL, so a recycled card does not keep the
                        // previous goods' tag image.
                        image_tag.setImageDrawable(null);
                    }
                    ivMore.setVisibility(GONE);
                }
            }
        }
    }

}
