/*
 * Renders an activity's detail page as a list: position 0 is a header with the banner, time span
 * and optional daily window, and each later position is one goods item. A goods row shows prices,
 * an advertisement tag image and a circular stock indicator that also acts as the add-to-cart
 * button. The goods list is shared with the current ActivityDetails; setData installs it,
 * resetData replaces it and addData installs the first page or appends later pages' goods. Adding
 * to the cart shows a loading dialog, calls the cart service and, on success, posts an
 * UpdateShopcar event and opens a popup.
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.bean.ActivityDetails;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.view.CircleProgress;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LookShopCarPopouwindow;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动详情商品列表
 */
public class ActivityListDetailsAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ActivityListDetailsAdapter";
    private static final int ITEM_TYPE_TOP = 0;
    private static final int ITEM_TYPE_ITEM = 1;
    private LoadingDialog loadingDialog;
    private LayoutInflater mInflater;
    private Context mContext;
    private ActivityDetails mActivityDetails;
    /**
     * Same list object as mActivityDetails.getGoods() when that is non-null, so appending here
     * also grows the details object's list.
     */
    private List<ActivityDetails.Goods> goodses;
    private int screenWidth;
    private View shopcarMovedView;

    public ActivityListDetailsAdapter(Context context, ActivityDetails activityDetail) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        setData(activityDetail);
        screenWidth = WindownUtils.getScreenWidth(context);
        // One dialog per adapter, shown by addShopCar for the length of the cart request.
        loadingDialog = new LoadingDialog(context);
        // The oval's side is 10 sp converted to pixels, so it scales with the user's font size
        // setting.
        int padding= DensityUtil.sp2px(mContext,10.0F);
        shopcarMovedView = new View(mContext);
        shopcarMovedView.setBackgroundResource(R.drawable.shape_ovel_red);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(padding, padding);
        shopcarMovedView.setLayoutParams(lp);
    }

    public void resetData(ActivityDetails activityDetail) {
        setData(activityDetail);
        // setData also runs for null, which empties goodses and makes getItemCount return 0.
        if (activityDetail != null) {
            notifyDataSetChanged();
        }
    }

    public void addData(ActivityDetails activitie) {
        // With no details yet, the incoming object becomes the whole data set, header fields
        // included. Later calls keep the first header and only append goods.
        if (mActivityDetails == null) {
            setData(activitie);
        } else {
            LogUtil.d(TAG, "activitie=" + activitie);
            if (activitie == null)
                return;
            List<ActivityDetails.Goods> goods = activitie.getGoods();
            // A page without goods returns early without a refresh.
            if (goods == null || goods.isEmpty()) return;
            goodses.addAll(goods);
        }
        notifyDataSetChanged();
    }

    private void setData(ActivityDetails activityDetails) {
        LogUtil.d(TAG, "setData = " + activityDetails);
        mActivityDetails = activityDetails;
        if (activityDetails != null) {
            List<ActivityDetails.Goods> goods = activityDetails.getGoods();
            // A missing goods list becomes an empty one, so the header still shows with no goods
            // rows.
            if (goods == null) {
                goods = new ArrayList<>();
            }
            goodses = goods;
        } else {
            goodses = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = ITEM_TYPE_TOP;
        } else {
            type = ITEM_TYPE_ITEM;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_TOP) {
            View view = mInflater.inflate(R.layout.rcl_item_activit_details_top, parent, false);
            // The header's height is forced to half the screen width, for example 540 px on a 1080
            // px screen, whatever height the layout file gives.
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2);
            view.setLayoutParams(params);
            holder = new TopViewHolder(view);
        } else {
            holder = new ViewHolder(mInflater.inflate(R.layout.rcl_item_activit_details, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.initData(position);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Goods are offset by one for the header: with 3 goods the count is 4, and position 2
            // binds goodses.get(1).
            viewHolder.initData(position, goodses.get(position - 1));
        }

    }

    @Override
    public int getItemCount() {
        // One header plus one row per goods item; with no details, even the header is left out.
        return mActivityDetails == null ? 0 : goodses.size() + 1;
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_time;
        private TextView tv_time_hms;

        public TopViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_time_hms = (TextView) itemView.findViewById(R.id.tv_time_hms);
        }

        void initData(int position) {
            itemView.setTag(position);
            String imageUrl = mActivityDetails.getAct_img();
            ImageLoaderHepler.displayImage(imageUrl, iv_img, true);
            tv_time.setText("活动时间:" + mActivityDetails.getActive_starttime() + "-" + mActivityDetails.getActive_endtime());
            // Only a state of 1 shows the daily open window. Both branches set visibility, so a
            // rebind after the state changes updates the view.
            if(mActivityDetails.getDay_time_state()==1){
                tv_time_hms.setText("每日开启时段"+mActivityDetails.getDay_time_start()+"-"+mActivityDetails.getDay_time_end());
                tv_time_hms.setVisibility(View.VISIBLE);
            }else{
                tv_time_hms.setVisibility(View.GONE);
            }

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private ImageView image_tag;
        private ImageView rpv_residue_bg;
        private CountDownTextView tv_time1;
        private GoodsTitleView mgoodsTitle;
        private TextView tv_price;
        private TextView tv_old_price;
        private CircleProgress rpv_residue_progress;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            image_tag = (ImageView) itemView.findViewById(R.id.image_tag);
            ViewGroup.LayoutParams layoutParamsTag = image_tag.getLayoutParams();
            // The tag image is a square a quarter of the screen wide, for example 270 x 270 on a
            // 1080 px screen. The layout's existing params object is changed in place.
            layoutParamsTag.width = screenWidth / 4;
            layoutParamsTag.height = screenWidth / 4;
            image_tag.setLayoutParams(layoutParamsTag);
            rpv_residue_bg = (ImageView) itemView.findViewById(R.id.rpv_residue_bg);
            tv_time1 = (CountDownTextView) itemView.findViewById(R.id.tv_time1);
            mgoodsTitle = (GoodsTitleView) itemView.findViewById(R.id.tv_goods_tag_ac);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            rpv_residue_progress = (CircleProgress) itemView.findViewById(R.id.rpv_residue_progress);
            // Registered once per holder; when the countdown finishes, the text switches to the
            // ended message.
            tv_time1.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    tv_time1.setText("活动已结束");
                }
            });
        }

        public void initData(int position, ActivityDetails.Goods goods) {
            LogUtil.d(TAG, "ViewHolder= " + goods);
            LogUtil.d("ActivityDetails.GOODS", goods + "");
            itemView.setTag(position);
            ImageLoader.getInstance().displayImage(goods.getDefault_img(), iv_img);
            // With no advertisement photo, pending loads are cancelled and the image cleared, so a
            // recycled row does not show another goods item's tag.
            if (!TextUtils.isEmpty(goods.getAdvertisement_photo())) {
                ImageLoader.getInstance().displayImage(goods.getAdvertisement_photo(), image_tag);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(image_tag);
                image_tag.setImageDrawable(null);
            }
            mgoodsTitle.setTagAndTitle(null, goods.getGoods_title());
            tv_price.setText("￥" + StringUtils.formatPrice(goods.getShop_price()));
            tv_old_price.setText("￥" + StringUtils.formatPrice(goods.getMarket_price()));
            // OR-ing keeps the view's other paint flags, so repeated binds leave the
            // strike-through unchanged.
            tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Setting an OnClickListener makes a view clickable, so it is attached before the
            // state branches below. The later setClickable(false) calls then win for off-shelf,
            // sold-out and presale goods, while available goods stay clickable.
            rpv_residue_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presale activities are refused with a toast; otherwise one add-to-cart
                    // request is sent for this goods item's details id.
                    if (mActivityDetails.getPr_type() == ActivityResult.ACTIVITY_TYPE_XSYG) {
                        ToastUtils.show(mContext, "预购商品不可加入购物车！");
                    } else {
                        addShopCar(goods.getDetails_id(),goods.getDefault_img());
                    }
                }
            });

            // Off-shelf, sold-out and presale-activity goods all grey out the circle and zero its
            // progress. Only an in-stock goods item in a non-presale activity is drawn red with
            // progress.
            if (goods.getIs_use() == 2) {// 商品下架
                rpv_residue_progress.setBackgroundColor(Color.GRAY);
                rpv_residue_progress.setProgressColor(Color.GRAY);
                rpv_residue_progress.setCircleColor(Color.GRAY);
                rpv_residue_progress.setCurrProgress(0);
                rpv_residue_progress.setClickable(false);
            } else {// 商品上架
                if (goods.getSurplus_num() == 0) {// 售罄
                    rpv_residue_progress.setBackgroundColor(Color.GRAY);
                    rpv_residue_progress.setCurrProgress(0);
                    rpv_residue_progress.setCircleColor(Color.GRAY);
                    rpv_residue_progress.setProgressColor(Color.GRAY);
                    rpv_residue_progress.setClickable(false);
                } else {
                    if (mActivityDetails.getPr_type() == ActivityResult.ACTIVITY_TYPE_XSYG) {// 预售
                        rpv_residue_progress.setBackgroundColor(Color.GRAY);
                        rpv_residue_progress.setProgressColor(Color.GRAY);
                        rpv_residue_progress.setCircleColor(Color.GRAY);
                        rpv_residue_progress.setCurrProgress(0);
                        rpv_residue_progress.setClickable(false);
                        // Presale rows show the activity icon behind the circle instead of the
                        // cart icon.
                        rpv_residue_bg.setImageResource(R.mipmap.activity_icon);
                    } else {
                        rpv_residue_bg.setImageResource(R.mipmap.ic_shop_car_white);
                        rpv_residue_progress.setBackgroundColor(Color.RED);
                        // Progress counts sold units: the maximum is goods_num and the current
                        // value is goods_num minus surplus_num. For example, 100 in total with 30
                        // left shows 70 of 100.
                        rpv_residue_progress.setMaxProgressValue(goods.getGoods_num());
                        rpv_residue_progress.setCurrProgress(goods.getGoods_num() - goods.getSurplus_num());
                    }
                }
            }

            /**
             * 进入商品详情界面
             */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens goods details keyed by the same details id that is sent to the cart.
                    bundle.putInt("goodsId", goods.getDetails_id());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 加入购物车
     */
    private void addShopCar(int details_id,String default_img) {
        // Shown before the request and dismissed in both the success and the failure callback.
        loadingDialog.show();
        // Sends this goods item's details id and the logged-in user id; the other two arguments
        // are fixed at 1 and 0.
        ShopingCarService.getInstance(mContext).addShoppingCart(details_id, 1, 0, BSZXApplication.getLoginUserId(), new ShopingCarListener() {
            @Override
            public void onSuccess(String str) {
                loadingDialog.dismiss();
                // Posting UpdateShopcar lets any EventBus subscriber refresh its cart state after
                // a successful add.
                EventBus.getDefault().post(new UpdateShopcar());
                ToastUtils.show(mContext, "加入购物车成功！");
                showSnackBar(default_img);
            }
            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                // The service's failure message is shown unchanged.
                ToastUtils.show(mContext, msg);
            }
        });
    }
    private void showSnackBar(String default_img) {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context for the popup to open after a successful add.
        LookShopCarPopouwindow popouwindow=new LookShopCarPopouwindow((Activity) mContext,default_img);
        popouwindow.show();
    }

}
