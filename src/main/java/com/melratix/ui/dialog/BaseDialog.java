/*
 * Dialog base that needs an Activity context and can dim the Activity's own window while it shows.
 * show() applies the dimming, starts whatever animator onOpen returns for the recorded content
 * view, then shows the dialog. dismiss() asks onClose for an animator and only calls the real
 * dismiss once that animator ends, or at once when there is none. The setContentView overrides
 * record the content view so both hooks receive it, and the dismiss and cancel listeners restore
 * the Activity window's alpha and dim flag.
 */
package com.melratix.ui.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melratix.ui.R;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 对dailog的基础设置，透明度，关闭和开启的动画效果
 * 动画采用的是属性动画
 */

public class BaseDialog extends Dialog {

    /**
     * 是否调暗窗体
     */
    private boolean isWindowDimmed;
    /**
     * 当前Activity
     */
    private Activity mActivity;

    /**
     * Set only by the two setContentView(View...) overrides; it stays null if content is set
     * another way, and the hooks then receive null.
     */
    private View mContextView;

    /**
     * Uses R.style.curtomDialog as the theme and goes through the theme constructor, so init still
     * runs.
     */
    public BaseDialog(Context context) {
        this(context, R.style.curtomDialog);
    }
    protected BaseDialog(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Runs the same Activity check as the other constructors, so this one throws for a
        // non-Activity context too.
        init(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Rejects any non-Activity context with an IllegalArgumentException, after logging, because
     * the dimming needs the Activity's window.
     */
    private void init(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            // This is the Activity's window, not the dialog's, so the alpha and dim flag set in
            // show() apply to the screen behind the dialog.
            mWindow = mActivity.getWindow();
        } else {
            LogUtil.e(ImageLoader.TAG, "context 必须是Activity");
            throw new IllegalArgumentException("context 必须是Activity");
        }

        // Undoes the dimming from show() whenever the dialog goes away; calling
        // setOnDismissListener later would replace this listener and the restore with it.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isWindowDimmed) {
                    mWindow.getAttributes().alpha = 1f;
                    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });



        mDialogWindow = getWindow();
    }

    /**
     * 当前window
     */
    private Window mWindow;
    /**
     * dialog内部的window
     */
    private Window mDialogWindow;

    /**
     * Installs a cancel listener rather than a dismiss listener; it restores the window and then
     * forwards to the given listener, which may be null, and it replaces any cancel listener
     * passed to the constructor.
     */
    public void setMyOnDismissListener(
            final DialogInterface.OnDismissListener onDismissListener) {
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (isWindowDimmed) {
                    mWindow.getAttributes().alpha = 1f;
                    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * Read only inside show() and the listeners, so set it before show() for the dimming to apply.
     */
    public void setWindowDimmed(boolean isWindowDimmed) {
        this.isWindowDimmed = isWindowDimmed;
    }

    @Override
    public void show() {
        if (isWindowDimmed) {
            //设置窗口透明度 ，很显然下面的效果是为Activity添加一个半透明遮罩
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // 0.4 alpha on the Activity window, together with FLAG_DIM_BEHIND, darkens what is
            // behind the dialog; setAttributes pushes the changed parameters back to the window.
            lp.alpha = 0.4f;
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(lp);
        }

        // The open animator is started before super.show(), and a null result simply shows the
        // dialog with no animation.
        Animator anim = onOpen(mContextView);
        if (anim != null) {
            anim.start();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // With a close animator, the dialog stays visible until the animation ends; the end
        // callback calls the private dismiss(int), which skips this override so onClose is not
        // asked again.
        Animator animator = onClose(mContextView);
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismiss(1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        } else {
            super.dismiss();
        }
    }

    /**
     * The int argument is ignored; this overload exists only to reach Dialog.dismiss() from inside
     * the listener without re-entering the override.
     */
    private void dismiss(int i) {
        super.dismiss();
    }

    @Override
    public void setContentView(View view) {
        mContextView = view;
        super.setContentView(mContextView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContextView = view;
        super.setContentView(mContextView, params);
    }

    public void setContextView(int layoutId) {
        // Inflating with a null parent means the root view's XML layout parameters are not
        // applied; the result still passes through the override, so mContextView is recorded.
        setContentView(LayoutInflater.from(mActivity).inflate(layoutId, null));
    }

    /**
     * Dialog开始打开时调用该方法获取动画效果
     */
    public Animator onOpen(View mContextView) {
        // Returning null makes show() open without animation; subclasses override this to return
        // an unstarted animator for the given view.
        return null;
    }

    /**
     * Dialog开始关闭时调用该方法获取动画效果
     */
    public Animator onClose(View view) {
        // Returning null makes dismiss() close the dialog at once instead of waiting for an
        // animation.
        return null;
    }
}
