/*
 * Adapter that shows each string in tags as a padded TextView and styles the one at
 * selectedPosition as selected. setSelectedPosition stores the index and redraws every tag.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratix.shopping.R;

/**
 * Shows a goods spec's values as text tags; the selected one is drawn red.
 */
public class TagGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private String[] tags;
    /**
     * -1 matches no index, so no tag is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public TagGoodsAdapter(Context context, String[] tags) {
        mContext = context;
        this.tags = tags;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // tags is stored exactly as given, so it must be non-null for getCount and getItem.
        return tags.length;
    }

    @Override
    public Object getItem(int i) {
        return tags[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new TextView is built on every call, so text, background and color are set in full for
        // each position.
        TextView textView = new TextView(mContext);
        textView.setText(tags[i]);
        if (i == selectedPosition) {
            textView.setBackgroundResource(R.drawable.shape_rect_b_red);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_red));
        } else {
            textView.setBackgroundResource(R.drawable.shape_rect_graw);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        }
        // TextView.setPadding takes pixels, so this is 10 px on each side, not 10 dp.
        textView.setPadding(10, 10, 10, 10);
        return textView;
    }
}
