/*
 * Pops up a small window at the top of the screen showing a goods image and a link to the cart.
 * The background is not dimmed. The image loads after the first layout pass, and the window
 * dismisses itself after a fixed delay.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.ShopCarActivity;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;

public class LookShopCarPopouwindow extends BasePopupWindon{
    /**
     * Only reached through the public constructor below, which always supplies the content view.
     */
    private LookShopCarPopouwindow(Activity activity){
        super(activity);
    }
    public LookShopCarPopouwindow(Activity activity, final String goodsImageUrl){
        this(activity);
        setWindowDimmed(false);
        View view = activity.getLayoutInflater().inflate(R.layout.pop_look_shopcar, null);
        final ImageView imageView=(ImageView) view.findViewById(R.id.iv_goods_img);
        view.findViewById(R.id.tv_to_shop_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the cart screen with a shopType of 1 in its extras.
                bundle.putInt("shopType", 1);
                ActivityUtil.openActivity(ShopCarActivity.class, bundle);
            }
        });
        // Loads the image once it has been laid out, then removes the listener so it loads only
        // once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ImageLoaderHepler.displayImage(goodsImageUrl, imageView);
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        setContentView(view);
        // Close the popup automatically after two seconds
        new DelayedAsyncTask(2000L) {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                dismiss();
            }
        }.execute();
    }

    /**
     * Anchors the window to the top, offset downward by 100sp converted to pixels for the
     * activity's display.
     */
    public void show() {
        super.show(Gravity.TOP, 0, DensityUtil.sp2px(mActivity, 100.0F));
    }
}
