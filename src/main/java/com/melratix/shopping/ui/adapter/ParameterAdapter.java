/*
 * Shows goods attributes as name and value rows in a RecyclerView, one row per OnlyAttributeBean.
 * setData stores the list and turns null into an empty list. resetData does the same and then
 * rebinds every row. onBindViewHolder passes each item to the holder and logs it.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.GoodsParameter;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ParameterAdapter extends RecyclerView.Adapter<ParameterAdapter.ViewHolder> {

    Context mContext;
    List<GoodsParameter.OnlyAttributeBean> only_attribute;

    public ParameterAdapter(Context context, List<GoodsParameter.OnlyAttributeBean> goodsParameter) {
        mContext = context;
        setData(goodsParameter);
    }

    public void resetData(List<GoodsParameter.OnlyAttributeBean> goodsParameter) {
        setData(goodsParameter);
        notifyDataSetChanged();
    }

    /**
     * Public, and unlike resetData it does not notify, so a caller that uses it alone after the
     * adapter is attached must refresh the view itself.
     */
    public void setData(List<GoodsParameter.OnlyAttributeBean> goodsParameter) {
        if (goodsParameter == null) {
            only_attribute = new ArrayList<>();
        } else {
            only_attribute = goodsParameter;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder
                = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(
                        R.layout.item_parameter_view, parent,
                        false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initDta(only_attribute.get(position));
        // Logs the bound item's toString under the tag ViewHolder, once for each row bound while
        // scrolling.
        LogUtil.d("ViewHolder",only_attribute.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return only_attribute.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_parameter_title;
        private TextView tv_parameter_details;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_parameter_title = (TextView) itemView.findViewById(R.id.tv_parameter_title);
            tv_parameter_details = (TextView) itemView.findViewById(R.id.tv_parameter_details);
        }

        /**
         * Writes the attribute name to the title view and its value to the details view.
         */
        private void initDta(GoodsParameter.OnlyAttributeBean goodsParameter) {
            tv_parameter_title.setText(goodsParameter.getAttr_name());
            tv_parameter_details.setText(goodsParameter.getAttr_value());

        }
    }
}
