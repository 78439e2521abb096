/*
 * Shows a list of sign-in point records in a RecyclerView, one item_points_person row per record.
 * The outer adapter owns the list and hands each record to PointsViewHolder.initData, which fills
 * three text views: the type name, a formatted time and the point amount. The record's type picks
 * both the time format and the amount's sign and colour.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.SignIn;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.PointsViewHolder> {

    Context context;
    /**
     * Never null after construction, because setData swaps a null argument for an empty list, so
     * getItemCount and resetData can use it directly.
     */
    List<SignIn.RecordDataBean> dataBeen;
    public PointsAdapter(Context context, List<SignIn.RecordDataBean> been) {
        this.context=context;
        setData(been);
    }

    private void setData(List<SignIn.RecordDataBean> been) {
        this.dataBeen=been==null?new ArrayList<SignIn.RecordDataBean>():been;
    }

    /**
     * Appends the new records to the current list rather than replacing it, then redraws every
     * row; a null argument throws from addAll.
     */
    public void resetData( List<SignIn.RecordDataBean> been){
        dataBeen.addAll(been);
        notifyDataSetChanged();
    }
    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PointsViewHolder mholder = new PointsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_points_person, parent, false));
        return mholder;
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int position) {
        holder.initData(dataBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    class PointsViewHolder extends RecyclerView.ViewHolder{

        TextView mPoints_rel_txt1,mPoints_rel_txt2,mPoints_rel_txt3;
        public PointsViewHolder(View itemView) {
            super(itemView);
            mPoints_rel_txt1=(TextView) itemView.findViewById(R.id.points_rel_txt1);
            mPoints_rel_txt2=(TextView) itemView.findViewById(R.id.points_rel_txt2);
            mPoints_rel_txt3=(TextView) itemView.findViewById(R.id.points_rel_txt3);
        }

        private void initData(SignIn.RecordDataBean been) {

            // Type 1 shows the date only, e.g. "2020-01-05"; every other type also shows the time
            // of day.
            if (been.getType()==1){
                mPoints_rel_txt2.setText(TimeUtil.getTimeStr(been.getSign_time(),"yyyy-MM-dd"));
            }else{
                mPoints_rel_txt2.setText(TimeUtil.getTimeStr(been.getSign_time(),"yyyy-MM-dd HH:mm:ss"));
            }
            // Type 4 is shown in red with the number as stored, so its own sign, if any, appears;
            // all other types are green with a "+" added, e.g. integral 5 shows as "+5".
            if(been.getType()==4){
                mPoints_rel_txt3.setTextColor(Color.RED);
                mPoints_rel_txt3.setText(String.valueOf(been.getIntegral()));
            }else{
                mPoints_rel_txt3.setTextColor(Color.GREEN);
                mPoints_rel_txt3.setText("+"+String.valueOf(been.getIntegral()));
            }
            mPoints_rel_txt1.setText(been.getType_name());
        }
    }

}
