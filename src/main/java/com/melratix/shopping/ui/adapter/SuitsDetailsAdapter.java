/*
 * Fills rec_item_suits rows from a list of SuitsDetailsListBean: an image loaded through
 * ImageLoaderHepler, the goods title and the spec attribute text. The list is fixed when the
 * adapter is built, and no method replaces it. The content can change only if the passed list is
 * changed and the adapter is then notified.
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
import com.melratix.shopping.net.bean.SuitsDetailsListBean;
import com.melratix.shopping.utils.ImageLoaderHepler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the goods inside a suit, one row per goods.
 */
public class SuitsDetailsAdapter extends RecyclerView.Adapter<SuitsDetailsAdapter.ViewHolder> {

    private List<SuitsDetailsListBean> mList;
    private Context mContext;

    public SuitsDetailsAdapter(Context context, List<SuitsDetailsListBean> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        mList = list == null ? new ArrayList<SuitsDetailsListBean>() : list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rec_item_suits, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding uses the views the holder found in its constructor, so each bind only sets the
        // image and the two texts.
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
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

        public void initData(SuitsDetailsListBean bean) {
            ImageLoaderHepler.displayImage(bean.getDefault_img(), iv_rec_suits_list);
            tv_rec_suits_list_title.setText(bean.getGoods_title());
            tv_rec_suits_list_details.setText(bean.getSpecAttribute());
        }
    }
}
