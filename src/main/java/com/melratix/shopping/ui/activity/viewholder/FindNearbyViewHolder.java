/*
 * Renders one nearby-shop row: name, address, a distance label in meters or kilometers, and a
 * thumbnail. initData stores the bound shop so that the row's navigation link can pass that shop's
 * latitude and longitude to MapUtils.navi.
 */
package com.melratix.shopping.ui.activity.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.NearbyShop;
import com.melratix.shopping.utils.MapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindNearbyViewHolder extends RecyclerView.ViewHolder {
    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvDistance;
    private ImageView ivImage;
    private NearbyShop mNearbyShop;
    MapUtils map;
    Context context;
    public FindNearbyViewHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        this.tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        this.tvShopAddress = (TextView) itemView.findViewById(R.id.tv_address);
        this.tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        this.ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        // The listener is registered once per holder and reads mNearbyShop when tapped, so it
        // navigates to whichever shop was bound most recently.
        itemView.findViewById(R.id.tv_find_nearby).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             MapUtils.navi(context,mNearbyShop.getLat(),mNearbyShop.getLng());
            }
        });
    }

    public void initData(NearbyShop nearbyShop) {
        tvShopName.setText(nearbyShop.getSt_name());
        tvShopAddress.setText(nearbyShop.getAddress());
        float distance = nearbyShop.getDistance();
        // Distance is treated as meters. Above 1000 it becomes kilometers with two decimals, so
        // 2345 shows as 2.35公里. At or below 1000 the float is concatenated as is, so 800 shows as
        // 800.0米, and exactly 1000 stays in meters.
        if (distance > 1000) {
            distance = distance / 1000;
            tvDistance.setText(String.format("%.2f公里", distance));
        } else {
            tvDistance.setText(distance + "米");
        }
        String iamgeUrl = nearbyShop.getSt_img();
        // Stored here so the navigation click uses this row's coordinates.
        mNearbyShop = nearbyShop;
        ImageLoader.getInstance().displayImage(iamgeUrl, ivImage);
    }
}
