/*
 * Wraps a PopupWindow shown on an activity's content root at a given gravity and offset,
 * optionally dimming the activity window behind it and playing a close animation before it goes
 * away. Callers set the content view and any options first, then call show. The PopupWindow's
 * dismiss listener clears the dimming and notifies an optional OnDismissListener. The activity
 * window, content root and dismissTime are shared by show, dismiss and isShowing, and subclasses
 * pick the size by overriding getLayoutParamsWidth and getLayoutParamsHeight.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.melratix.util.LogUtil;

import java.lang.reflect.Method;

public class BasePopupWindon {
    private static final String TAG = "BottomPopupWindon";
    PopupWindow popupWindow;
    private View contentView;
    public Activity mActivity;
    private View rootView;
    /**
     * Defaults to true and is read both in show and in the dismiss listener, so switching it off
     * while shown leaves the dim flag set after dismissal.
     */
    private boolean isWindowDimmed = true;
    private Animation openAnim;
    private Animation closeAnim;
    private OnDismissListener onDismissListener;
    /**
     * Time in ms of the last dismiss() call; the initial 0 keeps the 100 ms window in isShowing
     * already expired.
     */
    private long dismissTime = 0L;
    private Window mWindow;

    public BasePopupWindon(Activity activity) {
        this.mActivity = activity;
        popupWindow = new PopupWindow(activity);
        //设置PopupWindow 布局的大小
        popupWindow.setWidth(getLayoutParamsWidth());
        popupWindow.setHeight(getLayoutParamsHeight());
        popupWindow.setOutsideTouchable(true);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(background);
        // 设置后这里点击返回按钮then,窗口就会消失,而不是退出activity了
        popupWindow.setFocusable(true);
        mWindow = mActivity.getWindow();
        // Anchor view for showAtLocation in show.
        rootView = mActivity.findViewById(android.R.id.content); //每个Activity的布局中的id="content"的都有一个根布局
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isWindowDimmed) { //如果有半透明背景，消失的时候需要处理一下

                    WindowManager.LayoutParams attributes = mWindow.getAttributes();
                    attributes.alpha = 1.0f;
                    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePopupWindon.this);
                }
            }
        });
    }


    /**
     * Same setup as the other constructor but with explicit sizes, so the overridable getters are
     * not consulted.
     */
    public BasePopupWindon(Activity activity, int widthSize, int heightSize) {
        this.mActivity = activity;
        popupWindow = new PopupWindow(activity);
        //设置PopupWindow 布局的大小
        popupWindow.setWidth(widthSize);
        popupWindow.setHeight(heightSize);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(background);
        // 设置后这里点击返回按钮then,窗口就会消失,而不是退出activity了
        popupWindow.setFocusable(true);
        mWindow = mActivity.getWindow();
        rootView = mActivity.findViewById(android.R.id.content); //每个Activity的布局中的id=content”的都有一个根布局
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isWindowDimmed) { //如果有半透明背景，消失的时候需要处理一下
                    WindowManager.LayoutParams attributes = mWindow.getAttributes();
                    attributes.alpha = 1.0f;
                    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePopupWindon.this);
                }
            }
        });

    }


    /**
     * 获取LayoutParams的宽度,默认为wrap_content，子类可重写此方法
     */
    public int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取LayoutParams的高度，默认为wrap_content，子类可重写此方法
     */
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * @param touchable 设置是否点击 PopupWindon 外不关闭 PopupWindon
     */
    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    /**
     * Only stored; it reaches the PopupWindow on the next show, which also calls requestFocus on
     * it, so it must be set before show.
     */
    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setContentView(int layRes) {
        // Inflated with no parent, so the layout's root layout_* attributes are not applied.
        View view = LayoutInflater.from(mActivity).inflate(layRes, null);
        this.setContentView(view);
    }

    /**
     * onDismiss 消失监听
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    /**
     * isShowUpSoftInput 显示 PopupWindon 时是否让软键盘顶起，防止 PopupWindon 时把 edittext 挡住
     */
    public void showUpInSoftInput(boolean isShowUpSoftInput) {
        // false leaves the popup's focus and input mode untouched.
        if (isShowUpSoftInput) {
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
    }

    public void setOpenAnimation(Animation animation) {
        this.openAnim = animation;
    }

    public void setCloseAnimation(Animation animation) {
        this.closeAnim = animation;

    }

    public void setWindowDimmed(boolean isWindowDimmed) {
        this.isWindowDimmed = isWindowDimmed;
    }

    public void show(int gravity) {
        show(gravity, 0, 0);
    }

    public void show(int gravity, int x, int y) {
        LogUtil.d(TAG, "popwindow = " + gravity);
        popupWindow.setContentView(contentView);
        if (isWindowDimmed) { //设置半透明背景
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            // The activity window gets alpha 0.4 together with FLAG_DIM_BEHIND; the dismiss
            // listener clears the flag again.
            layoutParams.alpha = 0.4f;

            try {
                Method declaredMethod = Window.class.getDeclaredMethod("isDestroyed");
                Boolean invoke = (Boolean) declaredMethod.invoke(mWindow);
                LogUtil.d(TAG, "isDestoryed = " + invoke);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d(TAG, "mWindow = " + mWindow);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(layoutParams);
        }
        popupWindow.getContentView().requestFocus();
        // Gravity and the x/y offsets place the popup within the activity's window.
        popupWindow.showAtLocation(rootView, gravity, x, y);
        LogUtil.d(TAG, "popwindow = " + gravity);
    }
    public void dismiss() {
        // With a close animation the popup stays open while the animation plays and is dismissed
        // after its duration; a 300 ms animation closes it about 300 ms after this call.
        if (closeAnim != null) {
            popupWindow.getContentView().startAnimation(closeAnim);
            popupWindow.getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                    dismissTime = System.currentTimeMillis();
                }
            }, closeAnim.getDuration());

        } else {
            // Without an animation, dismissal is skipped once the activity is finishing, but
            // dismissTime is still recorded.
            if (mActivity != null && !mActivity.isFinishing()) {
                popupWindow.dismiss();
            }
            dismissTime = System.currentTimeMillis();
        }

    }

    public boolean isShowing() {
        // Reports showing for 100 ms after a dismiss: dismissed at t=1000 ms, a check at 1050
        // returns true and one at 1100 returns false, so toggles built on this treat a just-closed
        // popup as open.
        return popupWindow.isShowing() || System.currentTimeMillis() - dismissTime < 100;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Receives the wrapper rather than the PopupWindow, and fires from the PopupWindow dismiss
     * listener on each dismissal.
     */
    public interface OnDismissListener {
        public abstract void onDismiss(BasePopupWindon popupWindow);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }
}
