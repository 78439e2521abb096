/*
 * Shows stored push messages in a RecyclerView, one send_rel_view row per XinGeBean with a title,
 * content and send time. Tapping a row passes the message's display and argument values to
 * CustomViewLinkHelper. A long press deletes the message from SQLite by its send time, removes it
 * from the list and redraws. resetData appends new messages to the existing list.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.bean.XinGeBean;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.shopping.utils.SQLiteUtils;
import com.melratix.util.TimeUtil;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SendMessageAdapter extends RecyclerView.Adapter<SendMessageAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    List<XinGeBean> mLists;
    public SendMessageAdapter(Context context, List<XinGeBean> lists) {
        mContext = context;
        setData(lists);
        mInflater = LayoutInflater.from(context);
    }

    private void setData(List<XinGeBean> lists) {
        mLists=lists==null?new ArrayList<XinGeBean>():lists;
    }

    /**
     * mLists is never null after construction, so this guard always passes; a null argument throws
     * from addAll.
     */
    public void resetData(List<XinGeBean> lists){
        if(mLists!=null){
            mLists.addAll(lists);
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.send_rel_view,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.initData(mLists.get(position));
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=(TextView) itemView.findViewById(R.id.tv_send_title);
            tvContent=(TextView)itemView.findViewById(R.id.tv_send_content);
            tvTime=(TextView)itemView.findViewById(R.id.tv_send_time);
        }

        public void initData(final XinGeBean xinGeBean) {
            // Null or empty titles fall back to a fixed shop name.
            if (TextUtils.isEmpty(xinGeBean.getTitle())){
                tvTitle.setText("示例商城");
            }else{
                tvTitle.setText(xinGeBean.getTitle());
            }
            tvContent.setText(xinGeBean.getSend_content());
            tvTime.setText(TimeUtil.getTimeStr(xinGeBean.getSend_time(),"yyyy-MM-dd HH:mm:ss"));

            // Both listeners are set again on every bind, so a recycled row acts on the message
            // now bound to it, not the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomViewLinkHelper.handlerLink(mContext,xinGeBean.getDisplay(),xinGeBean.getAgument());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SQLiteUtils sqLiteUtils=new SQLiteUtils(mContext);
                    // The stored message is located by its send time, not by an id.
                    sqLiteUtils.delete(xinGeBean.getSend_time());
                    // remove(Object) matches through the bean's equals, and notifyDataSetChanged
                    // redraws all rows because the removed position is not reported.
                    mLists.remove(xinGeBean);
                    notifyDataSetChanged();
                    ToastUtils.show(mContext,"onLongClick点击事件");
                    // Returning true consumes the long press, so the click handler does not
                    // also run when the finger lifts.
                    return true;
                }
            });
        }
    }

}
