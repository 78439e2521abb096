/*
 * Shows a full-width image popup with a close button, and when the image is tapped it opens the
 * link carried by the WindowPop data. The constructor builds the view tree in code: a screen-sized
 * centring layer holds a screen-wide content layout with the image and the close icon. Callers
 * must pass the bitmap through setData before show, because show does nothing without it. onOpen
 * and onClose supply scale animations on the content layout.
 */
package com.melratix.shopping.ui.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.WindowPop;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.ui.AnimSetList;
import com.melratix.ui.dialog.BaseDialog;
import com.melratix.util.DensityUtil;
import com.melratix.util.WindownUtils;

public class WindowPopDialog extends BaseDialog{
    private static final String TAG = "WindowPopDialog";
    private RelativeLayout mContxtView;
    private WindowPop mDataBean;
    private ImageView ivImageView;
    private Bitmap mBitmap;
    /**
     * Cleared when the image is tapped so that onClose returns no animation, and nothing sets it
     * back to true for this instance.
     */
    private boolean openCloseAnim = true;
    private Activity mContext;
    private ImageView ivClose;

    public WindowPopDialog(Activity context){
        super(context);
        mContext = context;
        setWindowDimmed(true);
        int screenWIdth = WindownUtils.getScreenWidth(context);
        mContxtView= new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWIdth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContxtView.setLayoutParams(layoutParams);


        // This is 15 sp converted to pixels. It serves as the image margin and is doubled for the
        // close button's size and for its top and right margins.
        int size = DensityUtil.sp2px(context, (float) 15);
        ivImageView = new ImageView(context);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(size,size,size,size);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivImageView.setLayoutParams(imageLayoutParams);
        mContxtView.addView(ivImageView);


        ivClose = new ImageView(context);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(2*size, 2*size);
        ivClose.setImageResource(R.mipmap.ic_pop_close);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
        closeLayoutParams.topMargin = 2*size;
        closeLayoutParams.rightMargin = 2*size;
        ivClose.setLayoutParams(closeLayoutParams);
        mContxtView.addView(ivClose);


        RelativeLayout viewGroup = new RelativeLayout(mContext);
        viewGroup.setGravity(Gravity.CENTER);
        viewGroup.addView(mContxtView);
        // The outer layer fills the screen so that Gravity.CENTER centres the content within it.
        ViewGroup.LayoutParams parentLayoutParams = new ViewGroup.LayoutParams(screenWIdth, WindownUtils.getScreenHeight(context));
        setContentView(viewGroup,parentLayoutParams);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data set, a tap on the image does nothing. Otherwise the dialog closes
                // without its close animation before the link is handled through the dialog's
                // context.
                if (mDataBean!=null){
                    openCloseAnim = false;
                    dismiss();
                    CustomViewLinkHelper.handlerLink(getContext(),mDataBean.getRelation(),mDataBean.getAguemnt());
                }
            }
        });

    }

    public void setData(WindowPop dataBean,Bitmap bitmap){

        mDataBean = dataBean;
        mBitmap = bitmap;
    }

    @Override
    public Animator onOpen(View view) {
        return AnimSetList.creatSclae(mContxtView);
    }

    @Override
    public Animator onClose(View view) {
        return !openCloseAnim?null:AnimSetList.creatSclaeClose(mContxtView);
    }

    @Override
    public void show() {
        // The bitmap is applied here rather than in setData, and without one the dialog is not
        // shown at all.
        if (mBitmap!=null){
            ivImageView.setImageBitmap(mBitmap);
            super.show();
        }

    }
}
