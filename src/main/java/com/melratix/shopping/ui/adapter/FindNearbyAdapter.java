/*
 * Lists nearby shops, each row with name, address, a distance in metres or kilometres, an image,
 * and a button that starts navigation to the shop's coordinates through MapUtils.navi. The
 * constructor keeps the given list by reference; addData inserts into it at the head or the tail,
 * and resetData refills it in place. Every change ends with notifyDataSetChanged.
 */
package com.melratix.shopping.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.NearbyShop;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MapUtils;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FindNearbyAdapter extends RecyclerView.Adapter<FindNearbyAdapter.FindNearbyViewHolder> {
    private static final String TAG = "FindNearbyAdapter";
    private List<NearbyShop> nearbyShops;
    Context context;

    public FindNearbyAdapter(Context context, List<NearbyShop> nearbyShops) {
        this.context = context;
        setData(nearbyShops);
    }


    /**
     * Only the sign of fromIndex matters: any positive value appends, 0 or a negative value
     * inserts at the head. With 5 items, fromIndex 3 becomes 5 and the new shops follow the old
     * ones. Null or empty input returns with no redraw.
     */
    public void addData(List<NearbyShop> nearbyShops, int fromIndex) {
        if (nearbyShops == null || nearbyShops.isEmpty()) {
            return;
        }
        // 正数追加到末尾，否则插入到开头
        if (fromIndex > 0) {
            fromIndex = this.nearbyShops.size();
        } else {
            fromIndex = 0;
        }
        this.nearbyShops.addAll(fromIndex, nearbyShops);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, and that list is the same object given to the constructor.
     * Passing that same list here keeps its items, because the input is copied before the held
     * list is cleared. Null or empty input leaves it empty.
     */
    public void resetData(List<NearbyShop> nearbyShops) {
        if (nearbyShops != null) {
            nearbyShops = new ArrayList<>(nearbyShops);
        }
        this.nearbyShops.clear();
        if (nearbyShops != null && !nearbyShops.isEmpty()) {

            this.nearbyShops.addAll(nearbyShops);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the list itself, not a copy, so later adds and clears also change the caller's list;
     * null becomes a new empty list.
     */
    private void setData(List<NearbyShop> nearbyShops) {
        if (nearbyShops == null) {
            nearbyShops = new ArrayList<>();
        }
        this.nearbyShops = nearbyShops;
        LogUtil.d(TAG, "nearbyShops=" + nearbyShops);
    }


    @Override
    public FindNearbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context handed to the holder must be an Activity, because initData casts it for the
        // image loader.
        FindNearbyViewHolder viewholder = new FindNearbyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_find_nearby, parent, false), context);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(FindNearbyViewHolder holder, int position) {
        LogUtil.d(TAG, "nearbyShops=" + nearbyShops.get(position));
        holder.initData(nearbyShops.get(position));
    }

    @Override
    public int getItemCount() {
        return nearbyShops.size();
    }


    class FindNearbyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShopName;
        private TextView tvShopAddress;
        private TextView tvDistance;
        private ImageView ivImage;
        /**
         * Set on each bind and read by the click listener, which is made once per holder, so a
         * recycled holder navigates to the shop it shows now.
         */
        private NearbyShop mNearbyShop;
        Context context;

        public FindNearbyViewHolder(View itemView, final Context context) {
            super(itemView);
            this.context = context;
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvShopAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.findViewById(R.id.tv_find_nearby).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapUtils.navi(context, mNearbyShop.getLat(), mNearbyShop.getLng());
                }
            });
        }

        /**
         * DefaultLocale is suppressed, so the decimal separator follows the device locale.
         */
        @SuppressLint("DefaultLocale")
        public void initData(final NearbyShop nearbyShop) {
            tvShopName.setText(nearbyShop.getSt_name());
            tvShopAddress.setText(nearbyShop.getAddress());
            float distance = nearbyShop.getDistance();
            // Above 1000 the distance is shown in kilometres with two decimals, e.g. 1534 becomes
            // 1.53公里. At 1000 or less it keeps the float's own text, so 850 prints as 850.0米.
            if (distance > 1000) {
                distance = distance / 1000;
                tvDistance.setText(String.format("%.2f公里", distance));
            } else {
                tvDistance.setText(distance +"米");
            }

            String iamgeUrl = nearbyShop.getSt_img();
            mNearbyShop = nearbyShop;
            // Throws ClassCastException if the adapter was built with a non-Activity context.
            ImageLoaderHepler.displayImage((Activity) context, iamgeUrl, ivImage);
        }
    }

}
