/*
 * Base for the app's plain activities. A final onCreate locks portrait and registers the activity
 * in ActivityUtil's stack, then calls prepared, sets the content view, and calls bindViews and
 * init, in that order. Subclasses override these hooks rather than onCreate. It also reports start
 * and stop to the push SDK on resume and pause, and it swallows a touch-down that comes too soon
 * after the last one. It wraps runtime permission requests: results come back through
 * onRequestPermissionsResult, which calls the accept and refuse hooks and any listener stored by
 * requestPermission(String, RequestPermissionListener). neverAsked keeps a preference flag per
 * permission to tell a first request from a permanent refusal.
 */
package com.melratix.shopping.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity基类 可在此Activity实现消息回调处理
 *
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * Dismissed and set to null in onDestroy, so a subclass that assigns this field has it closed
     * when the activity is destroyed.
     */
    public LoadingDialog loadingDialog;
    /**
     * Used by requestPermissions(String) and requestPermission(String, listener);
     * onRequestPermissionsResult acts only on results with this code. Results for code 100 or for
     * a caller's own code reach no hook or listener.
     */
    private static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * Final so the hook order holds: prepared runs before setContentView, which window-feature
     * requests need; views exist by the time bindViews runs; init runs last.
     */
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityUtil.pushActivityToStack(this);
        prepared();
        // A non-zero layout id wins. Otherwise the coded view is used, and when both are absent no
        // content view is set at all.
        if (getContentViewLayout() != 0) {
            setContentView(getContentViewLayout());
        } else {
            View v = getContentView();
            if (v != null) {
                setContentView(v);
            }
        }
        bindViews();
        init();
    }

    /**
     * do something before setContentView
     */
    public void prepared() {
    }

    /**
     * 如果此页面使用XML布局方式 继承实现下方法，指定XML ResID
     *
     * @return
     */
    public int getContentViewLayout() {
        return 0;
    }

    /**
     * 如果此页面无XML代码方式 重写此方法生成View
     * note：和getContentViewLayout 重复请实现其一即可
     *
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
        // Only the back key consults onBackKeyDown. A true result consumes the event, so the
        // default back handling does not run.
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
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is cleared, and the stack entry pushed in
        // onCreate is removed here.
        LoadingDialog.dismissDialog(loadingDialog);
        loadingDialog = null;
        ActivityUtil.removeActivityToStack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, getClass().getName());
        // 应用在前台显示时候调用
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            LogUtil.d(TAG, "getActivityName = " + click.getActivityName() + "getMsgId" + click.getMsgId());
            ActivityUtil.setFrontActivity(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStarted in onResume.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 请求对应权限  6.0以下默认允许
     *
     * @param act         所有的申请权限均需要在ACTIVITY中实现
     * @param requestCode 权限请求结果码，用于onRequestPermissionsResult中回调结果辨识
     * @param permission  想要申请的权限
     */
    public void requestPermission(Activity act, int requestCode, String permission) {
        // Wraps the single permission for the deprecated varargs path, so the result uses the
        // caller's request code and the array hooks.
        String[] permissions = {permission};
        requestPermissions(act, requestCode, permissions);
    }

    /**
     * 请求对应的权限
     *
     * @param permission 想要申请的权限
     */

    public void requestPermission(String... permission) {
        // Below API 23 nothing happens and no hook fires. From API 23 the fixed code 100 is not
        // the one onRequestPermissionsResult handles, so no hook or listener is called for the
        // answer.
        if (afterM()) {
            requestPermissions(permission, 100);
        }
    }

    /**
     * 判断是否拥用某个权限
     *
     * @param permission
     * @return true 支持 false 不支持
     */
    public boolean hasPermission(String permission) {
        // True below API 23 and true whenever the check is anything other than DENIED.
        return (!afterM()||checkSelfPermission(permission)!= PackageManager.PERMISSION_DENIED)?true:false;
    }

    @Deprecated
    public void requestPermissions(Activity act, int requestCode, String... permissions) {
        // Sorts every missing permission into two groups: to request, or refused for good. For
        // example, with CAMERA already granted and READ_CONTACTS never asked for, only
        // READ_CONTACTS is requested, and no hook fires now.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionList = new ArrayList<>();
            ArrayList<String> alwaysRefuse = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Only a permission asked for before whose rationale check is false counts as
                    // refused for good; one never asked for is requested.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(act, permission) && !neverAsked(permission)) {
                        alwaysRefuse.add(permission);
                    } else {
                        permissionList.add(permission);
                    }
                }
            }
            // requestPermissionsAccept gets the input array only when every permission in it is
            // granted.
            if (permissionList.size() > 0) {
                act.requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
            } else if (alwaysRefuse.isEmpty()) {
                requestPermissionsAccept(permissions);
            }
            // Runs even when other permissions were requested in the same call, so one call can
            // show the system dialog and also fire this hook.
            if (!alwaysRefuse.isEmpty()) {
                permissionAlwaysRefuse(alwaysRefuse.toArray(new String[alwaysRefuse.size()]));
            }
        } else {
            // Below API 23 every permission counts as granted.
            requestPermissionsAccept(permissions);
        }
    }


    /**
     * If granted, the accept hook fires at once. If not granted but still askable (the rationale
     * check is true, or this is the first ask), the system request goes out. Otherwise the
     * permission is treated as refused for good and onPermissionRefuse gets true.
     */
    public void requestPermissions(String permissions) {
        if (this.afterM()) {
            int isGranted = this.checkSelfPermission(permissions);
            if (isGranted == PackageManager.PERMISSION_GRANTED) {
                this.requestPermissionsAccept(permissions);
            } else if (this.shouldShowRequestPermissionRationale(permissions) || neverAsked(permissions)) {
                // The answer comes back through onRequestPermissionsResult.
                this.requestPermissions(new String[]{permissions}, REQUEST_PERMISSION_CODE);

            } else {
                this.onPermissionRefuse(permissions, true);
            }
        } else {
            this.requestPermissionsAccept(permissions);
        }
    }

    // 用户权限申请的回调方法
    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only index 0 is read, since every request made with REQUEST_PERMISSION_CODE asks for a
        // single permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 申请被中断时结果数组为空
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestPermissionsAccept(permissions);
                // After the array hook, re-entering requestPermissions(String) finds the
                // permission granted and fires the single-name accept hook.
                this.requestPermissions(permissions[0]);
            } else {
                requestPermissionsRefuse(permissions);
                // false here because the refusal just came from the dialog; it is not reported as
                // permanent.
                this.onPermissionRefuse(permissions[0], false);
            }
            LogUtil.d(TAG, "permission=" + permissions[0] + ",grantResults = " + grantResults[0] + ",shouldShow=" + this.shouldShowRequestPermissionRationale(permissions[0]));

            // A listener stored by requestPermission(name, listener) is called once and then
            // removed. On refusal, a false rationale check right after the dialog is passed as a
            // permanent refusal.
            if (permissionListenerHashMap != null && permissionListenerHashMap.get(permissions[0]) != null) {
                RequestPermissionListener listener = permissionListenerHashMap.get(permissions[0]);
                if (listener != null) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     listener.onAccept(permissions[0]);
                        permissionListenerHashMap.remove(permissions[0]);
                    } else {
                        listener.onRefuse(permissions[0], !this.shouldShowRequestPermissionRationale(permissions[0]));
                        permissionListenerHashMap.remove(permissions[0]);
                    }
                }
            }
        }
    }

    /**
     * 允许授权
     *
     * @param permissionsName
     */
    @Deprecated
    public void requestPermissionsAccept(String[] permissionsName) {
    }

    /**
     * 允许授权
     * @param permissionsName
     */
    public void requestPermissionsAccept(String permissionsName) {

    }
    /**
     * 申请的权限被拒绝      * * @param permissionsName 申请被拒绝的权限列表
     */
    @Deprecated
    public void requestPermissionsRefuse(String[] permissionsName) {
    }

    /**
     * 已被永久拒绝的权限
     * * @param permissionsName 申请被拒绝的权限列表
     */
    @Deprecated
    public void permissionAlwaysRefuse(String[] permissionsName) {
    }

    /**
     * 权限被拒绝
     * * @param permissionName 被拒绝的权限
     * * @param alwaysRefuse 是否已被永久拒绝
     */
    public void onPermissionRefuse(String permissionName, boolean alwaysRefuse) {
    }

    /**
     * API 23 is where runtime permissions begin; every permission path branches on this check.
     */
    public boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is timed. Later move and up events of a swallowed gesture are checked
        // as not fast and go to super.
        boolean isFast = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isFast = isFastDoubleClick();
        }
        if (isFast) {
            // Returning true marks the down event as handled without passing it to any view.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    // 上次点击的时间
    static long lastClickTime;

    /**
     * Uses a static time shared by every BaseActivity instance, and every call overwrites it. A
     * down at 1000 ms followed by one at 1250 ms gives 250, which is within 300, so it returns
     * true. The first call compares against 0 and is never fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 300) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a permission name to the listener waiting for its result. It is created on first use by
     * requestPermission(String, listener), so it can be null when results arrive.
     */
    private HashMap<String, RequestPermissionListener> permissionListenerHashMap;

    /**
     * The rationale check is false both before a permission is first asked for and after the user
     * refused it for good, so the first ask is told apart by this flag, which it sets.
     */
    private boolean neverAsked(String permission) {
        // Each call writes the flag, so only the first call per permission returns true. Callers
        // evaluate it only after the rationale check is false, through short-circuiting, so the
        // flag stays untouched while a rationale is still shown.
        String key = "permission_asked_" + permission;
        boolean never = !SPUtils.getBoolean(this, key, false);
        SPUtils.put(this, key, true);
        return never;
    }

    /**
     * A listener for a name replaces any earlier one for that name and is removed once called. An
     * empty name is only logged.
     */
    public void requestPermission(String permissionName, RequestPermissionListener listener) {
        if (permissionListenerHashMap == null) {
            permissionListenerHashMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(permissionName)) {
            LogUtil.e(TAG, "permission  name isEmpty");//判断是否传入正确的权限名称
        } else {
            if (listener != null) {
                permissionListenerHashMap.put(permissionName, listener);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = checkSelfPermission(permissionName);//判断权限
                if (permission == PackageManager.PERMISSION_GRANTED) {//如果允许权限执行接口回调
                    if (listener != null) {
                        listener.onAccept(permissionName);
                        permissionListenerHashMap.remove(permissionName);
                    }
                } else {
                    //如果权限没打开，且仍可再次申请，则申请权限
                    if (shouldShowRequestPermissionRationale(permissionName) || neverAsked(permissionName)) {

                        // Returns with the listener still in the map, so
                        // onRequestPermissionsResult can call it with the answer.
                        super.requestPermissions(new String[]{permissionName}, REQUEST_PERMISSION_CODE);
                        return;
                    } else {
                        //权限已被永久拒绝
                        if (listener != null) {
                            // The rationale check is false and the permission was asked for
                            // before, so it is reported as refused for good.
                            listener.onRefuse(permissionName, true);
                            permissionListenerHashMap.remove(permissionName);
                        }
                    }
                }
            } else {//6.0以下无需动态申请权限，直接执行接口回调
                // Below API 23 the permission counts as granted and the listener is told at once.
                if (listener != null) {
                    listener.onAccept(permissionName);
                    permissionListenerHashMap.remove(permissionName);
                }
            }
        }
    }
}
