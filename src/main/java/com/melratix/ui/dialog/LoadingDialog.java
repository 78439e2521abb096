/*
 * Loading dialog that spins an image without end while it is showing. The spin runs as a view
 * animation that is started in show() and cancelled in dismiss(), and both are guarded by
 * isShowing() so repeated calls do nothing. A Handler loop started by show() ticks every 300 ms,
 * rebuilding a one-to-three dot string while the dialog stays visible. Static helpers show or
 * dismiss a possibly null dialog.
 */
package com.melratix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.melratix.ui.R;

public class LoadingDialog extends BaseDialog {
    private ImageView iv_route;


    private static final char SUFFIX='.';
    private static final int CHANGE_TITLE_WHAT = 1;
    private static final int MAX_SUFFIX_NUMBER = 3;
    private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

    /**
     * 控制后缀
     */
    private Handler mHanlder = new Handler(){
        // The counter lives on the handler object, so it survives between messages; it is reset to
        // 0 once a tick finds the dialog no longer showing.
        int num = 0;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHANGE_TITLE_WHAT) {
                StringBuilder sb = new StringBuilder();

                // The counter cycles 1, 2, 3, 1: at 3 it resets to 0, then the increment gives 1,
                // so the string is ".", "..", "...", "." and so on.
                if (num >= MAX_SUFFIX_NUMBER) {
                    num = 0;
                }
                num++;

                for (int i = 0; i < num; i++) {
                    sb.append(SUFFIX);
                }
                // Re-posting only while showing ends the loop on the first tick after dismissal,
                // so no messages pile up once the dialog is closed.
                if (isShowing()) {
                    mHanlder.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT, CHNAGE_TITLE_DELAYMILLIS);
                } else {
                    num = 0;
                }
            }
        };
    };
    private RotateAnimation mAnim;

    /**
     * This is the only public constructor; it uses BaseDialog's default theme and needs an
     * Activity context.
     */
    public LoadingDialog(Context context) {
        super(context);
        init();
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // setContentView(int) is not one of BaseDialog's overrides, so mContextView stays null;
        // the hooks here return null, so no open or close animation runs.
        setContentView(R.layout.dialog_loading_layout);
        iv_route = (ImageView) findViewById(R.id.iv_route);
        // Touching outside does not close it by default; show(boolean) changes this for each
        // showing.
        setCanceledOnTouchOutside(false);
        initAnim();
    }

    private void initAnim() {
        // Pivots at half the image's own width and height, so it turns about its centre, one full
        // turn every 2000 ms, restarting from 0 each time.
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(2000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        // Timing starts at the first drawn frame, so the spin does not jump ahead if the view
        // draws late.
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    public void show(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    public void show() {
        // The guard stops a second show() from restarting the spin or starting a second handler
        // loop, which would double the tick rate.
        if (!isShowing()) {
            iv_route.startAnimation(mAnim);
            // The first tick is queued rather than run now, so on the creating thread it is
            // handled after super.show() returns and sees isShowing() true.
            mHanlder.sendEmptyMessage(CHANGE_TITLE_WHAT);
            super.show();
        }
    }

    public void dismiss() {
        if(isShowing()) {
            // Stops the spin; super.dismiss() then closes at once, because the onClose hook
            // returns null.
            mAnim.cancel();
            super.dismiss();
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Null-safe wrapper, so callers can dismiss a dialog that may never have been created.
     */
    public static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Null-safe counterpart for showing; it does nothing when the dialog is null.
     */
    public static void show(LoadingDialog dialog){
        if (dialog != null) {
            dialog.show();
        }
    }
}
