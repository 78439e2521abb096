/*
 * Shows a centred popup holding one image, three fifths of the screen in each direction, either at
 * once or after a half-second delay. Tapping the image shows a toast, and tapping the txt_pop view
 * dismisses the popup.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melratix.shopping.R;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;

public class PopuWindow {
    /**
     * Created when the class loads, so it binds to that thread's Looper. The class must first be
     * used on a thread that has one, such as the main thread, or the constructor throws.
     */
    private static Handler mHandler = new Handler();

    public static void runTime(final Activity activity,final int animPopWindow) {
        // The delay is 500 ms, and the posted Runnable holds the activity until it runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow(activity,animPopWindow);
            }
        }, 500);
    }

    public static void popWindow(final Activity activity,final int animPopWindow) {
        // Divides before multiplying, so the remainder is lost: a 1920-pixel height gives 1920/5 =
        // 384, times 3 = 1152.
        int hight = WindownUtils.getScreenHeight(activity)/5*3;
        int width = WindownUtils.getScreenWidth(activity)/5*3;
        final BasePopupWindon basePopupWindon = new BasePopupWindon(activity,width,hight);
        View layout = LayoutInflater.from(activity).inflate(R.layout.pop_oneimage, null);
        basePopupWindon.setAnimationStyle(animPopWindow);
        basePopupWindon.setContentView(layout);
        basePopupWindon.show(Gravity.CENTER);
        basePopupWindon.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
            @Override
            public void onDismiss(BasePopupWindon bottomPopupWindon) {

            }
        });
        ImageView img= (ImageView) layout.findViewById(R.id.imageView2);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ToastUtils.show(activity,"点击图片事件！");

            }
        });
        layout.findViewById(R.id.txt_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupWindon.dismiss();
            }
        });
    }
}
