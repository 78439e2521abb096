/*
 * Shows up to three ad images side by side, and tapping one opens its link through
 * CustomViewLinkHelper. init gives all three images one shared click listener. onAttachToWindown
 * either hides the view or sets its height and, on the next global layout, loads the first three
 * relation entries into the left, centre and right images. Each loaded image carries its UrlBean
 * as its tag, which is how the click listener finds the relation and argument.
 */
package com.melratix.shopping.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
 * @description    三个图片的廣告位
 */
public class ThreeImageView extends LinearLayout implements ICustomView<ImageViewAttr>{
    private Context mContext;
    private ImageView ivImageLeft;
    private ImageView imageViewRight;
    private ImageView imageViewCenter;
    public ThreeImageView(Context context) {
        super(context);
        init(context);
    }

    public ThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAttachToWindown(final ImageViewAttr viewBean) {
        final List<ImageViewAttr.UrlBean> beans = viewBean.getImg_url_relation();
        // A height of zero or less hides the view and loads no images.
        int height = viewBean.getHeight(mContext);
        //高度
        if(height<=0){
            setVisibility(GONE);
        }else {
            // The layout params must already exist, so the view has to be in a parent before this
            // call.
            getLayoutParams().height=viewBean.getHeight(mContext);//高度
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Entries past the third are ignored. With fewer than three, the remaining
                    // images get no tag and ignore taps.
                    if(beans.size()>0) {
                        ImageLoaderHepler.displayImage((Activity) mContext, beans.get(0).getImgUrl(), ivImageLeft,ImageView.ScaleType.FIT_XY);
                        ivImageLeft.setTag(beans.get(0));
                    }
                    if(beans.size()>1) {
                        ImageLoaderHepler.displayImage((Activity) mContext, beans.get(1).getImgUrl(), imageViewCenter,ImageView.ScaleType.FIT_XY);
                        imageViewCenter.setTag(beans.get(1));
                    }
                    if(beans.size()>2) {
                        ImageLoaderHepler.displayImage((Activity) mContext, beans.get(2).getImgUrl(), imageViewRight,ImageView.ScaleType.FIT_XY);
                        imageViewRight.setTag(beans.get(2));
                    }
                    // Removing the listener stops the images from reloading on every later layout
                    // pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            requestLayout();
        }
    }

    private void init(Context context){

        mContext=context;
        // Weight sum 3 is the total that the children's layout weights are measured against.
        setWeightSum(3);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.cus_three_image_view, this);
        ivImageLeft= (ImageView) findViewById(R.id.cus_three_image_left);
        imageViewRight= (ImageView) findViewById(R.id.cus_three_image_right);
        imageViewCenter= (ImageView) findViewById(R.id.cus_three_image_center);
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
        imageViewCenter.setOnClickListener(listener);

    }
}
