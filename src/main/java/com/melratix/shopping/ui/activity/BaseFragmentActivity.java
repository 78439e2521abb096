/*
 * Base for fragment-hosting activities, with the same final onCreate hook order as BaseActivity,
 * plus the portrait lock and activity-stack bookkeeping. It has no permission helpers or push
 * callbacks. It marks itself the front activity on every resume, lets onBackKeyDown consume the
 * back key, and swallows a touch-down that comes within 100 ms of the last one.
 */
package com.melratix.shopping.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.shopping.service.MusicService;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

/**
 * Activity基类 可在此Activity实现消息回调处理
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private static final String TAG = "BaseFragmentActivity";




    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prepared();
        if (getContentViewLayout() != 0) {
            setContentView(getContentViewLayout());
        } else {
            // Unlike BaseActivity there is no null check: getContentView's result is passed as is
            // when no layout id is given.
            setContentView(getContentView());
        }
        // Pushed after setContentView, whereas BaseActivity pushes before prepared.
        ActivityUtil.pushActivityToStack(this);
        bindViews();
        init();

        // Only logs whether ActivityUtil reports MusicService as running.
        LogUtil.d(TAG, "Music=" + ActivityUtil.isServiceWork(this, MusicService.class.getName()));
    }

    /**
     * do something before setContentView
     */
    public void prepared() {
    }


    /**
     * 如果此页面使用XML布局方式 继承实现下方法，指定XML ResID
     * @return
     */
    public int getContentViewLayout() {
        return 0;
    }
    /**
     * 如果此页面无XML代码方式 重写此方法生成View
     * note：和getContentViewLayout 重复请实现其一即可
     * @return
     */
    public View getContentView() {
        return null;
    }
    /**
     * 根据ResourceID，在Activity中使用findViewById查找View
     */
    public void bindViews() {
    }

    /**
     * do something after bind views
     */
    public void init() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.removeActivityToStack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume without condition, unlike BaseActivity, which sets it only for a push
        // click result.
        ActivityUtil.setFrontActivity(this);
    }


    /***
     * 处理消息返回的错误和异常，处理页面显示
     *
     * @param lpv
     * @param requestTag
     * @param errMsg
     * @return
     */
    public boolean handlerError(LoaddingPageView lpv, int requestTag, String errMsg) {
        return MessageHandlerUtil.handlerMessage(this, lpv, requestTag, errMsg);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && onBackKeyDown())
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 重写此方法，捕获返回键的回调，如果返回true时，ActivityManage将不回退Activity
     *
     * @return
     */
    public boolean onBackKeyDown() {
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isFast = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isFast = isFastDoubleClick();
        }

        if (isFast) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    // 上次点击的时间
    static long lastClickTime;

    /**
     * Its static timer is separate from BaseActivity's. A down at 1000 ms then 1080 ms gives 80,
     * which is dropped; 1000 then 1150 gives 150, which passes.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 100) {
            return true;
        } else {
            return false;
        }
    }

}
