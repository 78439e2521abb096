/*
 * The outer activity only sets its layout. The nested ShopCarGiftActivity reads a list of gifts
 * from its starting intent under the key "gift" and lists them vertically in a RecyclerView,
 * reusing the cart item layout with the checkbox, quantity selector, send row and price hidden, so
 * each row shows only image, title and spec.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.ShopCarGiftBean;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopStoryDetailseActivity extends BaseActivity {
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_shop_detailse;
    }

    /**
     * Static nested activity, so it holds no reference to an outer instance and can be started on
     * its own.
     */
    public static class ShopCarGiftActivity extends BaseActivity {
        RecyclerView rec_shop_car_gift;
        List<ShopCarGiftBean> mGiftBean;
        Bundle bundle;

        @Override
        public int getContentViewLayout() {
            return R.layout.activity_shop_car_gift;
        }

        @Override
        public void init() {
            super.init();

            // The starting intent must carry extras, since the list is read straight from them.
            bundle = getIntent().getExtras();
            // If "gift" is absent, mGiftBean is null, and the adapter then shows no rows.
            mGiftBean = bundle.getParcelableArrayList("gift");
            if (mGiftBean != null) {
                LogUtil.d("giftBean", "giftBean>>>>>" + mGiftBean);
            }
            rec_shop_car_gift = (RecyclerView) findViewById(R.id.rec_shop_car_gift);
            rec_shop_car_gift.setLayoutManager(new LinearLayoutManager(this));
            // The adapter keeps this list reference as is.
            ShopCarGiftAdapter mAdapter = new ShopCarGiftAdapter(mGiftBean);

            rec_shop_car_gift.setAdapter(mAdapter);
        }

        class ShopCarGiftAdapter extends RecyclerView.Adapter<ShopCarGiftAdapter.ViewHolder> {

            List<ShopCarGiftBean> giftBean;

            public ShopCarGiftAdapter(List<ShopCarGiftBean> bean) {
                this.giftBean = bean;
            }

            @Override
            public ShopCarGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent but attachToRoot false applies the RecyclerView's
                // layout params while leaving attachment to the RecyclerView.
                return new ViewHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.shop_car_goods_item, parent, false));
            }

            @Override
            public void onBindViewHolder(ShopCarGiftAdapter.ViewHolder holder, int position) {
                // Not reached for a null list, because getItemCount then returns 0.
                holder.initData(giftBean.get(position));
            }

            @Override
            public int getItemCount() {
                return giftBean == null ? 0 : giftBean.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private ImageView im_shop_car;
                private GoodsTitleView gtl_goods_title;
                private TextView tv_sepc;
                private TextView tv_shop_car_money;
                private RelativeLayout shop_car_send;

                public ViewHolder(View itemView) {
                    super(itemView);
                    im_shop_car = (ImageView) itemView.findViewById(R.id.im_shop_car);
                    gtl_goods_title = (GoodsTitleView) itemView.findViewById(R.id.gtl_goods_title);
                    tv_sepc = (TextView) itemView.findViewById(R.id.tv_sepc);
                    tv_shop_car_money = (TextView) itemView.findViewById(R.id.tv_shop_car_money);
                    shop_car_send = (RelativeLayout) itemView.findViewById(R.id.shop_car_send);

                    // These controls never vary per item, so they are hidden once when the holder
                    // is created and stay hidden through recycling.
                    itemView.findViewById(R.id.fl_check).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_shop_numbersel).setVisibility(View.GONE);
                }

                public void initData(ShopCarGiftBean shopCarGiftBean) {

                    // The send row and price are hidden on every bind; the image loads
                    // asynchronously and the spec text is a fixed label followed by the bean's
                    // spec attribute.
                    shop_car_send.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(shopCarGiftBean.getDefault_img(), im_shop_car);
                    // No tag is passed, only the title.
                    gtl_goods_title.setTagAndTitle(null, shopCarGiftBean.getGoods_title());
                    tv_sepc.setText("规格：" + shopCarGiftBean.getSpecAttribute());
                    tv_shop_car_money.setVisibility(View.GONE);

                }
            }
        }
    }
}
