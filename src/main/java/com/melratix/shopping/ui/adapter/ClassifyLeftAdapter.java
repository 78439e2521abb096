/*
 * Lists first-level categories as single-line text rows built in code and keeps track of one
 * selected row. Clicking a row rebinds both the old and the new selected rows so that setSelected
 * drives the selector text colour and background. The click then reports the position to the
 * optional OnItemClickListener. Selection starts at index 0, and getItem exposes the backing
 * entries by position.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.Ification;
import com.melratix.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面Rcylerview  左侧的item
 */

public class ClassifyLeftAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Ification> mIficaitons;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0 and resetData leaves it unchanged.
     */
    private int currSelectedIndex = 0;

    public ClassifyLeftAdapter(Context context, List<Ification> ificaiton) {
        this.mContext = context;
        this.setIfication(ificaiton);
    }

    public void resetData(List<Ification> ificaiton) {
        this.setIfication(ificaiton);
        notifyDataSetChanged();
    }

    private void setIfication(List<Ification> ificaitons) {
        // A null list becomes empty, so getItemCount returns 0 rather than failing.
        this.mIficaitons = ificaitons == null ? new ArrayList<Ification>() : ificaitons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setMaxEms(10);
        textView.setTextSize(14);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_color_select_black_red));
        textView.setClickable(true);
        textView.setSingleLine();
        textView.setMaxEms(5);
        textView.setBackgroundResource(R.drawable.selector_bg_graw_item_selected);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // Vertical padding is the full converted value and horizontal padding is half of it; if 15
        // sp converts to 30 px, the padding is 15, 30, 15, 30.
        int padding = DensityUtil.sp2px(mContext, 15);
        textView.setPadding(padding / 2, padding, padding / 2, padding);
        textView.setGravity(R.color.default_page_color2);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).init(position);
    }

    /**
     * Delegates to List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public Ification getItem(int position) {
        return mIficaitons.get(position);
    }

    @Override
    public int getItemCount() {
        return mIficaitons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTextView;
        /**
         * Position recorded at bind time; the click handler uses this value rather than asking the
         * holder for its position.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTextView = (TextView) itemView;
            tvTextView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the previously selected row and the clicked row are notified so each
                    // rebinds: init then clears the old row's selected state and sets it on the
                    // new row, using the index assigned just below.
                    notifyItemChanged(currSelectedIndex);
                    notifyItemChanged(position);
                    currSelectedIndex = position;
                    if (mOnItemClickListener != null) {
                        // The listener is optional; without one, the click only moves the
                        // highlight.
                        mOnItemClickListener.onItemClick(position);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pid", mIficaitons.get(position).getId());
                    intent.putExtras(bundle);

                }
            });
        }

        private void init(int position) {
            // The selected state is what switches the selector colour and background set in
            // onCreateViewHolder.
            tvTextView.setSelected(position == currSelectedIndex);
            tvTextView.setText(mIficaitons.get(position).getIf_name());
            this.position = position;
        }
    }

    /**
     * 设置item点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        //点击某个会调用点击动作
        void onItemClick(int position);
    }
}
