/*
 * Shows one goods item's description page in a WebView and its customer comments in a paged list,
 * and switches between the two inside one frame. The hosting screen sets the goods id and comment
 * counts, then calls showDetails or showComment. Comment loads go through GoodsNetService. A page
 * of 0 replaces the list and any other page appends to it, and a separate page counter is kept for
 * the all and with-image filters. Each comment row is built by hand: a grid of images, a reply
 * block that expands or collapses, and reply authors masked down to their last character.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.GoodsComment;
import com.melratix.shopping.net.listener.GetGoodsCommentListener;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAndCommentView extends FrameLayout {
    private static final String TAG = "GoodsDetailsAndCommentView";
    /**
     * Filter codes passed to the comment service and kept in currCommentType. They decide which
     * page counter a successful load advances.
     */
    private static final int COMMENT_TYPE_ALL = 1;
    private static final int COMMNET_TYPE_IMAGE = 2;
    private Context mContext;
    private WebView webView;
    private TextView tvAllComment;
    private TextView tvImageComment;
    private TextView tvLoadMoreComment;
    private LinearLayout llComment;
    private LinearLayout llCommentContent;
    private LinearLayout llCommentContentParent;
    private TextView commentEmptyHint;

    private int goodsId;
    private LoadingDialog loadingDialog;

    /**
     * Filter that the load-more button continues. Only the two tab handlers change it.
     */
    private int currCommentType = COMMENT_TYPE_ALL;
    private boolean webViewLoadded = false;
    private boolean commentLoadded = false;

    /**
     * Next page that load-more requests for each filter. Both start at 1, both are reset to 1 by
     * either tab, and each is advanced only by a successful non-null load of its own filter.
     */
    private int currCommentAllPage = 1;
    private int currCommentImagePage = 1;
    private int windowWidth;
    /**
     * Records which pane was last shown, using the SHOW_VIEW_* codes below. Only showDetails
     * assigns it here.
     */
    private int currShowView=-1;
    private static final int SHOW_VIEW_DETAIL=0;
    private static final int SHOW_VIEW_COMMENT_ALL = 1;
    private static final int SHOW_VIEW_COMMNET_IMAGE = 2;
    private static final int SHOW_VIEW_NONE=-1;

    public GoodsDetailsAndCommentView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailsAndCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailsAndCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        windowWidth = WindownUtils.getScreenWidth(mContext);
        loadingDialog = new LoadingDialog(context);
        inflate(context, R.layout.view_goods_details_comment, this);
        webView = (WebView) findViewById(R.id.web_details);
        commentEmptyHint = (TextView) findViewById(R.id.tv_comment_error_hint);
        tvAllComment = (TextView) findViewById(R.id.tv_commen_all);
        tvImageComment = (TextView) findViewById(R.id.tv_commen_imgall);
        tvLoadMoreComment = (TextView) findViewById(R.id.tv_load_more_comment);
        llComment = (LinearLayout) findViewById(R.id.ll_comments);
        llCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
        llCommentContentParent = (LinearLayout) findViewById(R.id.ll_comment_content_parent);

        // Tab handlers restyle both tabs so the chosen one is red and white, reset both counters,
        // and reload page 0 so the list is rebuilt from scratch for the new filter.
        tvAllComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllComment.setBackgroundResource(R.drawable.selector_rectr_red);
                tvAllComment.setTextColor(Color.WHITE);
                tvImageComment.setBackgroundColor(Color.WHITE);
                tvImageComment.setTextColor(Color.BLACK);
                currCommentImagePage = 1;
                currCommentAllPage = 1;
                currCommentType = COMMENT_TYPE_ALL;
                loadComment(COMMENT_TYPE_ALL, 0);
            }
        });
        tvImageComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvImageComment.setBackgroundResource(R.drawable.selector_rectr_red);
                tvImageComment.setTextColor(Color.WHITE);
                tvAllComment.setBackgroundColor(Color.WHITE);
                tvAllComment.setTextColor(Color.BLACK);
                currCommentImagePage = 1;
                currCommentAllPage = 1;
                currCommentType = COMMNET_TYPE_IMAGE;
                loadComment(COMMNET_TYPE_IMAGE, 0);
            }
        });
        // Continues whichever filter is active, using that filter's own counter. For example,
        // after the first page-0 load of all comments, currCommentAllPage has gone from 1 to 2, so
        // this requests page 2.
        tvLoadMoreComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int page = currCommentAllPage;
                if (currCommentType == COMMNET_TYPE_IMAGE) {
                    page = currCommentImagePage;
                }
                loadComment(currCommentType, page);
            }
        });
        // On a load error the detail pane is hidden through showDetailView, so a failed page is
        // not left on screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showDetailView(true,"加载错误");
            }
        });
        WebSettings settings = webView.getSettings();
        // SINGLE_COLUMN makes the WebView lay content out to the view's width rather than the
        // page's.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Updates the two tab labels with the totals. addComment also calls this with the server's
     * counts on every non-null response.
     */
    public void setCommentNum(int allCommentNum,int imageCommentNum){
        tvAllComment.setText(String.format("全部(%s)",allCommentNum));
        tvImageComment.setText(String.format("有图(%s)",imageCommentNum));
    }

    /**
     * Builds the page address from goodsId, so setGoodsId must be called first, or id 0 is used.
     */
    public void showDetails(){
        webView.setVisibility(VISIBLE);
        llComment.setVisibility(GONE);
        String detailUrl = String.format("http://www.shop.example/goods-%d.html", goodsId);
        LogUtil.d(TAG,"detailUrl = "+detailUrl);
        webView.loadUrl(detailUrl);
        webViewLoadded = true;
        currShowView = SHOW_VIEW_DETAIL;
    }

    /**
     * The first call fetches page 0 of all comments. Later calls only re-show the list already
     * loaded, and show the empty hint when it has no rows.
     */
    public void showComment(){
        webView.setVisibility(GONE);
        llComment.setVisibility(VISIBLE);
        boolean isShowEmptyHint=false;
        LogUtil.d(TAG,"showComment=");
        if (!commentLoadded) {
            loadComment(COMMENT_TYPE_ALL, 0);
        }else{
            isShowEmptyHint=llCommentContent.getChildCount()>0?false:true;
            showCommentView(isShowEmptyHint,"没有评论~");
        }
    }

    /**
     * Shows the loading dialog until either callback dismisses it. commentLoadded is set even when
     * the response is null, so a later showComment will not refetch.
     */
    private void loadComment(final int commentType, final int page) {
        loadingDialog.show();
        LogUtil.d(TAG, "loadComment=" + page);
        GoodsNetService.getInstance(getContext()).getGooodsComment(commentType, goodsId, page, new GetGoodsCommentListener() {
            @Override
            public void onSuccess(GoodsComment comments) {
                loadingDialog.dismiss();
                // A null response leaves the counter alone, so a repeated load-more asks for the
                // same page again.
                if (comments != null) {
                    if (commentType == COMMENT_TYPE_ALL) {
                        currCommentAllPage++;
                    }else{
                        currCommentImagePage++;
                    }
                }
                commentLoadded = true;
                if (page == 0) {
                    resetComment(comments);
                } else {
                    addComment(comments);
                }
            }

            @Override
            public void onFail(int result, String msg) {
                loadingDialog.dismiss();
                loadCommentError(msg);
            }
        });
    }

    /**
     * With no rows, the empty hint is shown in place of the list. With rows, the list stays and
     * the server message appears only as a toast.
     */
    private void loadCommentError(String msg) {
        showCommentView(llCommentContent.getChildCount() > 0 ? false : true, "没有评论");
        if (llCommentContent.getChildCount() > 0) {
            showToast(msg);
        }
    }

    /**
     * Clears the old rows first, so a page-0 load after switching tabs does not mix the two
     * filters.
     */
    private void resetComment(GoodsComment comments) {
        llCommentContent.removeAllViews();
        addComment(comments);
    }

    private void addComment(GoodsComment comments) {
        // A null response with rows present means the end has been reached on load-more. With no
        // rows, it means there are no comments at all.
        if (comments == null) {
            if (llCommentContent.getChildCount() > 0) {
                showCommentView(false, null);
                showToast("没有更多数据");
            } else {
                showCommentView(true, "没有评论!");
            }
        } else {
            showCommentView(false, null);
            setCommentNum(comments.getAllNum(),comments.getFigureNum());
            List<GoodsComment.DataBean> data = comments.getData();
            // A non-null response with an empty data list still hides the hint and leaves the list
            // as it was.
            if (data != null && !data.isEmpty()) {
                for (GoodsComment.DataBean commentBean : data) {
                    llCommentContent.addView(getCommentView(commentBean));
                }
            }
        }
    }

    private void showDetailView(boolean isEmpty,String msg){
        llComment.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        if(isEmpty){
            webView.setVisibility(GONE);
        }else{
            webView.setVisibility(VISIBLE);
        }
    }

    private void showCommentView(boolean isEmpty, String msg) {
        llComment.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        if (isEmpty) {
            commentEmptyHint.setVisibility(VISIBLE);
            llCommentContentParent.setVisibility(GONE);
            commentEmptyHint.setText(msg);
        }else{
            commentEmptyHint.setVisibility(GONE);
            llCommentContentParent.setVisibility(VISIBLE);
        }

    }

    /**
     * Builds one comment row from the layout_goods_comment layout. The reply block starts
     * collapsed, and the fl_reply_expand view's tag holds its state as "0" or "1".
     */
    private View getCommentView(final GoodsComment.DataBean commentBean) {
        final View inflate = inflate(getContext(), R.layout.layout_goods_comment, null);
        ImageView userHeadView = (ImageView) inflate.findViewById(R.id.civ_head);
        String head = commentBean.getUser_portrait();
        ImageLoaderHepler.displayHead(head,userHeadView);
        TextView tvUserName = (TextView) inflate.findViewById(R.id.tv_username);
        tvUserName.setText(commentBean.getUser_phone());
        TextView tvTime = (TextView) inflate.findViewById(R.id.tv_time);
        tvTime.setText(TimeUtil.getChatTimeStr(commentBean.getComment_time()));
        TextView tvCommentContent = (TextView) inflate.findViewById(R.id.tv_content);
        tvCommentContent.setText(commentBean.getContent_text());
        addCommentImage((ViewGroup) inflate.findViewById(R.id.ll_comment_images), commentBean.getComment_imgs());
        expandedCommentReply((ViewGroup) inflate.findViewById(R.id.ll_replay), commentBean.getReply_comment(), commentBean.getPrevious(), false);
        inflate.findViewById(R.id.fl_reply_expand).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView ivArrow = (ImageView) v.findViewById(R.id.iv_reply_expand);
                // The tag must parse as an integer: 0 means collapsed, and anything else is
                // treated as expanded and flips back to 0.
                int expand = Integer.valueOf(v.getTag().toString());
                if (expand == 0) {
                    expand=1;
                    v.setTag("1");
                    ivArrow.setImageResource(R.mipmap.arraw_up);
                } else {
                    expand=0;
                    v.setTag("0");
                    ivArrow.setImageResource(R.mipmap.arraw_down);
                }
                // The reply block is rebuilt from the full lists on every toggle. addCommentReply
                // clears it first, so toggling does not duplicate rows.
                expandedCommentReply((ViewGroup) inflate.findViewById(R.id.ll_replay), commentBean.getReply_comment(), commentBean.getPrevious(), expand==1?true:false);
            }
        });
        return inflate;
    }

    /**
     * Splits the comma-separated URLs and places them in rows of five square images, each one
     * sixth of the screen width. For example, on a 1080px screen, 7 URLs give 180px images in two
     * rows of 5 and 2, each with a 10px left margin.
     */
    private void addCommentImage(ViewGroup imageGroupView, String images) {
        if (TextUtils.isEmpty(images)) {
            imageGroupView.setVisibility(GONE);
        } else {
            final String[] imageUrls = images.split(",");
            LinearLayout linearLayout = null;
            int imageSize = windowWidth / 6;
            for (int i = 0; i < imageUrls.length; i++) {
                final int index=i;
                // A new row starts at indices 0, 5, 10 and so on, so linearLayout is never null
                // when an image is added below.
                if (i % 5 == 0) {//每行5个
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setLayoutParams(params);
                    imageGroupView.addView(linearLayout);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                params.leftMargin = 10;
                final ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(R.drawable.shape_rect_graw);
                imageView.setPadding(5,5,5,5);
                // Loads the image only after its first layout pass, when it has a size, then
                // removes the listener so each image loads once.
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ImageLoaderHepler.displayImage(imageUrls[index],imageView);
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                linearLayout.addView(imageView);
            }
        }
    }

    /**
     * When collapsed, shows only the first merchant reply. If there is none, it shows the first
     * follow-up, copied with clon(). When expanded, it passes both full lists through.
     */
    private void expandedCommentReply(ViewGroup commentReplyGroupView, List<GoodsComment.DataBean.ReplyCommentBean> replyComment, List<GoodsComment.DataBean.PreviousBean> previousBean, boolean isExpanded) {
        List<GoodsComment.DataBean.ReplyCommentBean> tempReplyComment=null;
        List<GoodsComment.DataBean.PreviousBean> tempPreviousBean=null;
        if (!isExpanded) {
            if (replyComment != null && !replyComment.isEmpty()) {
                tempReplyComment=new ArrayList<GoodsComment.DataBean.ReplyCommentBean>();
                tempReplyComment.add(replyComment.get(0));
            }else if (previousBean != null && !previousBean.isEmpty()) {
                tempPreviousBean=new ArrayList<GoodsComment.DataBean.PreviousBean>();
                tempPreviousBean.add(previousBean.get(0).clon());
            }
        }else{
            tempReplyComment=replyComment;
            tempPreviousBean=previousBean;
        }
        addCommentReply(commentReplyGroupView,tempReplyComment,tempPreviousBean);
    }

    /**
     * Hides the block when both lists are null or empty. Otherwise it rebuilds the content,
     * showing replies first, then each follow-up followed by its own replies.
     */
    private void addCommentReply(ViewGroup commentReplyGroupView, List<GoodsComment.DataBean.ReplyCommentBean> replyComment, List<GoodsComment.DataBean.PreviousBean> previousBean) {
        if ((replyComment == null || replyComment.isEmpty()) && (previousBean == null || previousBean.isEmpty())) {
            commentReplyGroupView.setVisibility(GONE);
        } else {
            ViewGroup llReplayContent = (ViewGroup) commentReplyGroupView.findViewById(R.id.ll_replay_content);
            llReplayContent.removeAllViews();
            if (replyComment != null && !replyComment.isEmpty()) {
                for (GoodsComment.DataBean.ReplyCommentBean bean : replyComment) {
                    LogUtil.d(TAG,"bean = "+bean+",llReplayContent ="+llReplayContent);
                    llReplayContent.addView(getCommentTextView(bean.getAdminname(), bean.getReply_content(), bean.getReply_time()));
                }
            }
            if (previousBean != null && !previousBean.isEmpty()) {
                for (GoodsComment.DataBean.PreviousBean bean : previousBean) {
                    llReplayContent.addView(getCommentTextView("追加",bean.getContent_text(),bean.getComment_time()));//评论追加
                    List<GoodsComment.DataBean.PreviousBean.ReplyCommentBeanX> reply_comment = bean.getReply_comment();//回复评论追加
                    if(reply_comment!=null && !reply_comment.isEmpty()){
                        for (GoodsComment.DataBean.PreviousBean.ReplyCommentBeanX replyBean :reply_comment) {
                            llReplayContent.addView(getCommentTextView(replyBean.getAdminname(), replyBean.getReply_content(), replyBean.getReply_time()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Masks every character of the author but the last, so "admin" becomes "****n". An empty or
     * null author becomes a fixed placeholder, and each line reads as masked name, colon, text.
     */
    private View getCommentTextView(String author, String text, long time) {
        TextView tvText = new TextView(getContext());
        String s=null;
        if(TextUtils.isEmpty(author)){
            s="*  *";
        }else{
            int length=author.length();
            StringBuffer sb=new StringBuffer();
            for (int i = 0; i < length; i++) {
                if(i<length-1){
                    sb.append("*");
                }else{
                    sb.append(author.charAt(i));
                }
            }
            s=sb.toString();
        }
        tvText.setText(s+" : "+text);
        return tvText;
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps a fragment in body and html tags, so "<p>x</p>" becomes
     * "<html><body><p>x</p></body></html>".
     */
    public static String appendHtml(String content) {
        String s = "<body>" + content + "</body>";
        return "<html>" + s + "</html>";
    }
}
