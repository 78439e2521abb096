/*
 * Groups brands under their pinyin initials and opens the goods list for a brand id when a row is
 * tapped. A row shows its initial only when it differs from the previous row's, so the list must
 * already be sorted by pinyin for the letters to act as section headers. Each holder stores its
 * bound position, which the click listener set in the constructor uses to look up the brand.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.Brand;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌首页适配器
 */
public class BrandAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private List<Brand> mBrandList;

    public BrandAdapter(Context context, List<Brand> brandList) {
        mInflater = LayoutInflater.from(context);
        mBrandList = brandList == null ? new ArrayList<Brand>() : brandList;
    }

    public void resetData(List<Brand> brandList) {
        // Null becomes an empty list; the new list replaces the old one outright and the whole
        // view redraws.
        mBrandList = brandList == null ? new ArrayList<Brand>() : brandList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rcl_item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
    }

    @Override
    public int getItemCount() {
        return mBrandList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvFirstWord;
        /**
         * Updated on each bind, so the constructor's click listener opens the brand currently
         * shown.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFirstWord = (TextView) itemView.findViewById(R.id.tv_first_word);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Brand brand = mBrandList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("brandId", brand.getId());
                    ActivityUtil.openActivity(GoodsListActivity.class, bundle);
                }
            });
        }

        public void initData(int position) {
            this.position = position;
            Brand brand = mBrandList.get(position);
            tvName.setText(brand.getBr_name());
            // The letter is the first character of the brand's pinyin name, compared as a
            // one-character string.
            String s = "" + brand.getNamePinYin().charAt(0);
            // With pinyin names starting a, a, b, the letter shows at positions 0 and 2 and is
            // hidden at 1. Position 0 always shows its letter because it has no row before it.
            if (position > 0) {
                String s2 = "" + mBrandList.get(position - 1).getNamePinYin().charAt(0);
                if (s.equals(s2)) {
                    tvFirstWord.setVisibility(View.GONE);
                } else {
                    tvFirstWord.setVisibility(View.VISIBLE);
                    tvFirstWord.setText(s);
                }
            } else {
                tvFirstWord.setVisibility(View.VISIBLE);
                tvFirstWord.setText(s);
            }
        }
    }
}
