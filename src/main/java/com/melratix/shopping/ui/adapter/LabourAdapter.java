/*
 * Shows a chat-style message list in a RecyclerView: MsgBeans of type 1 go to send-side rows and
 * all others to receive-side rows. Every incoming batch is prepended to one shared list. Receive
 * rows that carry keywords turn each keyword into a blue ClickableSpan. Tapping a keyword prepends
 * the tapped text as a message, asks UserNetService.replayContent for a reply, and prepends the
 * returned messages marked type 0 so they render as received rows.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.LabourBean;
import com.melratix.shopping.net.listener.LabouerListener;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:自助服务的适配器   显示msg
 */
public class LabourAdapter extends RecyclerView.Adapter {
    private static final String TAG = "LabourAdapter";
    private static final int ITEM_TYPE_RECEIVE_MSG = 1;
    private static final int ITEM_TYPE_SEND_MSG = 0;
    private LayoutInflater mInflater;
    /**
     * Never null after the constructor. Newer batches sit at the front because setData inserts at
     * index 0.
     */
    List<LabourBean.MsgBean> mList;
    Context mContext;
    /**
     * Points at this adapter so that MyClickSpan and the reply callback can call resetData.
     */
    LabourAdapter labourAdapter;

    public LabourAdapter(Context context, List<LabourBean.MsgBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.labourAdapter = this;
        setData(list);
    }

    /**
     * Null clears the list by replacing it with an empty one. A non-null batch is inserted at
     * index 0 in its own order, so [A,B] plus [C,D] gives [C,D,A,B]. mList is created on first use
     * because the constructor calls this method before the list exists.
     */
    public void setData(List<LabourBean.MsgBean> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /**
     * Prepends exactly as setData does, with only null clearing the list, and so
     * notifyDataSetChanged runs twice.
     */
    public void resetData(List<LabourBean.MsgBean> list) {
        setData(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The results are view types, not MsgBean types. MsgBean type 1 maps to ITEM_TYPE_SEND_MSG
        // (0), and every other MsgBean type maps to ITEM_TYPE_RECEIVE_MSG (1).
        return mList.get(position).getType() == 1 ? ITEM_TYPE_SEND_MSG : ITEM_TYPE_RECEIVE_MSG;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of the two cases always replaces this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_SEND_MSG: //发送出去的信息
                viewHolder = new LabourRight(mInflater.inflate(R.layout.rcl_item_send_msg, parent, false));
                break;
            case ITEM_TYPE_RECEIVE_MSG: //接受别人发送的信息
                viewHolder = new LabourLeft(mInflater.inflate(R.layout.rcl_item_receive_msg, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LabourBean.MsgBean msg = mList.get(position);
        // The holder class follows from the view type, so instanceof picks the matching initData.
        if (holder instanceof LabourLeft) {
            ((LabourLeft) holder).initData(msg);
        } else if (holder instanceof LabourRight) {
            ((LabourRight) holder).initData(msg);
        }
        LogUtil.d("LabourBean", "LabourBean" + msg.toString());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class LabourLeft extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvContext;
        TextView tvTime;
        ImageView ivImage;

        public LabourLeft(View itemView) {
            super(itemView);
            rootView = itemView;
            tvContext = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvContext.setTextSize(15);
        }

        public void initData(LabourBean.MsgBean msg) {
            // The row time is today's date from the device clock, not a time taken from the
            // message.
            tvTime.setText(TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"));
            // Without keywords, the content is shown as it is, with no spans.
            if (TextUtils.isEmpty(msg.getKeywords())) {
                SpannableString spannableString = new SpannableString(msg.getContent());
                // LinkMovementMethod lets ClickableSpans receive taps. A transparent highlight
                // colour means pressed text is not shaded.
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                tvContext.setHighlightColor(Color.TRANSPARENT);
                tvContext.setText(spannableString);
            } else {
                // Keywords arrive separated by commas. Commas become newlines so each keyword
                // shows on its own line, and strs then holds the separate keywords.
                String keyString = msg.getKeywords().replace(",", "\n");
                String[] strs = keyString.split("\\n");
                int lenth;
                SpannableString spannableString;
                // lenth is the offset where keyString starts: the title plus its newline, plus the
                // content and its newline when content is present. For example, with no content
                // and title "ab" the text is "ab\n" followed by the keys, so lenth = 3.
                if (TextUtils.isEmpty(msg.getContent())) {
                    spannableString = new SpannableString(msg.getRelate_title() + "\n" + keyString);
                    lenth = msg.getRelate_title().length() + 1;
                } else {
                    spannableString = new SpannableString(msg.getContent() + "\n" + msg.getRelate_title() + "\n" + keyString);
                    lenth = msg.getRelate_title().length() + msg.getContent().length() + 2;
                }
                // each keyword line becomes a clickable span
                String strt = "";
                // strt collects each keyword plus a newline, so strt.length() + lenth is the
                // offset just past the current keyword's newline. Tracing keys "x,yz" with lenth 3
                // gives text "ab\nx\nyz". For i=0 the span covers 3..4 ("x"). For i=1, strt is
                // "x\nyz\n" (length 5) and the span covers 5..7 ("yz"). The newlines stay outside
                // every span.
                for (int i = 0; i < strs.length; i++) {
                    strt += strs[i] + "\n";
                    if (i == 0) {
                        spannableString.setSpan(new MyClickSpan(strs[i] + "\n"), lenth, lenth + strs[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new MyClickSpan(strs[i] + "\n"), strt.length() + lenth - strs[i].length() - 1, lenth + strt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                tvContext.setHighlightColor(Color.TRANSPARENT);
                tvContext.setText(spannableString);
            }
        }

    }

    /**
     * A tappable keyword span. Its content is the keyword plus a trailing newline, as built in
     * LabourLeft.initData.
     */
    class MyClickSpan extends ClickableSpan {
        String content;

        public MyClickSpan(String content) {
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(content)) {
                List<LabourBean.MsgBean> list = new ArrayList<>();
                // The text sent is the part after the first ']' with the trailing newline cut off,
                // so "[2]abc\n" gives "abc". Without a ']', indexOf returns -1 and the whole
                // keyword is kept.
                list.add(new LabourBean.MsgBean(1, null, null, content.substring(content.indexOf("]") + 1, content.length() - 1)));
                // The tapped text is prepended as a message before the reply is requested, so it
                // appears right away.
                labourAdapter.resetData(list);
                getMessage(content.substring(content.indexOf("]") + 1, content.length() - 1));
            } else {
                Toast.makeText(mContext, "请输入内容。。。", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Asks UserNetService for replies to the given text. Each returned message is set to type 0
     * before being prepended, so getItemViewType sends it to a receive-side LabourLeft row. A
     * failure is only logged, and the list stays unchanged.
     */
    private void getMessage(String message) {
        UserNetService.getInstance(mContext).replayContent(message, new LabouerListener() {
            @Override
            public void onSuccess(LabourBean beanList) {
                List<LabourBean.MsgBean> list = new ArrayList<>();
                for (LabourBean.MsgBean msg : beanList.getMsg()) {
                    msg.setType(0);
                    list.add(msg);
                }
                labourAdapter.resetData(list);
                LogUtil.d(TAG, "replayContent====" + beanList.toString());
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "replayContent====" + msg);
            }
        });
    }

    class LabourRight extends RecyclerView.ViewHolder {
        View rootView;

        TextView tvContext;
        TextView tvTime;
        ImageView ivImage;
        ImageView iv_message_state;
        RotateAnimation rotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        public LabourRight(View itemView) {
            super(itemView);
            // One full turn every 2000 ms about the view centre, repeating without end.
            rotateAnim.setDuration(2000);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rootView = itemView;
            tvContext = (TextView) itemView.findViewById(R.id.tv_content);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            iv_message_state = (ImageView) itemView.findViewById(R.id.iv_message_state);

            // The status icon starts hidden, and binding never shows it.
            iv_message_state.setVisibility(View.GONE);
            tvContext.setTextSize(15);
        }

        /**
         * Send-side rows show the plain content with no keyword spans. They get the same
         * device-date timestamp as receive rows.
         */
        public void initData(LabourBean.MsgBean msg) {
            tvContext.setText(msg.getContent());
            tvTime.setText(TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }
}
