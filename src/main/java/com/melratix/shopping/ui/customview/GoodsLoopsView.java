/*
 * Shows a carousel of goods or suits fetched by id, with previous and next arrows and buy and
 * add-to-cart buttons on each item. init inflates the layout and wires the arrows to the
 * LoopViewPage. onAttachToWindown picks goodsType from the display type, requests the goods list
 * from IndexService and, on success, builds one child view per item with createChildView before
 * starting the loop. The goodsType field is shared by the fetch, the order bundle, the cart
 * request and the detail-page routing. A null result or a failed request hides the whole view.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.listener.GetGoodsListByIdListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LoopViewPage;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsLoopsView extends LinearLayout implements ICustomView<GoodsLoopsViewAttr> {
    private LoopViewPage loopViewPage;
    private Context mContext;
    private LayoutInflater mInflater;

    private static final String TAG="GoodsLoopsView";
    /**
     * Set on each onAttachToWindown call. Click handlers read it when tapped, so they see the
     * value from the latest call, not from when their view was built.
     */
    private int goodsType;//商品类型 0=单品，2=套装

    public GoodsLoopsView(Context context) {
        super(context);
        init(context);
    }

    public GoodsLoopsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsLoopsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.cus_goods_loops_view, this);
        ImageView ivPre = (ImageView) findViewById(R.id.iv_pre);
        ImageView ivNext = (ImageView) findViewById(R.id.iv_next);
        loopViewPage = (LoopViewPage) findViewById(R.id.loop_view_page);
        // Auto-loop is on and pointer dots are off; the same settings are applied again when the
        // pages arrive.
        loopViewPage.getConfiger().setAutoLoop(true).setShowPointer(false);
        ivPre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loopViewPage.pre();
            }
        });
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loopViewPage.next();
            }
        });
    }

    @Override
    public void onAttachToWindown(final GoodsLoopsViewAttr  viewBean) {
        // Display type 8 maps to goodsType 0 (single item). Every other value, including unknown
        // ones, maps to 2 (suit).
        if(viewBean.getDisplay_type()==8){
            goodsType = 0;
        }else{
            goodsType = 2;
        }
        IndexService.getInstance(mContext).getGoodsListByIds(
              viewBean.getGoods_id(),
              goodsType,
              new GetGoodsListByIdListener() {
                  @Override public void onSuccess(List<CustomGoods> goodses) {
                      LogUtil.d(TAG, "getGoodsListByIds=" + goodses);
                      // A null list hides the view. An empty list still passes an empty page list
                      // to the pager and calls start.
                      if(goodses != null){

                          List<View> childViews = new ArrayList<>();
                          for (CustomGoods bean : goodses) {
                              childViews.add(createChildView(bean));
                          }
                          // Pages keep the order of the returned list and are set before start is
                          // called.
                          loopViewPage.getConfiger().setAutoLoop(true).setShowPointer(false).setViews(childViews);
                          loopViewPage.start();
                      }else{
                          setVisibility(GONE);
                      }
                  }

                  // Any failure hides the view; the code and message are not shown.
                  @Override public void onFail(int resultCode, String msg) {
                      setVisibility(GONE);
                  }
              });
    }

    private View createChildView(final CustomGoods  bean) {
        // With attachToRoot false, the child gets layout params from this view but is not added to
        // it; the pager holds it instead.
        View view = mInflater.inflate(R.layout.cus_goods_loops_view_child, this, false);

        GoodsTitleView goodsTitleView = (GoodsTitleView) view.findViewById(R.id.gt_title);
        TextView tvOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        // Strike-through is added to the paint's existing flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goodsTitleView.setTagAndTitle(bean.getActTag(), bean.getGoods_title());
        // Both prices get a ￥ prefix before the amount formatted by StringUtils. The market price
        // is the struck-through one.
        tvOldPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getMarket_price())));
        tvPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getShop_price())));
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        ImageView ivAdvertisementPhoto = (ImageView) view.findViewById(R.id.image_tag);
        // The cast requires this view to be built with an Activity context; any other context
        // throws ClassCastException here.
        ImageLoaderHepler.displayImage((Activity)mContext, bean.getDefault_img(),ivImage, ImageView.ScaleType.FIT_XY);
        // The advertisement overlay is loaded only when its URL is non-empty; otherwise image_tag
        // is left as inflated.
        if(!TextUtils.isEmpty(bean.getAdvertisement_photo())){
            ImageLoaderHepler.displayImage((Activity)mContext, bean.getAdvertisement_photo(),ivAdvertisementPhoto, ImageView.ScaleType.FIT_XY);
        }

        view.findViewById(R.id.tv_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying skips the cart. A one-item list with quantity 1 and the current goodsType
                // is passed to the order screen under goodsList, with type ORDER_TYPE_GOODS.
                ArrayList<PostGoodsBean> list = new ArrayList<PostGoodsBean>();
                list.add(new PostGoodsBean(bean.getId(), 1,goodsType));
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("goodsList", list);
                bundle.putInt("type", FillingOrderActivity.ORDER_TYPE_GOODS);
                ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
            }

        });

        view.findViewById(R.id.tv_add_shop_car).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                addToShoppingCar(bean);
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Tapping the card opens the suit page with suitId when goodsType is 2, and the
                // goods page with goodsId for any other value.
                if (goodsType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("suitId", bean.getId());
                    ActivityUtil.openActivity(SuitDetailsActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", bean.getId());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Always requests quantity 1 of the given item, with the current goodsType and the logged-in
     * user id.
     */
    private void addToShoppingCar(final CustomGoods  bean) {
        //调用 添加购物车接口，添加成功发更新购物车事件
        ShopingCarService.getInstance(mContext).
              addShoppingCart(bean.getId(), 1, goodsType, BSZXApplication.getLoginUserId(), new ShopingCarListener() {
                  @Override public void onSuccess(String r) {
                      LogUtil.d(TAG, r);
                      // After the toast, an UpdateShopcar event is posted on the default EventBus
                      // so that cart screens subscribed to it can refresh.
                      ToastUtils.show(mContext, "添加购物车成功!");
                      EventBus.getDefault().post(new UpdateShopcar());

                  }

                  @Override public void onFail(int reslutCode, String msg) {
                      LogUtil.d(TAG, msg);
                      // The service's failure message is shown to the user as is, and the result
                      // code is ignored.
                      ToastUtils.show(mContext, msg);
                  }

              });
    }
}
