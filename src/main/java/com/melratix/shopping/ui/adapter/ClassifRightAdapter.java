/*
 * Flattens a list of second-level categories into one scrolling sequence: each category gets a
 * title row, followed by one row per third-level entry. setData, called from the constructor and
 * from resetData, rebuilds titlePositions and caches the total row count. getItemViewType treats a
 * position as a title when it is a key in that map, and as an item otherwise. onBindViewHolder
 * resolves item rows through getGoodBean, which walks the same layout again. Tapping an entry
 * opens GoodsListActivity with the entry's id passed as "classId".
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.SecondCategory;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类右边详情
 */
public class ClassifRightAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ClassifRightAdapter";
    private Context context;
    private int itemCount;
    private List<SecondCategory> secondCategories;
    private LayoutInflater mInflater;
    /**
     * Keys are flat adapter positions of title rows and values are the category names;
     * calculateItemCount rebuilds the map on every setData.
     */
    private Map<Integer, String> titlePositions;
    private int goodsItemSize;

    public ClassifRightAdapter(Context context, List<SecondCategory> secondCategories) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Must be created before setData runs, because calculateItemCount clears and fills this
        // map.
        this.titlePositions = new HashMap<>();
        setData(secondCategories);
        goodsItemSize = WindownUtils.getScreenWidth(context) / 5;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Item rows inflate the layout resource; the other type (titles) gets a plain TextView
        // built in code.
        if (viewType == ITEM_TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.rcl_item_classif_detail, parent, false);
            holder = new ViewHolder(view);
        } else {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            //左，上，右，下
            int leftTopPadding = DensityUtil.sp2px(context, 10);
            int rightPadding = DensityUtil.sp2px(context, 10);
            tv.setPadding(leftTopPadding, leftTopPadding, rightPadding, 1);
            tv.setTextColor(0xFF555555);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setBackgroundColor(0xffffffff);
            holder = new TitleViewHolder(tv);
        }
        return holder;
    }

    /**
     * Recomputes the row count and title map before notifying, so getItemCount and getItemViewType
     * agree with the new list when the view rebinds.
     */
    public void resetData(List<SecondCategory> secondCategories) {
        this.setData(secondCategories);
        notifyDataSetChanged();
    }

    private void setData(List<SecondCategory> secondCategories) {
        // A null list becomes an empty one so the counting loops need no null checks; a non-null
        // list is stored by reference.
        this.secondCategories = secondCategories == null ? new ArrayList<SecondCategory>() : secondCategories;
        this.itemCount = calculateItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = this.getItemViewType(position);
        if (itemType == ITEM_TYPE_TITLE) {
            // Title text comes straight from the map built by calculateItemCount.
            String title = titlePositions.get(position);
            ((TitleViewHolder) holder).init(title);
        } else {
            // Item positions are resolved by walking the categories again, so the counting rules
            // here must match calculateItemCount.
            SecondCategory.ThirdDataBean goodBean = getGoodBean(position);
            ((ViewHolder) holder).init(goodBean);
        }
    }


    public final static int ITEM_TYPE_TITLE = 0;
    public final static int ITEM_TYPE_ITEM = 1;

    /**
     * position 如果没有对应的title 值就是item
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        String title = titlePositions.get(position);
        return title != null ? ITEM_TYPE_TITLE : ITEM_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    //计算展示的数目
    private int calculateItemCount() {
        // Cleared first so titles from a previous list do not linger at positions that are now
        // items.
        titlePositions.clear();
        int count;
        if (secondCategories.isEmpty()) {
            count = 0;
        } else {
            count = 0;
            // Each category takes one title slot at the current count, then one slot per entry.
            // For categories A(2 entries), B(0) and C(1), titles land at 0, 3 and 4, items at 1, 2
            // and 5, and the total is 6.
            for (SecondCategory secondCategory : secondCategories) {
                titlePositions.put(count, secondCategory.getIf_name());
                count++;
                List<SecondCategory.ThirdDataBean> third_data = secondCategory.getThird_data();
                // A category with no entries still keeps its title row.
                if (third_data == null || third_data.isEmpty()) {
                    continue;
                }
                count += third_data.size();
            }
        }
        return count;
    }

    //获取一个goods
    private SecondCategory.ThirdDataBean getGoodBean(int position) {
        SecondCategory.ThirdDataBean thirdBean = null;
        // count mirrors calculateItemCount: each category's title slot advances it, and each entry
        // is compared to position before advancing.
        int count = 0;
        outer:
        for (SecondCategory secondCategory : secondCategories) {
            count++;
            List<SecondCategory.ThirdDataBean> third_data = secondCategory.getThird_data();
            if (third_data == null || third_data.isEmpty()) {
                continue;
            }
            for (SecondCategory.ThirdDataBean thirdDataBean : third_data) {
                // Tracing position 5 in the A(2), B(0), C(1) example: A's title makes count 1 and
                // its entries take it to 3, B's title makes 4, C's title makes 5, and C's first
                // entry matches. A position that is a title or past the end returns null.
                if (position == count) {
                    thirdBean = thirdDataBean;
                    break outer;
                }
                count++;
            }
        }
        return thirdBean;
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView;
        }

        private TextView tvText;

        private void init(String title) {
            tvText.setText(title);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private SecondCategory.ThirdDataBean thirdBean;
        private TextView tvTitle;
        private ImageView ivImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag("item");
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Uses whichever entry the most recent init bound to this holder.
                    bundle.putInt("classId", thirdBean.getId());
                    ActivityUtil.openActivity(GoodsListActivity.class, bundle);
                }
            });
        }

        private void init(SecondCategory.ThirdDataBean thirdBean) {
            this.thirdBean = thirdBean;
            tvTitle.setText(thirdBean.getIf_name());
            String url = thirdBean.getIf_img();
            LogUtil.d(TAG, "url=" + url);
            // The constructor's context is cast to Activity here, so the adapter must be created
            // with an Activity.
            ImageLoaderHepler.displayImage(((Activity) context), url, ivImageView);
        }
    }
}
