/*
 * Shows one promotion as a header with its name, a themed colour and, for timed types, a
 * countdown, above a horizontal list of goods cards. onAttachToWindown sets up the list and
 * requests the promotion's goods by id. On success the activity type picks the header styling,
 * then a new adapter is built whose holders read the theme colour, type and screen width held by
 * the outer view. An empty or missing result, or a failed request, hides the whole view.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.R;
import com.melratix.shopping.net.IndexService;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.net.bean.CustomActGoodses;
import com.melratix.shopping.net.listener.GetActGoodsListByActIdListener;
import com.melratix.shopping.ui.activity.ActivityDetailsActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.RecycerViewHorizontalItemDecoration;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomScrollGoodsView extends LinearLayout implements ICustomView<CustomScrollGoodsViewAttr> {
    private static final String TAG = "SecakillItemView";
    private Context mContext;
    private LayoutInflater mInflater;

    CountDownTextView countDownTextView;
    private RelativeLayout rl_top;
    private TextView tv_slave_type;
    private TextView tv_slave_time;
    private TextView tv_slave_end_distance;
    private TextView tv_more;
    private RecyclerView mReclerView;

    /**
     * Shared with ViewHolder, which copies it into each price label when the holder is created, so
     * it must be set before the adapter is attached.
     */
    private int themeColor = 0xFFFF6160;  //颜色
    /**
     * Assigned in the success callback just before a type method runs and the adapter is set;
     * ViewHolder reads it to choose the privilege label background.
     */
    private int currActType ;

    /**
     * Cached once in init and used by ViewHolder to size each card's images as fractions of the
     * screen width.
     */
    private int screenWidth ;

    public CustomScrollGoodsView(Context context) {
        super(context);
        init(context);
    }

    public CustomScrollGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CustomScrollGoodsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * Called from every constructor, so the inflated layout and all view references exist before
     * onAttachToWindown runs.
     */
    public void init(Context context) {
        screenWidth=WindownUtils.getScreenWidth(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);

        // Inflates the layout with this view as parent, so the lookups below find children inside
        // this view.
        inflate(context, R.layout.cus_item_slave, this);
        mReclerView = (RecyclerView) findViewById(R.id.rcl_recycler);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_slave_type = (TextView) findViewById(R.id.tv_activity_name);
        tv_slave_end_distance = (TextView) findViewById(R.id.tv_activity_desc);
        tv_more = (TextView) findViewById(R.id.tv_more);
        countDownTextView = (CountDownTextView) findViewById(R.id.cdtv_time); //倒计时
    }


    @Override
    public void onAttachToWindown(CustomScrollGoodsViewAttr viewBean) {

        // The layout manager and spacing are set on each attach; the adapter is only attached
        // later, in the request callback.
        mReclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mReclerView.addItemDecoration(new RecycerViewHorizontalItemDecoration(mContext, 15));

        // The promotion id from the attribute bean is the only input to the request.
        getCustomScollGoodsByActId(viewBean.getPromotion_id());

    }

    /**
     * 网络获取
     */
    private void getCustomScollGoodsByActId(int actId) {
        // Both callbacks update views directly, so the result either fills the list or hides this
        // view.
        IndexService.getInstance(mContext).getActGoodsListByIds(actId, new GetActGoodsListByActIdListener() {
            @Override
            public void onSuccess(CustomActGoodses goodsList) {
                LogUtil.d(TAG, "CustomActGoodses = " + goodsList);
                if (goodsList != null) {
                    List<CustomActGoodses.GoodsBean> goodsBeanList = goodsList.getGoodsBeanList();

                    // A null or empty goods list counts as no promotion, and the view is hidden
                    // instead of showing an empty strip.
                    if (goodsBeanList != null && !goodsBeanList.isEmpty()) {
                        // Stored before the header styling and the adapter, because both depend on
                        // the type.
                        currActType = goodsList.getActType();
                        if (currActType == ActivityResult.ACTIVITY_TYPE_DBJF) {  //多倍积分
                            duoBeiJiFen(goodsList);
                        } else if (currActType == ActivityResult.ACTIVITY_TYPE_XSMS) { //限时秒杀
                            xianShiMiaoSha(goodsList);
                        } else if (currActType == ActivityResult.ACTIVITY_TYPE_XSZK) { //限时折扣
                            xianShiZheKou(goodsList);
                        } else {            //普通活动
                            orderActivity(goodsList);
                        }
                        // Created only after the type method has set themeColor and currActType,
                        // so every holder it makes picks up the current styling.
                        mReclerView.setAdapter(new CustomScrollGoodsAdapter(goodsList.getGoodsBeanList()));
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }


            }

            @Override
            public void onFail(int resultCode, String msg) {
                MessageHandlerUtil.handlerMessage(mContext, null, resultCode, msg);
                // After the message is handled the view is hidden, the same as for an empty
                // result.
                setVisibility(GONE);
            }
        });
    }

    /**
     * 限时秒杀
     *
     * @param goodsList
     */
    private void xianShiMiaoSha(CustomActGoodses goodsList) {
        // Gives the same colour as the field's starting value, because a six-digit colour string
        // parses with full alpha (0xFFFF6160).
        themeColor = Color.parseColor("#FF6160");
        tv_slave_type.setText("限时秒杀");
        tv_slave_end_distance.setText("距离结束");
        tv_slave_type.setTextColor(themeColor);
        tv_more.setTextColor(themeColor);
        setCountDownTextView(goodsList);
        setMoreTextClickListner(goodsList);
    }
    // 限时折扣
    private void xianShiZheKou(CustomActGoodses goodsList) {
        themeColor = Color.parseColor("#FF6160");
        tv_slave_type.setText("限时折扣");
        tv_slave_end_distance.setText("距离结束");
        tv_slave_type.setTextColor(themeColor);
        tv_more.setTextColor(themeColor);
        setCountDownTextView(goodsList);
        setMoreTextClickListner(goodsList);
    }


    private void duoBeiJiFen(CustomActGoodses goodsList) {
        // This branch uses its own colour, which then reaches the header, the more link and every
        // card's price.
        themeColor = Color.parseColor("#5CA765");;
        tv_slave_type.setText("多倍积分");
        tv_slave_end_distance.setText("距离结束");
        tv_slave_type.setTextColor(themeColor);
        tv_more.setTextColor(themeColor);
        setCountDownTextView(goodsList);
        setMoreTextClickListner(goodsList);
    }



    //普通活动
    private void orderActivity(CustomActGoodses goodsList) {

        themeColor = Color.parseColor("#FF6160");
        tv_slave_type.setTextColor(themeColor);
        tv_slave_type.setText(goodsList.getActName());
        // Only this branch hides the end-distance label and starts no countdown, because a plain
        // activity has no end time shown here.
        tv_slave_end_distance.setVisibility(GONE);
        tv_more.setTextColor(themeColor);
        setMoreTextClickListner(goodsList);  //商品详情点击

    }

    /**
     * 点击更多
     */
    private void setMoreTextClickListner(final CustomActGoodses goodses) {
        // Opens the activity details screen with the promotion id and type, whatever branch styled
        // the header.
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("activityId", goodses.getActId());
                bundle.putInt("activityTypeId", goodses.getActType());
                ActivityUtil.openActivity(ActivityDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 设置时间
     */
    private void setCountDownTextView(CustomActGoodses goodsList) {
        // Milliseconds left until the end time; for example an end time 90,000 ms from now gives
        // 90000 and a 90-second countdown.
        long dxTime = goodsList.getEndTime() - System.currentTimeMillis();
        // A past end time gives a negative gap and a fixed text instead of a countdown; exactly
        // zero still takes the countdown branch.
        if (dxTime < 0) {
            countDownTextView.setText("活动已结束");
        } else {
            // The format call yields the template "%day%:%hour%:%minute%:%second%".
            countDownTextView.setTextTemplete(String.format("%s:%s:%s:%s", "%day%", "%hour%", "%minute%", "%second%"));
            countDownTextView.setCountMillsTime(dxTime);
            countDownTextView.start();
        }

    }


    /**
     * Inner, not static, so it can read themeColor, currActType, screenWidth and mContext from the
     * outer view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivGoodsImage;
        private ImageView imageTag;
        private TextView tvPrivilege;
        private TextView tvPrice;
        private TextView tvOldPrice;

        private CustomActGoodses.GoodsBean bean;

        public ViewHolder(View itemView) {
            super(itemView);

            ivGoodsImage = (ImageView) itemView.findViewById(R.id.iv_image);
            imageTag = (ImageView) itemView.findViewById(R.id.image_tag);

            tvPrivilege = (TextView) itemView.findViewById(R.id.tv_privilege);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            // Adds the strike-through flag to the existing paint flags instead of replacing them,
            // so other flags set on the old price stay on.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The colour is taken once here; a holder keeps the colour that was current when it
            // was created.
            tvPrice.setTextColor(themeColor);

            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            // With a 1080 px wide screen the goods image is 270 x 270 px and the tag image below
            // is 135 x 135 px.
            params.width=screenWidth/4;
            params.height=screenWidth/4;
            ivGoodsImage.setLayoutParams(params);

            FrameLayout.LayoutParams paramsTag=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            paramsTag.width=screenWidth/8;
            paramsTag.height=screenWidth/8;
            imageTag.setLayoutParams(paramsTag);

            // Only these two types get a background; any other type hides the privilege label.
            if (currActType == ActivityResult.ACTIVITY_TYPE_DBJF) {  //多倍积分
                tvPrivilege.setBackgroundResource(R.drawable.shape_ovel_green); //背景颜色
            } else if (currActType == ActivityResult.ACTIVITY_TYPE_XSZK) {  //限时折扣
                tvPrivilege.setBackgroundResource(R.drawable.shape_ovel_red);   //背景颜色
            } else {
                tvPrivilege.setVisibility(GONE);
            }

            // Reads bean when clicked, so it opens the goods most recently bound by initData.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", bean.getId());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                }
            });

        }

        /**
         * Called on every bind; it stores the bean for the click handler and refreshes images and
         * prices.
         */
        public void initData(CustomActGoodses.GoodsBean bean) {

            this.bean = bean;
            // The context is cast to Activity, so this view must be created with an Activity
            // context.
            ImageLoaderHepler.displayImage((Activity) mContext, bean.getGoodsImage(), ivGoodsImage);

            // The corner tag image is loaded only when a photo URL is present, otherwise cleared.
            if (!TextUtils.isEmpty(bean.getAdvertisement_photo())) {  //右下角 点位
                ImageLoaderHepler.displayImage((Activity) mContext, bean.getAdvertisement_photo(), imageTag);
            } else {
                imageTag.setImageDrawable(null);
            }

            // Prices are formatted by StringUtils.formatPrice and shown with a yuan sign in front.
            tvPrice.setText(String.format(String.format("￥%s", StringUtils.formatPrice(bean.getPrice()))));
            tvOldPrice.setText(String.format(String.format("￥%s", StringUtils.formatPrice(bean.getOldPrice()))));
            tvPrivilege.setVisibility(GONE);  //特权标识
        }
    }

    /**
     * Builds one card per goods bean and inflates each card from the child layout.
     */
    class CustomScrollGoodsAdapter extends RecyclerView.Adapter<ViewHolder> {


        List<CustomActGoodses.GoodsBean> goodsBeanList;

        public CustomScrollGoodsAdapter(List<CustomActGoodses.GoodsBean> goodsBeanList) {
            // A null list is replaced by an empty one, so getItemCount returns 0 instead of
            // failing.
            if (goodsBeanList == null)
                goodsBeanList = new ArrayList<>();
            LogUtil.d(TAG, "goodsBeanList = " + goodsBeanList);
            this.goodsBeanList = goodsBeanList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null root, so attributes in the item layout that depend on a parent
            // are not applied.
            View itemView = mInflater.inflate(R.layout.cus_itemchild_slave, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binding only passes the bean at that position; all per-card work happens in
            // initData.
            holder.initData(goodsBeanList.get(position));
        }

        @Override
        public int getItemCount() {
            return goodsBeanList.size();
        }
    }


}
