/*
 * Fills an AdapterView with group-buy suggestions from LikeGroupBean entries, using the holder
 * pattern in getView. Each row gets a square image sized to half the screen width, two prices, a
 * group-size label, and a click. The click opens GrouponDetailsActivity for that entry's id with
 * group type 0.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.LikeGroupBean;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LikeGroupAdapter extends BaseAdapter {

    Context mContext;
    List<LikeGroupBean> mBeanList;
    /**
     * Side length in pixels of each square image: half of WindownUtils.getScreenWidth, so a width
     * of 1080 gives 540. It is computed once, in the constructor.
     */
    int goodsSize;

    public LikeGroupAdapter(Context mContext, List<LikeGroupBean> mBeanList) {
        this.mContext = mContext;

        setData(mBeanList);

        goodsSize = WindownUtils.getScreenWidth(mContext) / 2;
    }
    /**
     * Null becomes an empty list, so getCount returns 0. A non-null list is held by reference.
     */
    private void setData(List<LikeGroupBean> list){
        mBeanList = list == null ? new ArrayList<LikeGroupBean>():list;

    }
    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the beans' own ids, so duplicate beans give duplicate ids.
        return mBeanList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The image size and the holder
        // are set once and then reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_like, null);
            viewHolder = new ViewHolder();
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im_like_group);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_like_group_title);
            viewHolder.tvOidPrice = (TextView) convertView.findViewById(R.id.tv_like_group_old_price);
            viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_like_group_new_price);
            viewHolder.tvGO = (TextView) convertView.findViewById(R.id.tv_like_group_go);
            ViewGroup.LayoutParams layoutParams = viewHolder.im.getLayoutParams();
            layoutParams.width = goodsSize;
            layoutParams.height = goodsSize;
            viewHolder.im.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);


        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        ImageLoader.getInstance().displayImage(mBeanList.get(position).getDefault_img(),viewHolder.im);
        viewHolder.tvTitle.setText(mBeanList.get(position).getGoods_title());
        viewHolder.tvNewPrice.setText("￥"+mBeanList.get(position).getMarket_price());
        viewHolder.tvOidPrice.setText("￥"+mBeanList.get(position).getGr_price());
        // tvNewPrice holds the market price and is struck through, while tvOidPrice holds the
        // group price. ORing in the flag keeps the other paint flags, and repeated binds leave it
        // set.
        viewHolder.tvNewPrice.getPaint().setFlags(viewHolder.tvNewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvGO.setText(mBeanList.get(position).getTuxedo_num()+"人团");

        // The listener is replaced on every bind because it captures position. A recycled view
        // would otherwise open the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle boudle = new Bundle();
                boudle.putInt("group_id",mBeanList.get(position).getId());
                boudle.putInt("group_type",0);
                ActivityUtil.openActivity(GrouponDetailsActivity.class,boudle);
            }
        });
        return convertView;
    }

    class ViewHolder {

        ImageView im;
        TextView tvTitle;
        TextView tvOidPrice;
        TextView tvNewPrice;
        TextView tvGO;
    }

}
