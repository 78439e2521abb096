/*
 * Two-image form of the ad row: up to two images share the width, and tapping one opens its link
 * through CustomViewLinkHelper. init, run by every constructor, inflates the layout and gives both
 * images one click listener that reads the UrlBean stored as each view's tag. onAttachToWindown
 * hides the view when the configured height is not positive. Otherwise it sets that height and
 * loads the first two entries on the next global layout.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.R;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.shopping.utils.ImageLoaderHepler;

import java.util.List;

/**
 * @packageName com.melratix.shopping.ui.customview
 */
public class TwoImageView extends LinearLayout implements ICustomView<ImageViewAttr> {
    private Context mContext;
    private ImageView ivImageLeft;
    private ImageView imageViewRight;

    public TwoImageView(Context context) {
        super(context);
        init(context);
    }

    public TwoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TwoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        mContext=context;
        // Weight sum 2 is the total that the two children's layout weights are measured against.
        setWeightSum(2);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.default_page_color2));
        inflate(context, R.layout.cus_two_image_view, this);
        ivImageLeft= (ImageView) findViewById(R.id.cus_two_image_left);
        imageViewRight= (ImageView) findViewById(R.id.cus_two_image_right);

        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewAttr.UrlBean urlBean = (ImageViewAttr.UrlBean) v.getTag();
                //没有数据的图片不处理点击
                if (urlBean == null) {
                    return;
                }
                CustomViewLinkHelper.handlerLink(mContext,urlBean.getRelation(),urlBean.getAguemnt());
            }
        };
        ivImageLeft.setOnClickListener(listener);
        imageViewRight.setOnClickListener(listener);
    }
    @Override
    public void onAttachToWindown(final ImageViewAttr viewBean) {
        final List<ImageViewAttr.UrlBean> beans = viewBean.getImg_url_relation();
        //设置高度
        LayoutParams pamas = (LayoutParams) getLayoutParams();
        int height = viewBean.getHeight(mContext);
        //高度
        if(height<=0){
            setVisibility(GONE);
        }else {
            pamas.height=height;//高度
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A third or later entry is ignored. With a single entry, the right image
                    // stays untagged and taps on it do nothing.
                    if(beans.size()>0) {
                        ImageLoaderHepler.displayImage((Activity) mContext, beans.get(0).getImgUrl(), ivImageLeft,ImageView.ScaleType.FIT_XY);
                        ivImageLeft.setTag(beans.get(0));
                    }
                    if(beans.size()>1) {
                        ImageLoaderHepler.displayImage((Activity) mContext, beans.get(1).getImgUrl(), imageViewRight,ImageView.ScaleType.FIT_XY);
                        imageViewRight.setTag(beans.get(1));
                    }
                    // Removing the listener makes the images load once instead of on each layout
                    // pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            requestLayout();
        }
    }

}
