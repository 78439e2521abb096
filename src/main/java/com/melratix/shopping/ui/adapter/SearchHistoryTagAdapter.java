/*
 * Turns a list of search-history keywords into plain TextView tags for an AdapterView. Each
 * getView builds a new TextView without recycling and styles it red or gray at random, so a tag's
 * style can change whenever it is redrawn. setData swaps null for an empty list, and resetData and
 * addKeyword change the list and then notify.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchHistoryTagAdapter extends BaseAdapter {
    private static final String TAG = "SearchHistoryTagAdapter";
    private Context mContext;
    private List<String> tags;

    public SearchHistoryTagAdapter(Context context, List<String> tags) {
        setData(tags);
        mContext = context;
    }

    public void resetData(List<String> tags) {
        setData(tags);
        notifyDataSetChanged();
    }

    private void setData(List<String> tags) {
        if (tags == null) tags = new ArrayList<>();
        LogUtil.d(TAG,"tags = "+tags);
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        TextView textView = new TextView(mContext);
        textView.setText(tags.get(i));

        //随机颜色
        Random random = new Random();
        int randomValue = random.nextInt();
        // Java's remainder keeps the sign of a negative value, but any multiple of four still
        // gives 0, so roughly one tag in four gets the red style.
        if ((randomValue % 4) == 0) {
            textView.setBackgroundResource(R.drawable.shape_rect_b_red);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_red));

        } else {
            textView.setBackgroundResource(R.drawable.shape_rect_graw);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
        }

        //设置整个TextView内边距
        textView.setPadding(10,10,10,10);
        return textView;
    }

    /**
     * 添加关键字
     * @param keyword
     */
    public void addKeyword(String keyword) {
        // The keyword goes to the end of the current list, which is the caller's own list when one
        // was passed in; duplicates are not checked.
        tags.add(keyword);
        notifyDataSetChanged();

    }
}
