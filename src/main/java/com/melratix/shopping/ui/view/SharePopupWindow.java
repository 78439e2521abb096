/*
 * Shows a bottom popup of share targets and forwards each tap to a SharedListener supplied by the
 * caller. The constructor inflates the layout and routes all five buttons to the single onClick.
 * On the first layout pass it also resizes the content to two thirds of the screen height. onClick
 * checks that the needed app package is installed for the first three targets and shows a toast
 * instead of calling the listener when it is not. It then dismisses the popup in every case, and
 * setSharedListener must be called before a tap for anything to be forwarded.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.util.PackageUtls;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;

public class SharePopupWindow extends BottomPopupWindon implements View.OnClickListener {
    private Context mContext;
    private SharedListener sharedListener;


    @Override
    public void onClick(View v) {
        // The first two targets check the same package, and only the toast text and the listener
        // method differ between them.
        if (v.getId() == R.id.iv_weixin) {
            //微信好友
            boolean wx = PackageUtls.checkAppInstalled(mContext, "com.tencent.mm");
            if (!wx) {
                ToastUtils.show(mContext, "手机没有微信应用");
            } else {
                // With no listener set the tap is dropped, but the popup still closes below.
                if (sharedListener != null) {
                    sharedListener.sharedToWeiXin();
                }
            }
        } else if (v.getId() == R.id.iv_pengyouquan) {
            boolean wx = PackageUtls.checkAppInstalled(mContext, "com.tencent.mm");

            if (!wx) {
                ToastUtils.show(mContext, "没有安装微信应用");
            } else {
                if (sharedListener != null) {
                    sharedListener.sharedToPengYouQuan();
                }
            }
        } else if (v.getId() == R.id.iv_qq) {
            boolean qq = PackageUtls.checkAppInstalled(mContext, "com.tencent.mobileqq");

            if (!qq) {
                ToastUtils.show(mContext, "没有安装QQ应用");
            } else {
                if (sharedListener != null) {
                    sharedListener.shardToQQ();
                }
            }
        } else if (v.getId() == R.id.iv_link) {
            // Copying the link needs no installed app, so it goes straight to the listener.
            if (sharedListener != null) {
                sharedListener.copyLink();
            }
        }
        // Reached for every click, including tv_cancel, which has no branch of its own, and
        // including the cases where the app is missing.
        dismiss();
    }

    /**
     * Builds a 300 ms slide-up-and-fade-in: the view starts `translate` pixels below its place and
     * fully transparent. setFillAfter keeps the end state once the animation finishes.
     */
    private static Animation createInAnimation(Context context, int translate) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        TranslateAnimation ta = new TranslateAnimation(0, 0, translate, 0);
        ta.setDuration(300);
        set.addAnimation(ta);

        AlphaAnimation aa = new AlphaAnimation(0, 1f);
        aa.setDuration(300);
        set.addAnimation(aa);
        return set;
    }


    public SharePopupWindow(Activity activity) {
        super(activity);
        mContext = activity;
        final ViewGroup popView = (ViewGroup) View.inflate(activity, R.layout.pop_share_view, null);
        setContentView(popView);

        popView.findViewById(R.id.iv_weixin).setOnClickListener(this);
        popView.findViewById(R.id.iv_pengyouquan).setOnClickListener(this);
        popView.findViewById(R.id.iv_qq).setOnClickListener(this);
        popView.findViewById(R.id.iv_link).setOnClickListener(this);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The height is set only once the view has been laid out, and the listener then removes
        // itself so the resize and requestLayout do not repeat on every later layout pass. For
        // example, a 1920 px tall screen gives 1920 * 2 / 3 = 1280 px.
        popView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                popView.getLayoutParams().height = WindownUtils.getScreenHeight(mContext) * 2 / 3;
                popView.requestLayout();
                popView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    public void setSharedListener(SharedListener sharedListener) {

        this.sharedListener = sharedListener;
    }

    /**
     * Being abstract methods, all four callbacks must be implemented by a subclass, and one of
     * them is invoked per tap.
     */
    abstract public static class SharedListener {
        public abstract void sharedToWeiXin();

        public abstract void sharedToPengYouQuan();

        public abstract void shardToQQ();

        public abstract void copyLink();
    }
}
