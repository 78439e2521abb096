/*
 * Backs a BaseAdapter-driven list of ranked goods, each row a rcl_item_recomment_goods layout
 * showing an image, an optional advertisement tag, a two-line title, the shop price and a
 * struck-through market price. Rows are recycled through a RankViewHolder stored as the
 * convertView tag, so sizing and styling run only when a row is first inflated. addData appends,
 * resetData clears and then appends, and clearData empties the list; each notifies the list view.
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class RankGoodsAdpter extends BaseAdapter {

    List<RandDataList> mLists;
    private Context context;
    LayoutInflater inflater;
    /**
     * Half the screen width in pixels, used as the square size of the goods image; the tag image
     * is half of that again, e.g. a 1080 px screen gives 540 and 270.
     */
    int goodsSize;

    public RankGoodsAdpter(Context context, List<RandDataList> lists) {
        this.context = context;
        // mLists is still null at this point, so a non-empty list is copied into a new ArrayList.
        // The assignment below then replaces that copy with the caller's list itself, or with an
        // empty list for null.
        addData(lists);
        inflater = LayoutInflater.from(context);
        goodsSize = WindownUtils.getScreenWidth(context) / 2;
        mLists = lists==null?new ArrayList<RandDataList>():lists;
    }

    /**
     * Null or empty input returns early without a notify; otherwise the items are added to the end
     * of the existing list.
     */
    public void addData(List<RandDataList> lists) {
        if (lists == null || lists.isEmpty()) {
            return;
        }

        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so a null or empty argument leaves the adapter empty; the argument list is
     * logged after the update.
     */
    public void resetData(List<RandDataList> lists) {
        mLists.clear();
        addData(lists);
        notifyDataSetChanged();
        LogUtil.d("RankGoodsAdpter","RankGoods="+lists);
    }

    public void clearData() {
        mLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's id as the row id, so ids follow the goods and not the position.
        return mLists.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.d("RankGoodsAdpter","RankGoods======"+mLists.get(position).toString());
        final RankViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.rcl_item_recomment_goods, null);
            viewHolder = new RankViewHolder();

            viewHolder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            viewHolder.imageTag = (ImageView) convertView.findViewById(R.id.image_tag);
            viewHolder.gtGoodsTitle = (GoodsTitleView) convertView.findViewById(R.id.gtl_goods_title);

            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);

            //设置宽高
            ViewGroup.LayoutParams layoutParams = viewHolder.ivImageView.getLayoutParams();
            layoutParams.width = goodsSize;
            layoutParams.height = goodsSize;
            viewHolder.ivImageView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParamsTag = viewHolder.imageTag.getLayoutParams();
            layoutParamsTag.width = goodsSize/2;
            layoutParamsTag.height = goodsSize/2;
            viewHolder.imageTag.setLayoutParams(layoutParamsTag);

            //添加删除线
            viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //设置gt高度
            viewHolder.gtGoodsTitle.setLines(2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankViewHolder) convertView.getTag();
        }
        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context or this throws ClassCastException.
        ImageLoaderHepler.displayImage((Activity) context, mLists.get(position).getDefault_img(), viewHolder.ivImageView);

        // The advertisement tag image is loaded only when a photo URL is present, otherwise cleared.
        if(!TextUtils.isEmpty(mLists.get(position).getAdvertisement_photo()))
            ImageLoaderHepler.displayImage((Activity) context, mLists.get(position).getAdvertisement_photo(), viewHolder.imageTag);
        else
            viewHolder.imageTag.setImageDrawable(null);

        // A null tag means only the title text is shown.
        viewHolder.gtGoodsTitle.setTagAndTitle(null, mLists.get(position).getGoods_title());
        // Both prices go through StringUtils.formatPrice and get a yuan sign prefix.
        viewHolder.tvPrice.setText(String.format("￥%s",StringUtils.formatPrice(mLists.get(position).getShop_price())));
        viewHolder.tvOldPrice.setText(String.format("￥%s",StringUtils.formatPrice(mLists.get(position).getMarket_price())));

        return convertView;
    }


    class RankViewHolder {
        ImageView ivImageView;
        ImageView imageTag;
        GoodsTitleView gtGoodsTitle;
        TextView tvPrice;
        TextView tvOldPrice;

    }
}
