/*
 * A settings screen whose button handlers open web pages, check for and install app updates, clear
 * the cache and log out. The update path runs from getTestVersion through compareVersion to a
 * storage-permission request (code 100) on Android M and later. onRequestPermissionsResult, or a
 * direct call below M, then opens showNewApkPop, whose buttons call downLoadApk. mNewApkInfo
 * carries the server result from the check to the popup and the download, and isDestory keeps
 * popups from being built after the screen is destroyed. Cache clearing asks for storage
 * permissions through the base class and runs clearCache once they are granted.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.base.constant.UrlConstant;
import com.melratix.base.utils.BSZXFileUtils;
import com.melratix.network.base.NetResponse;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.NewApkInfo;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.listener.GetNewApkInfoLisener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.activity.ShakeActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.utils.DownloadAsyncTask;
import com.melratix.ui.dialog.BaseDialog;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.PackageUtls;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;

import java.io.File;

public class PersonSetActivity extends BaseActivity {
    private static final String TAG = "PersonSetActivity";

    /**
     * Created once in init and shared by the version check and cache clearing, each of which shows
     * it before its work and dismisses it when done.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_set;
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        TextView tvVersion = findViewById(R.id.tv_check_version);
        // Shows the installed version in the label, e.g. "检查新版本(v1.2.3)" when the app version is
        // 1.2.3.
        tvVersion.setText(String.format("检查新版本(v%s)", PackageUtls.appVersion(this)));
    }

    public void shake(View view) {
        ActivityUtil.openActivity(ShakeActivity.class);
    }

    /**
     * Each web page is opened by passing a "title" and "url" pair to WebViewActivity.
     */
    public void getAdvice(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "意见反馈");
        bundle.putString("url", "https://www.shop.example/mobile/bosemail/index.html?");
        ActivityUtil.openActivity(WebViewActivity.class, bundle);
    }
    public void clientrestitution(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "我要补偿");
        bundle.putString("url", "https://www.shop.example/mobile/clientrestitution/index.html?");
        ActivityUtil.openActivity(WebViewActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume so that update popups may be shown again while the screen is
        // visible.
        isDestory = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after destruction so that late network callbacks and dismiss listeners stop
        // showNewApkPop from building a dialog on a dead activity.
        isDestory = true;
    }

    /**
     * The loading dialog is dismissed in both callbacks. A null result and a version that is not
     * newer both give the same "already up to date" toast.
     */
    public void getTestVersion(View view) {
        loadingDialog.show();
        BasisService.getInstance(this).checkAppVersion(new GetNewApkInfoLisener() {
            @Override
            public void onSuccess(NetResponse response, NewApkInfo apkInfo) {
                loadingDialog.dismiss();
                // Kept in a field because the popup is built later, after the permission result
                // arrives.
                mNewApkInfo = apkInfo;
                if (apkInfo != null) {
                    String sysVersion = PackageUtls.appVersion(PersonSetActivity.this);
                    String webVersion = apkInfo.getVersionCode();
                    // A negative result means the server version is higher than the installed one.
                    if (compareVersion(sysVersion, webVersion) < 0)//有新版本
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The answer arrives in onRequestPermissionsResult under request code
                            // 100, which opens the popup whether or not the permission is granted.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            showNewApkPop();
                        }
                    } else {
                        ToastUtils.show(PersonSetActivity.this, "当前为最新版本!");
                    }
                } else {
                    ToastUtils.show(PersonSetActivity.this, "当前为最新版本!");
                }
            }

            @Override
            public void onFail(int responseCode, String message) {
                loadingDialog.dismiss();
                ToastUtils.show(PersonSetActivity.this, "检查新版本失败，请稍后重试");
            }
        });
    }

    /**
     * Latest server update info. Read by showNewApkPop, which is reached only after a non-null
     * result has been stored.
     */
    private NewApkInfo mNewApkInfo;
    private boolean isDestory;

    /**
     * Compares dotted versions part by part as numbers, padding the shorter one with zeros. For
     * "1.2.10" and "1.2.9", 10 beats 9 and it returns 1. For "1.2" and "1.2.1", the padded 0 is
     * less than 1 and it returns -1. Equal versions return 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? versionPart(x[i]) : 0;
            long q = i < y.length ? versionPart(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Strips every non-digit, so "3beta" gives 3 and "rc" gives 0. A digit run too long for a long
     * makes parseLong throw NumberFormatException.
     */
    private static long versionPart(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private void showNewApkPop() {
        // Guards against callers that run after onDestroy: the network callback, the permission
        // result and the forced-update dismiss listener.
        if (isDestory) {
            return;
        }
        final BaseDialog baseDialog = new BaseDialog(this);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setWindowDimmed(true);
        final View view = getLayoutInflater().inflate(R.layout.pop_new_app, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(String.format("新版本发布啦(v%s)", mNewApkInfo.getVersionCode()));
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText(mNewApkInfo.getVersionDesc());
        // True means an optional update: skip and update buttons are shown and the must-update
        // views are hidden.
        if (mNewApkInfo.getUpdateType()) {
            view.findViewById(R.id.tv_must_spec).setVisibility(View.GONE);
            view.findViewById(R.id.tv_must_update).setVisibility(View.GONE);

            view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both skip and update record the time under "check_app_version_lasttime" in
                    // shared preferences.
                    SPUtils.put(PersonSetActivity.this, "check_app_version_lasttime", System.currentTimeMillis());
                    baseDialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(PersonSetActivity.this, "check_app_version_lasttime", System.currentTimeMillis());
                    downLoadApk(mNewApkInfo, baseDialog, view);
                }
            });
        } else {
            // Forced update: the skip row is hidden and only the must-update button remains, and
            // the dialog cannot be cancelled by an outside touch.
            view.findViewById(R.id.ll_skip_update).setVisibility(View.GONE);
            View mustUpdateView = view.findViewById(R.id.tv_must_update);
            mustUpdateView.setVisibility(View.VISIBLE);
            mustUpdateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadApk(mNewApkInfo, baseDialog, view);
                }
            });
            // Reopens the popup whenever it is dismissed, as long as the activity is not
            // destroyed, so a forced update cannot simply be closed.
            baseDialog.setMyOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showNewApkPop();
                }
            });
        }
        baseDialog.setContentView(view);
        baseDialog.show();
    }

    /**
     * Checks the storage permission again because the popup opens even when the request was
     * refused. It then downloads into a fixed file, shows progress in the popup's bar and hands
     * the finished file to the installer.
     */
    public void downLoadApk(NewApkInfo apkInfo, final Dialog dialog, final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(PersonSetActivity.this, "不能读取内存卡,不能更新，请授权后重试");
                return;
            }
        }
        final ProgressBar progressBar = view.findViewById(R.id.pb_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        String filePath = BSZXFileUtils.getSDCardPath() + File.separator + "bszx.apk";
        File file = new File(filePath);
        // An earlier download is deleted first so the new file starts empty at the same path.
        if (file.exists()) {
            file.delete();
        }
        DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask(apkInfo.getUrl(), filePath);
        downloadAsyncTask.setDownloadListener(new DownloadAsyncTask.DownloadListener() {
            @Override
            public void updateDownloadProgress(int max, int progress) {
                // Converts to a percentage, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                progressBar.setProgress((int) (progress * 1.0f / max * 100));
            }

            @Override
            public void onStartDownload() {
                super.onStartDownload();
                LogUtil.d(TAG, "downLoadApk = onStartDownload");
                progressBar.setVisibility(View.VISIBLE);
                // Hides the skip and update controls once downloading starts so a second download
                // cannot be started from the same popup.
                view.findViewById(R.id.v_line).setVisibility(View.GONE);
                view.findViewById(R.id.ll_skip_update).setVisibility(View.GONE);
                view.findViewById(R.id.tv_must_update).setVisibility(View.GONE);
            }

            @Override
            public void onDownloaded(String filePath) {
                LogUtil.d(TAG, "filePath = " + filePath);
                ToastUtils.show(PersonSetActivity.this, "下载完成");
                PackageUtls.installApk(PersonSetActivity.this, filePath);
                dialog.dismiss();
            }

            @Override
            public void onDownloadFail(int failCode, String message) {
                super.onDownloadFail(failCode, message);
                ToastUtils.show(PersonSetActivity.this, message);
                dialog.dismiss();
                // For a forced update the popup is rebuilt after a failure so the user can retry.
                if (!apkInfo.getUpdateType()) {
                    showNewApkPop();
                }//强制升级时重新弹出升级框
            }
        });
        downloadAsyncTask.startDownload();
    }

    /**
     * 关于我们
     *
     * @param view
     */
    public void getAboutUs(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlConstant.ABOUT_URL);
        bundle.putString("title", "关于我们");
        ActivityUtil.openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 清理缓存
     *
     * @param view
     */
    public void getCleanCache(View view) {
        // Uses the base class helper with request code 1000, whose outcome arrives through
        // requestPermissionsAccept or requestPermissionsRefuse.
        requestPermissions(this, 1000, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void requestPermissionsAccept(String[] grantedList) {
        super.requestPermissionsAccept(grantedList);
        clearCache();
    }

    @Override
    public void requestPermissionsRefuse(String[] refuseList) {
        super.requestPermissionsRefuse(refuseList);
        ToastUtils.show(this, "权限被拒绝，请在权限管理中授权");
    }

    /**
     * Handles the update request (100) and any other code. For code 100 with the storage
     * permission first, the popup opens whether granted or refused, because downLoadApk checks
     * again. Any other granted result clears the cache. An empty result array counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许授权
                if (requestCode == 100 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {//判断是不是内存卡写的权限
                    showNewApkPop();
                } else {
                    clearCache();
                }

            } else {
                if (requestCode == 100 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    showNewApkPop();
                } else {
                    ToastUtils.show(this, "权限被拒绝，请在权限管理中授权");
                }
            }
        } else {
            ToastUtils.show(this, "权限被拒绝，请在权限管理中授权");

        }
    }

    /**
     * Runs the file cleanup on a background thread so the UI does not block, then dismisses the
     * loading dialog and toasts on the main thread.
     */
    private void clearCache() {
        loadingDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BSZXFileUtils.getInstance().clearCache(PersonSetActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                loadingDialog.dismiss();
                Toast.makeText(PersonSetActivity.this, "缓存清理成功！！！", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    /**
     * 退出应用
     *
     * @param view
     */
    public void exitApp(View view) {
        // Clears the login state through the application class before closing this screen.
        BSZXApplication.loginout();
        Toast.makeText(this, "成功退出", Toast.LENGTH_SHORT).show();
        finish();
    }
}
