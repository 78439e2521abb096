/*
 * Shows a horizontal strip of small items below a title row. The title's name, description and
 * time are fixed texts, and the name and "more" label are coloured with themeColor. init, run by
 * each constructor, inflates the layout, sets up the horizontal list and fills the title.
 * onAttachToWindown then applies the configured height and installs the adapter only after the
 * next global layout, because each cell is sized from the list's measured height. Binding a cell
 * passes its bean to initData, which logs it.
 */
package com.melratix.shopping.ui.customview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.List;

/**
 * @packageName com.melratix.shopping.ui.customview
 * @description 从属物品
 */
public class SlaveItemView extends LinearLayout implements ICustomView<SlaveItemViewAttr> {
    private static final String TAG ="SlaveItemView" ;
    private RecyclerView mRecycler;
    private LayoutInflater mInflater;
    private Context mContext;
    private int screenWidth;
    /**
     * Screen width divided by 4.5 and truncated: 1080 px gives 240 px.
     */
    private int itemWidth;
    /**
     * Opaque ARGB colour applied to the activity name and the "more" text.
     */
    private int themeColor=0xFFFF6160;
    public SlaveItemView(Context context) {
        super(context);
        init(context);
    }

    public SlaveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SlaveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAttachToWindown(final SlaveItemViewAttr viewBean) {
        // The cast needs existing LinearLayout.LayoutParams, so the view must already be in a
        // LinearLayout parent when this is called.
        LinearLayout.LayoutParams pamas = (LayoutParams) getLayoutParams();
        //设置高度
        pamas.height=viewBean.getHeight();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout so the list has a real height; holders created earlier would
                // get cells from a height of 0. The listener removes itself so the adapter is set
                // only once per call.
                mRecycler.setAdapter(new CustomSlaveAdapter(viewBean.getBeans()));
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Makes the new height take effect and triggers the layout pass that the listener waits
        // for.
        requestLayout();
    }

    
    public void init(Context context){
        mContext=context;
        setOrientation(VERTICAL);
        // A 10 dp bottom padding, converted to pixels for the current density.
        setPadding(0,0,0, DensityUtil.dip2px(mContext,10));
        mInflater = LayoutInflater.from(mContext);
        screenWidth = WindownUtils.getScreenWidth(mContext);
        itemWidth = (int) (screenWidth*1f/4.5f);
        inflate(context, R.layout.cus_item_slave, this);
        mRecycler= (RecyclerView) findViewById(R.id.rcl_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        //题目
         initTitle();
    }

    //标题数据
    private void initTitle() {
        TextView tvName = (TextView) findViewById(R.id.tv_activity_name);
        TextView tvDesc = (TextView) findViewById(R.id.tv_activity_desc);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        TextView tvMore = (TextView) findViewById(R.id.tv_more);
  
        tvName.setText("限时秒杀");
        tvDesc.setText("距离结束");
        tvTime.setText("12:35:45");
        
        tvName.setTextColor(themeColor);
        tvMore.setTextColor(themeColor);
    }

    //每个item
    public class CustomViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_image;
        private TextView tv_privilege;
        private TextView tv_price;
        private TextView tv_old_price;
        public CustomViewHolder(View itemView) {
            super(itemView);
            iv_image= (ImageView) itemView.findViewById(R.id.iv_image);
            tv_privilege= (TextView) itemView.findViewById(R.id.tv_privilege);
            tv_price= (TextView) itemView.findViewById(R.id.tv_price);
            //中划线
            tv_old_price= (TextView) itemView.findViewById(R.id.tv_old_price);
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
     
        }
        //设置数据
        private void initData(SlaveItemViewAttr.BeansBean bean){
            LogUtil.d(TAG,"SlaveItemViewAttr="+bean.toString());
        }

    }

    private class CustomSlaveAdapter extends RecyclerView.Adapter <CustomViewHolder> {
        private List<SlaveItemViewAttr.BeansBean>  beans;
        public CustomSlaveAdapter(List<SlaveItemViewAttr.BeansBean> beans){
            this.beans=beans;
  
        }
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType  ) {
            View view = mInflater.inflate(
                    R.layout.cus_itemchild_slave, null);
            // Each cell is a square whose side is the list's current height; for example, a 300 px
            // strip gives 300 x 300 cells. These params are set explicitly because the view was
            // inflated with a null parent.
            RecyclerView.LayoutParams childViewParams=new RecyclerView.LayoutParams(parent.getHeight(), parent.getHeight());
            view.setLayoutParams(childViewParams);
            CustomViewHolder holder = new CustomViewHolder(view);
            return holder;
        }
  
        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
              holder.initData(beans.get(position));
        }
  
        @Override
        public int getItemCount() {
            return beans.size();
        }
    }


}
