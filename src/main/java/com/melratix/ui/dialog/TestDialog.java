/*
 * Dialog that shows an image at three fifths of the screen size with a 100 by 100 close button
 * over its top-right corner. The constructor builds the whole RelativeLayout and sets it as
 * content through BaseDialog, so that layout is the view both animation hooks receive. The type
 * given at construction selects which AnimSetList animation plays on opening, while closing always
 * uses the scale-down animation, and the close button calls dismiss().
 */
package com.melratix.ui.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.ui.AnimSetList;
import com.melratix.ui.R;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TestDialog extends BaseDialog {
    private static final String TAG ="TestDialog";
    /**
     * Overwritten by the constructor, so the ANIM_SCALE default applies only until the constructor
     * body runs.
     */
    private int type =AnimSetList.ANIM_SCALE;
    public TestDialog(Context context,int type) {
        super(context);
        this.type =type;
        layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);

        int width = WindownUtils.getScreenWidth(context);
        int height = WindownUtils.getScreenHeight(context);

        iv =new ImageView(context);
        tv =new TextView(context);
        iv.setImageResource(R.mipmap.feifei);
        iv.setBackgroundColor(Color.BLUE);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        tv.setGravity(Gravity.RIGHT);
        tv.setBackgroundResource(R.mipmap.ic_close_white);

        RelativeLayout.LayoutParams tParams=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tParams.width=100;
        tParams.height=100;
        // Integer division runs first: with a width of 1080, 1080/5 is 216, times 3 is 648, minus
        // 100 is 548, so the 100 px box ends at 648, the image's right edge.
        tParams.leftMargin=width/5*3-100;



        RelativeLayout.LayoutParams iParams=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a 1080 by 1920 screen, the image is 648 by 1152, shown stretched to that box by
        // FIT_XY.
        iParams.width= width/5*3;
        iParams.height=height/5*3;

        layout.addView(iv,iParams);
        layout.addView(tv, tParams);
        // The content is given the full screen width and height, and the gravity setting below
        // centres the image inside it.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width ,height);

        layout.setGravity(Gravity.CENTER);
        // Goes through BaseDialog's override, so layout becomes the view that onOpen and onClose
        // animate.
        setContentView(layout, mParams);


        setcloseListener();

    }
    public void addImageView(String imgUrl){
        // Loads the image from the URL into the same ImageView, replacing the placeholder resource
        // set in the constructor.
        ImageLoader.getInstance().displayImage(imgUrl,iv);
    }
    RelativeLayout layout;
    ImageView iv;
    TextView tv;
    /**
     * 获取imageview
     * */
    public ImageView getImgView(){
        return  iv;
    }

    public void setcloseListener(){

        // Tapping the close box calls the overridden dismiss(), so the scale-down animation runs
        // before the dialog goes away.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs the BaseDialog flow: the dialog stays up until the 800 ms
        // scale-down on layout ends.
        super.dismiss();
        onClose(layout);
    }
    @Override
    public Animator onOpen(View mContextView) {
        Animator animator = null;
        // A type outside the four constants leaves animator null, so show() opens without
        // animation.
        switch (type){
            case AnimSetList.ANIM_SCALE:
                animator =AnimSetList.creatSclae(mContextView);
                break;
            case AnimSetList.ANIM_TRANSLATE:
                animator =AnimSetList.creatTransLate(mContextView);
                break;
            case AnimSetList.ANIM_ALPHA:
                animator =AnimSetList.creatAlpha(mContextView);
                break;
            case AnimSetList.ANIM_ROTATE:
                animator =AnimSetList.creatRotate(mContextView);
                break;
        }
        return  animator;
    }

    @Override
    public Animator onClose(View view) {

        // Whatever type opened the dialog, closing always shrinks both axes from 1 to 0.1 over 800
        // ms.
        return AnimSetList.creatSclaeClose(view);
    }





}
