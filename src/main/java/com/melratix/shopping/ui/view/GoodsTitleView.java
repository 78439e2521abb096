/*
 * Shows a goods title with a colored tag label drawn over its start. The title's first line is
 * pushed right by full-width spaces so its text begins after the tag. XML attributes can supply
 * the tag, title, text size and maximum lines; setTagAndTitle changes them at runtime. The padding
 * is measured from the current tag, so the tag must be stored before the title is laid out.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;

public class GoodsTitleView extends FrameLayout {
    private static final String TAG = "GoodsTitleView";
    private TextView tvTitle;
    private TextView tvTag;

    private String tag;
    private String title;
    private int windownWidth;

    public GoodsTitleView(Context context) {
        super(context);
        init(context,null);
    }

    public GoodsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public GoodsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_goods_title, this);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if(attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsTitleView);
            tag=typedArray.getString(R.styleable.GoodsTitleView_gt_tag);
            title=typedArray.getString(R.styleable.GoodsTitleView_gt_title);
            // Defaults are size 15 and 20 lines. The tag uses a size 2 smaller than the title, and
            // TextView.setTextSize treats these values as sp.
            int textSize = typedArray.getInt(R.styleable.GoodsTitleView_gt_textSize,15);
            int maxLines = typedArray.getInt(R.styleable.GoodsTitleView_gt_maxLines, 20);
            LogUtil.d("textSize = "+textSize);
            tvTitle.setMaxLines(maxLines);
            tvTitle.setTextSize(textSize);
            tvTag.setTextSize(textSize-2);
            tvTag.setBackgroundColor(getResources().getColor(R.color.red));
            tvTag.setTextColor(Color.WHITE);
            typedArray.recycle();
            setTagAndTitle(tag,title);
        }else{
            setTagAndTitle(null,null);
        }
    }

    /**
     * Measures the tag's pixel width, then adds CJK characters in the title's paint until their
     * bounds reach that width, and uses that count as the number of full-width spaces. For
     * example, with a 60px tag and 30px per character, the loop stops at 2, giving two leading
     * spaces. An empty tag measures 0, so no spaces are added.
     */
    private void setTitle(String title) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
        } else {
            int width = getSpanWidth();
            LogUtil.d(TAG,"getSpanWidth="+width+","+getMeasuredWidth());
            Rect rect = new Rect();
            StringBuffer sbStr = new StringBuffer();
            Paint paint = tvTitle.getPaint();
            // Pad the title with full-width spaces so it starts after the tag
            while (rect.width() < width) {
                sbStr.append("我");
                paint.getTextBounds(sbStr.toString(), 0, sbStr.length(), rect);
            }
            int len = sbStr.length();
            sbStr.delete(0, sbStr.length());
            for (int i = 0; i < len; i++) {
                sbStr.append("　");
            }
            sbStr.append(title);
            tvTitle.setText(sbStr);
        }
    }

    /**
     * 设置显示行数
     * @param lines
     */
    public void setLines(int lines) {
        tvTitle.setLines(lines);
    }

    public void setTagTextColor(int color) {
        tvTag.setTextColor(color);
    }

    private void setTagBackground(int color) {
        tvTag.setBackgroundColor(color);
    }

    private void setTagBackgroundResource(int backgroundRes) {
        tvTag.setBackgroundResource(backgroundRes);
    }

    /**
     * Width of the tag text in the tag's own paint, or 0 when there is no tag.
     */
    private int getSpanWidth() {
        int i = 0;
        if (!TextUtils.isEmpty(tag)) {
            Rect rect = new Rect();
            tvTag.getPaint().getTextBounds(tag, 0, tag.length(), rect);
            i = rect.width();
        }
        return i;
    }

    /**
     * Stores the tag before calling setTitle, because getSpanWidth reads this field to size the
     * indent.
     */
    public void setTagAndTitle(String tag,String title){
        this.tag=tag;
        if(TextUtils.isEmpty(tag)){
            tvTag.setVisibility(GONE);
            setTitle(title);
        }else{
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(tag);
            setTitle(title);
        }
    }

}
