/*
 * Lists the gifts attached to a goods detail, one rec_item_suits row each with an image, a title
 * and a spec text. The adapter keeps one list reference, and each bind passes the gift at that
 * position to ViewHolder.initData. setData stores the list and swaps null for an empty one;
 * resetData does the same and then redraws.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.GoodsDetail;
import com.melratix.shopping.utils.ImageLoaderHepler;

import java.util.ArrayList;
import java.util.List;

public class PresentAdapter extends RecyclerView.Adapter<PresentAdapter.ViewHolder>{

    List<GoodsDetail.GiftBean> giftBean;
    Context mContext;
    public PresentAdapter(Context context, List<GoodsDetail.GiftBean> gift) {
        mContext = context;
        setData(gift);
    }
    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller later makes to it
     * appear after the next notify.
     */
    public void setData(List<GoodsDetail.GiftBean> gift){
        if (gift==null){
            giftBean  = new ArrayList<>();
        } else {
            giftBean = gift;
        }
    }

    /**
     * Replaces the whole list instead of appending to it, so passing null leaves the adapter with
     * no rows.
     */
    public void resetData(List<GoodsDetail.GiftBean> gift){
        setData(gift);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rec_item_suits,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
            holder.initData(giftBean.get(position));
    }

    @Override
    public int getItemCount() {
        return giftBean.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_rec_suits_list;
        private TextView tv_rec_suits_list_title;
        private TextView tv_rec_suits_list_details;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_rec_suits_list = (ImageView) itemView.findViewById(R.id.iv_rec_suits_list);
            tv_rec_suits_list_title = (TextView) itemView.findViewById(R.id.tv_rec_suits_list_title);
            tv_rec_suits_list_details = (TextView) itemView.findViewById(R.id.tv_rec_suits_list_details);
        }
        public void initData(GoodsDetail.GiftBean giftBean){
            // The image loader fetches default_img into the row's image view; the title and spec
            // text are set straight from the bean.
            ImageLoaderHepler.displayImage(giftBean.getDefault_img(),iv_rec_suits_list);

            tv_rec_suits_list_title.setText(giftBean.getGoods_title());

            tv_rec_suits_list_details.setText(giftBean.getSpecAttribute());

        }
    }
}
