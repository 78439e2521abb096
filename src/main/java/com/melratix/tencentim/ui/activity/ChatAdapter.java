/*
 * Shows a chat conversation in a RecyclerView. Each message gets a sent-message or
 * received-message row, chosen by whether it is the user's own. A row shows the message's first
 * element as an image, or else renders all its text and face elements as styled text. Image bytes
 * are downloaded once and kept in a temp file named by the image's uuid, so later binds and
 * full-screen previews read that file. Sent rows also show the message's send status, and on
 * failure offer a popup that resends the same message and updates the icon from the callback.
 */
package com.melratix.tencentim.ui.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratix.tencentim.R;
import com.melratix.ui.PhotoPreviewActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面适配器
 */
public class ChatAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ChatAdapter";
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to its own row layout and holder class.
     */
    private static final int ITEM_TYPE_SEND_MSG = 0;
    private static final int ITEM_TYPE_RECEIVE_MSG = 1;

    private LayoutInflater mInflater;
    /**
     * Backing list in display order, with index 0 at the top. It is the caller's list object, not
     * a copy, so every add below also changes the list the caller passed in.
     */
    ArrayList<TIMMessage> mImMsg;
    private Context mContext;

    /**
     * A null list is replaced with an empty one, so the other methods can use mImMsg without null
     * checks.
     */
    public ChatAdapter(Context context, ArrayList<TIMMessage> imMsg) {
        mImMsg = imMsg;
        if (mImMsg == null) mImMsg = new ArrayList<>();
        mInflater = LayoutInflater.from(context);//加载布局
        mContext = context;
    }

    //添加消息方法
    public void addMessage(TIMMessage imMessage) {
        // Appends to the end, the newest position, and rebinds every row rather than only the new
        // one.
        if (imMessage != null) {
            mImMsg.add(imMessage);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the row by object identity, through TIMMessage equality, and redraws only that row.
     */
    public void refreshMessage(TIMMessage imMessage) {
        int position = mImMsg.indexOf(imMessage);
        notifyItemChanged(position);
    }

    //添加消息方法
    public void addMessages(List<TIMMessage> imMessageList) {
        if (imMessageList != null && imMessageList.size() > 0) {
            mImMsg.addAll(imMessageList);
            notifyDataSetChanged();
        }
    }

    //加载历史记录
    public void loadMessage(List<TIMMessage> imMessageList) {
        if (imMessageList != null && imMessageList.size() > 0) {
            // History goes in at index 0, ahead of the current items. For example, current [c, d]
            // plus [a, b] gives [a, b, c, d].
            mImMsg.addAll(0, imMessageList);
            notifyDataSetChanged();
        }
    }

    //获取消息列表方法
    public List<TIMMessage> getMessage() {
        // Returns the live backing list itself, so changes made through it reach the adapter
        // without any notify call.
        return mImMsg;
    }

    //返回列表中的第一条消息
    public TIMMessage getLastMessage() {
        // Index 0 holds the earliest loaded message, because loadMessage prepends history.
        if (mImMsg == null || mImMsg.isEmpty()) return null;
        return mImMsg.get(0);
    }

    @Override
    public int getItemViewType(int position) {
        TIMMessage imMsg = mImMsg.get(position);
        // Only the message's own flag decides the row type. Element content does not affect it.
        return imMsg.isSelf() ? ITEM_TYPE_SEND_MSG : ITEM_TYPE_RECEIVE_MSG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type always comes from getItemViewType, which returns only the two known codes,
        // so one case always matches.
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case ITEM_TYPE_SEND_MSG://自己发出的聊天信息
                Log.i(TAG, "ITEM_TYPE_SEND_MSG=" + mImMsg.size());
                vh = new SendMsgViewHolder(mInflater.inflate(R.layout.rcl_item_send_msg, parent,false));
                break;
            case ITEM_TYPE_RECEIVE_MSG://聊天返回的消息
                vh = new ReceiveMsgViewHolder(mInflater.inflate(R.layout.rcl_item_receive_msg, parent,false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type chosen for this position, so the instanceof
        // test selects the matching initData.
        TIMMessage imMessage = mImMsg.get(position);
        Log.i(TAG, "holder = " + holder);
        if (holder instanceof SendMsgViewHolder) {
            ((SendMsgViewHolder) holder).initData(imMessage);
        } else if (holder instanceof ReceiveMsgViewHolder) {
            ((ReceiveMsgViewHolder) holder).initData(imMessage);
        }
    }

    @Override
    public int getItemCount() {
        return mImMsg.size();
    }

    /**
     * Row for messages from other users. The image view's tag holds the bound image element, and
     * the click handler reads it from there.
     */
    class ReceiveMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvContext;
        TextView tvTime;
        ImageView ivImage;
        View rootView;

        public ReceiveMsgViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvContext = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImage = itemView.findViewById(R.id.iv_image);
            // The tag is null for text rows, so a tap does nothing there. For image rows it opens
            // the first image in the element's image list.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        TIMImageElem im = (TIMImageElem) tag;
                        ArrayList<TIMImage> timImageArrayList = im.getImageList();
                        if (timImageArrayList != null && !timImageArrayList.isEmpty()) {
                            openCachedImage(timImageArrayList.get(0));
                        }
                    }
                }
            });
        }

        public void initData(TIMMessage imMessage) {
            if (imMessage != null) {
                tvTime.setText(TimeUtil.getTimeStr(imMessage.timestamp()));
                // Only the first element decides between image and text layout. Any further
                // elements matter only in the text branch.
                TIMElem element = imMessage.getElement(0);
                if (element.getType() == TIMElemType.Image) {
                    tvContext.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    // The tag is set before showImageMessage, because that method's download
                    // callback compares the tag with the element. That is how it tells whether
                    // this view still shows the same image.
                    ivImage.setTag(element);
                    showImageMessage(ivImage, (TIMImageElem) element, false);
                } else {
                    tvContext.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    showTextMessage(tvContext,imMessage);
                    ivImage.setTag(null);
                }
            }
        }

    }

    /**
     * Cache file location: the app temp directory plus the image uuid. The same uuid always maps
     * to the same file, which is what makes the cache hit work.
     */
    private String getFilePath(String uuid) {
        return FileUtil.getTempPath() + File.separator + uuid;
    }

    // Opens the image from its cache file, downloading it there first when it is missing.
    private void openCachedImage(TIMImage timImage) {
        // A file already on disk is opened directly. Otherwise the bytes are fetched, saved to
        // that path, and then opened, so a second tap skips the download.
        final String filePath = getFilePath(timImage.getUuid());
        if (new File(filePath).exists()) {
            openImage(filePath);
        } else {
            timImage.getImage(new TIMValueCallBack<byte[]>() {
                @Override
                public void onError(int i, String s) {
                    // A failed download is only logged, so the tap shows nothing.
                    LogUtil.d("ChatAdapter", "timImage  onError=====");
                }

                @Override
                public void onSuccess(byte[] bytes) {
                    FileUtil.createFile(bytes, filePath);
                    openImage(filePath);
                }
            });
        }
    }

    private void openImage(String path) {
        Bundle bundle = new Bundle();
        final String filePath = "file://" + path;
        LogUtil.d("ChatAdapter", "filePath = " + filePath);
        // The preview gets the image URI together with the default image resource, under the "url"
        // key.
        bundle.putParcelable("url", new PhotoPreviewActivity.UrlBean(filePath, R.mipmap.ic_default_img));
        ActivityUtil.openActivity(PhotoPreviewActivity.class, bundle);
    }

    //显示图片消息
    private void showImageMessage(final ImageView iv_image, final TIMImageElem im, boolean isSend) {
        // Sent images are shown from the element's local path through the image loader. No
        // download or cache file is involved.
        if (isSend) {
            String filePath = "file://" + im.getPath();
            ImageLoader.getInstance().displayImage(filePath, iv_image);
        } else {
            // Received images use the first entry of the image list. An empty or null list leaves
            // the view showing whatever it showed before.
            ArrayList<TIMImage> timImages = im.getImageList();
            if (timImages != null && timImages.size() > 0) {
                final TIMImage timImage = timImages.get(0);
                final String filePath = getFilePath(timImage.getUuid());

                if (new File(filePath).exists()) {
                    // Cache hit: the saved file is decoded synchronously on the binding thread.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    iv_image.setImageBitmap(bitmap);
                } else {
                    // The placeholder is shown first, so a recycled view does not keep another
                    // message's picture while the download runs.
                    iv_image.setImageResource(R.mipmap.ic_default_img);
                    timImage.getImage(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtil.d("ChatAdapter", "timImage  onError=====");
                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            // The callback updates the ImageView captured at bind time only while
                            // it still shows this element, then writes the bytes so later binds
                            // take the cached-file branch.
                            if (iv_image.getTag() == im) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                iv_image.setImageBitmap(bitmap);
                            }
                            FileUtil.createFile(bytes, filePath);
                        }
                    });
                }
            }

        }
    }

    //展示文本消息
    private void showTextMessage(TextView tvText, TIMMessage ims) {
        // isText records whether any element is plain text. A message of only faces, for example,
        // leaves it false.
        boolean isText = false;
        List<TIMElem> imElemList = new ArrayList<TIMElem>();
        for (int i = 0; i < ims.getElementCount(); i++) {
            imElemList.add(ims.getElement(i));
            LogUtil.d("ChatAdapter", "type = " + ims.getElement(i).getType());
            if (ims.getElement(i).getType() == TIMElemType.Text){
                isText = true;
            }
        }
        SpannableStringBuilder builder = getString(imElemList, mContext);
        if (!isText){
            // Without a text element, one space is put before the content. This shifts every
            // offset, including face spans, by one character.
            builder.insert(0, " ");
        }
        //支持链接点击，并去掉点击时的高亮背景

        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setHighlightColor(Color.TRANSPARENT);

        //以；作为分割
        final String strList[] = builder.toString().split("；");
        for (int i = 0; i < builder.length(); i++) {
            // Each one-character separator becomes a one-character newline. The builder's length
            // never changes, so the loop index and the span offsets derived from strList stay
            // valid.
            if (builder.charAt(i) == '；') builder.replace(i, i + 1, "\n");
        }
        // The SpannableString copies the builder's spans, so face ImageSpans survive next to the
        // click spans added below.
        SpannableString spanableInfo = new SpannableString(builder);
        String strt="";
        for (int i = 0; i < strList.length; i++) {
            strt = strt+strList[i]+ "\n";
            Log.d("content","content==="+strList[i] + ",strt===" + strt);
            if (i==0){
                // The first piece starts at offset 0 and runs its own length. It needs no strt
                // arithmetic because nothing comes before it.
                spanableInfo.setSpan(new MyClickSpan(strList[i]+ "\n"), 0, strList[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                // Each piece in strt is followed by one "\n", matching the single "\n" that
                // replaced each "；" in the text, so offsets line up. For "ab；c": the text is "ab\nc",
                // strt becomes "ab\nc\n" (length 5), and this span runs from 5 - 1 - 1 = 3 to 4,
                // covering "c".
                spanableInfo.setSpan(new MyClickSpan(strList[i]+ "\n"), strt.length() - strList[i].length() - 1, strt.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvText.setText(spanableInfo);
    }

    /**
     * Span for each semicolon-separated piece. It draws the piece in the link colour without an
     * underline. The movement method set above makes it respond to taps.
     */
    class MyClickSpan extends ClickableSpan {
        String content;

        public MyClickSpan(String content) {
            super();
            this.content = content;
        }

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour with the underline removed, so each piece looks tappable but plain.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds display text from the elements in order. Text elements add their string, and face
     * elements add an emoticon image. Any other element type adds nothing.
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elems.get(i);
                    stringBuilder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
                    int start = stringBuilder.length();
                    // Any IOException, for example a missing asset, is caught silently and leaves
                    // no characters for that face. The rest of the string is still built.
                    try {
                        AssetManager am = context.getAssets();
                        // The emoticon asset is chosen by the face index. For example, index 7
                        // opens emoticon/7.gif.
                        InputStream is = am.open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (is != null) {
                            Bitmap im = BitmapFactory.decodeStream(is);
                            int width = im.getWidth();
                            int height = im.getHeight();
                            Matrix matrix = new Matrix();
                            // The decoded bitmap is scaled by 3.5 in each direction. A 20x20
                            // image, for example, becomes 70x70.
                            matrix.postScale(3.5f, 3.5f);
                            Bitmap resizedBitmap = Bitmap.createBitmap(im, 0, 0, width,
                                    height, matrix, true);
                            ImageSpan span = new ImageSpan(context, resizedBitmap, ImageSpan.ALIGN_BASELINE);
                            // The index digits act as placeholder characters under the ImageSpan.
                            // For index 12, "12" is appended and the span covers start to start+2,
                            // so the image replaces those two characters.
                            stringBuilder.append(String.valueOf(faceElem.getIndex()));
                            stringBuilder.setSpan(span, start, start + getNumLength(faceElem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            is.close();
                        }
                    } catch (IOException e1) {

                    }
                    break;
            }
        }
        return stringBuilder;

    }

    /**
     * Character count of the decimal form. For example, 5 gives 1, 12 gives 2, and -3 gives 2
     * because of the sign.
     */
    private static int getNumLength(int n) {
        return String.valueOf(n).length();
    }

    /**
     * Row for the user's own messages. It adds a status icon and keeps the bound message in mMsg
     * for the resend handler.
     */
    class SendMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tvContext;
        TextView tvTime;
        ImageView ivImage,iv_message_state;
        View rootView;
        TIMMessage mMsg;
        /**
         * Each holder has its own spinner animation: one full turn around the icon's centre. Its
         * duration and infinite repeat are set in the constructor.
         */
        RotateAnimation rotateAnim=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        public SendMsgViewHolder(View itemView) {
            super(itemView);
            rotateAnim.setDuration(2000);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rootView = itemView;
            tvContext = itemView.findViewById(R.id.tv_content);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTime = itemView.findViewById(R.id.tv_time);
            iv_message_state = itemView.findViewById(R.id.iv_message_state);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        TIMImageElem im = (TIMImageElem) tag;
                        ArrayList<TIMImage> timImageArrayList = im.getImageList();
                        if (timImageArrayList != null && !timImageArrayList.isEmpty()) {
                            // The sender's local file is preferred. If it is gone, the first image
                            // is opened from the uuid cache, downloading it if needed.
                            File file = new File(im.getPath());
                            if (file.exists()) {
                                openImage(im.getPath());
                            } else {
                                openCachedImage(timImageArrayList.get(0));
                            }
                        }
                    }
                }
            });


            // Only a failed message reacts to a tap, with a popup above the icon offering to
            // resend. Other states ignore the tap.
            iv_message_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("ChatAdapter", "msgStatus  =" + mMsg.status());
                    if (mMsg.status()==TIMMessageStatus.SendFail){
                        LogUtil.d("ChatAdapter", "PopupWindow  =====  ");
                        final PopupWindow popupWindow = new PopupWindow(mContext);
                        TextView contentView = new TextView(mContext);
                        contentView.setText("重发");
                        contentView.setTextColor(Color.WHITE);
                        contentView.setBackgroundResource(R.drawable.shape_rect_trans_black_r);

                        // The horizontal padding is 10sp converted to pixels, and the vertical
                        // padding is a third of that.
                        int padding = DensityUtil.sp2px(mContext,10);
                        contentView.setPadding(padding,padding/3,padding,padding/3);
                        popupWindow.setContentView(contentView);
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();

                                // The spinning sending icon is shown at once, before the send call
                                // returns.
                                iv_message_state.setImageResource(R.mipmap.ic_sending);
                                iv_message_state.startAnimation(rotateAnim);
                                mMsg.getConversation().sendMessage(mMsg, new TIMValueCallBack<TIMMessage>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        // Both callbacks redraw the icon from mMsg's status after
                                        // the attempt, rather than from the callback arguments.
                                        setMessageState(iv_message_state, mMsg.status());
                                    }

                                    @Override
                                    public void onSuccess(TIMMessage imMessage) {
                                        setMessageState(iv_message_state, mMsg.status());
                                    }
                                });
                            }
                        });
                        // Focusable, with a transparent background and outside touches enabled, so
                        // a tap outside the popup closes it.
                        popupWindow.setFocusable(true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        // The popup's top-left is placed at the icon's window position, raised by
                        // the icon's measured height, so it sits about one icon height above the
                        // icon.
                        popupWindow.showAtLocation((ViewGroup) v.getParent(), Gravity.NO_GRAVITY, location[0], location[1] - v.getMeasuredHeight());
                    }
                }
            });
        }

        /**
         * Maps the status to the icon. A failure shows a static alert, and sending shows the
         * spinning icon. Any other status hides the icon and stops the animation.
         */
        private void setMessageState(ImageView iv, TIMMessageStatus msgStatus){
            if (msgStatus == TIMMessageStatus.SendFail) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_alert);
                iv.clearAnimation();
            } else if (msgStatus == TIMMessageStatus.Sending){
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_sending);
                iv.startAnimation(rotateAnim);
            }else {
                iv.clearAnimation();
                iv.setVisibility(View.GONE);
            }
        }

        public void initData(TIMMessage imMessage) {
            // mMsg is updated on every bind, so the status click handler acts on the message this
            // recycled row now shows.
            mMsg = imMessage;
            if (imMessage != null) {
                tvTime.setText(TimeUtil.getTimeStr(imMessage.timestamp()));
                TIMElem element = imMessage.getElement(0);
                if (element.getType() == TIMElemType.Image) {
                    tvContext.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    // In the sent-image path the tag is not read, so setting it after the call is
                    // safe. The tag is still needed for the click handler.
                    showImageMessage(ivImage, (TIMImageElem) element, true);
                    ivImage.setTag(element);
                } else {
                    tvContext.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    showTextMessage(tvContext,imMessage);
                    ivImage.setTag(null);
                }

                // The status is applied on every bind, so a recycled row never keeps the previous
                // message's icon or a running animation.
                setMessageState(iv_message_state, imMessage.status());
            }
        }
    }

}
