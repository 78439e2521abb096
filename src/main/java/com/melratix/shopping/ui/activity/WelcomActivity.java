/*
 * Drives the launch screen: prepared() reads the cached logo index and login token, then asks the
 * server which launcher entry to enable and swaps components when it differs. init() routes
 * first-time users to SplashActivity; later launches load guide data, restore the saved login,
 * refresh the user profile, log in to IM and register for push. A guide image with a countdown
 * leads to MainActivity when the timer ends, the timer is tapped, or the linked web page returns.
 * A push click whose payload carries a non-zero display code opens that link instead and finishes
 * this screen.
 */
package com.melratix.shopping.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melratix.network.base.StringResultListener;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.XinGeBean;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.GuideData;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.UserInfoBean;
import com.melratix.shopping.net.listener.GetGuideDataListener;
import com.melratix.shopping.net.listener.LoginIMListener;
import com.melratix.shopping.net.listener.UserInfoBeanListener;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.melratix.util.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

public class WelcomActivity extends BaseActivity {
    private static final String TAG = "WelcomActivity";

    /**
     * Guide data last passed to setMessage; its image link is read when the image is tapped.
     */
    private GuideData guideData;
    /**
     * Set when the user taps the timer, so the delayed open after the countdown does not open
     * MainActivity a second time.
     */
    private boolean isOpenMained;
    ImageView         imageView;
    CountDownTextView mCdTime;
    Button btn;
    Context mContent;
    /**
     * Logo index cached under "logo", default 0; compared with the server value to decide whether
     * launcher components must change.
     */
    int logo;

    /**
     * Set once a push click has been routed to its link. init() and onResume() skip their normal
     * flow when it is true.
     */
    private boolean isPushType = false;
	/**
	 * Saved login read under "token", with a new empty LoginResult as the default when nothing is
	 * stored.
	 */
	LoginResult loginResult;
    @Override
    public void prepared() {
        super.prepared();
        // Must be read before getLogoChange(), whose callback compares the server value against
        // it.
        logo = (int) SPUtils.get(this, "logo", 0);
        LogUtil.d(TAG, "LOG=" + logo);
        loginResult = (LoginResult) SPUtils.get(this, "token", new LoginResult());
        getLogoChange();
    }

    private void getLogoChange() {
        BasisService.getInstance(this).getLogo(new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                int state = 0;
                // Empty text maps to 0, and a non-numeric reply throws inside the try, so state
                // also stays 0. For example, "2" gives 2, while "" or "x" gives 0.
                try {
                    if (TextUtils.isEmpty(result)) {
                        state = 0;
                    } else {
                        state = Integer.parseInt(result);
                    }
                } catch (Exception e) {

                }
                LogUtil.d(TAG, state + "===ooooo=====" + logo);
                // Components are swapped and the new index stored only on a change. Stored 0 with
                // a reply of "1" enables the newsLuncherActivity entry and saves 1.
                if (logo != state) {
                    changeLogo(state);
                    SPUtils.put(WelcomActivity.this, "logo", state);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {

            }
        });
    }

    private void changeLogo(int result) {
        LogUtil.d(TAG, result + "=====" + logo);
        // Any value other than 0, 1 or 2 selects the third entry, so 7 or -1 also lead to
        // threeLuncherActivity.
        if (result == 0) {
            changeLuncher("com.melratix.shopping.ui.activity.WelcomActivity");
        } else if (result == 1) {
            changeLuncher("com.melratix.shopping.newsLuncherActivity");
        } else if (result == 2) {
            changeLuncher("com.melratix.shopping.twoLuncherActivity");
        } else {
            changeLuncher("com.melratix.shopping.threeLuncherActivity");
        }
    }

    private void getXinGe() {
        XGPushConfig.enableDebug(this, true);
        // A logged-in user is registered with their user number. Otherwise the device registers
        // without one.
        if (BSZXApplication.isLogin()) {
            XinGePush.registerPush(this, BSZXApplication.getUserInfo().getUser_number());
        } else {
            XinGePush.registerPush(this);
        }
        // A non-null result means this launch came from tapping a notification; its custom content
        // is parsed as JSON into XinGeBean.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        LogUtil.d(TAG, "XGPushClickedResult = " + click);
        if (click != null) {
            Gson bean = new Gson();
            XinGeBean xgBean = bean.fromJson(click.getCustomContent(), XinGeBean.class);
            LogUtil.d(TAG, "xgBean" + xgBean);
            // A display code of 0 is treated as having no target, so the normal welcome flow
            // continues.
            if (xgBean != null && xgBean.getDisplay() != 0) {
                CustomViewLinkHelper.handlerLink(this, xgBean.getDisplay(), xgBean
                        .getAgument(), Intent.FLAG_ACTIVITY_NEW_TASK);
                isPushType = true;
                finish();
            }
        }
    }

    private void changeLuncher(String name) {
        PackageManager pm = getPackageManager();
        // Disables the component this activity was started as before enabling the target. Both
        // calls pass DONT_KILL_APP, so the running app is not stopped.
        pm.setComponentEnabledSetting(getComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);


        pm.setComponentEnabledSetting(new ComponentName
                        (this, name),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // Finds every activity that answers the HOME intent and asks the system to kill the
        // background processes of each one's package.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo res : resolves) {
            if (res.activityInfo != null) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(res.activityInfo.packageName);
            }

        }

    }

    private void getUserInfo() {
        LogUtil.d("UserInfoBean", "Userlogin=======" + loginResult.toString());
        // The request runs asynchronously, so getXinGe() below runs before this callback arrives.
        UserNetService.getInstance(this).getUserInfo(new UserInfoBeanListener() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // IM login happens only after a non-null profile comes back.
                if (bean!=null) {
                    loginTim();
                    LogUtil.d("UserInfoBean", "UserInfoBean=======" + bean.toString());
                }

            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Code -110 logs the user out after showing the message. Any other failure only
                // shows the message.
                if (resultCode==-110){
                    LogUtil.d("UserInfoBean", "Usernull======="+resultCode+msg);
                    ToastUtils.show(WelcomActivity.this,msg);
                    BSZXApplication.loginout();
                }else {
                    ToastUtils.show(WelcomActivity.this,msg);
                }

            }

        });
        getXinGe();

    }

    private void loginTim() {
        IMNetService.getInstence(this).loginIM(this, new LoginIMListener() {
            @Override
            public void onSuccess() {
               LogUtil.d(TAG, "登录IM成功");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.d(TAG, "code = " + code + ",msg = " + msg);
                // Only code -210 clears the stored token and the in-memory user info. Other
                // failures are just logged.
                if (code == -210) {
                    SPUtils.remove(WelcomActivity.this, "token");
                    BSZXApplication.setUserInfo(null);
                }
            }
        });

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_welcom;
    }

    @Override
    public void init() {
        super.init();
        mContent = this;
        if (!isPushType){
            // Defaults to true, so a fresh install sees SplashActivity once. The flag is written
            // false before that screen opens.
            boolean        fistUse = SPUtils.getBoolean(getApplicationContext(), "fist_use", true);
            if (fistUse) {
                SPUtils.put(this, "fist_use", false);
                ActivityUtil.openActivity(SplashActivity.class, true);
            } else {
                // The views are looked up only on this branch; the guide callbacks and countdown
                // use them later.
                imageView = (ImageView) findViewById(R.id.iv_welcome);
                mCdTime = (CountDownTextView) findViewById(R.id.tv_time);
                getGuideData();
                // The saved login is put back into the application before getUserInfo(), so that
                // request runs with it.
                if (loginResult!=null){
                    BSZXApplication.setUserInfo(loginResult);
                    getUserInfo();
                }
                LogUtil.d(TAG,"loginResult = "+loginResult);
            }
        }

    }

    private void setMessage(final GuideData guideData) {
        this.guideData = guideData;

        // A countdown of 0 skips the guide and opens MainActivity straight away.
        if (guideData.getCount_down() == 0) {
            ActivityUtil.openActivity(MainActivity.class, true);
        } else {
            // The countdown is in seconds; for example, 5 runs the timer for 5000 ms.
            setMessageLoca(guideData.getCount_down());
            ImageLoader.getInstance().displayImage(guideData.getGuide_img(), imageView, new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.icon_welcom).build());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", guideData.getImg_url());
                    // Request code 100 is what onActivityResult matches to continue to
                    // MainActivity. The countdown is stopped so it cannot also fire.
                    ActivityUtil.openActivityForResult(WebViewActivity.class, bundle, 100);
                    mCdTime.stop();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for request 100 continues to MainActivity, including a cancelled web
        // page.
        if (requestCode == 100) {
            ActivityUtil.openActivity(MainActivity.class, true);
        }

    }

    public void getGuideData() {
        // The first request reads only the local cache. A null result is routed to onFail, which
        // shows the bundled guide image for 3 seconds.
        BasisService.getInstance(mContent).getGuideData(new GetGuideDataListener() {
            @Override
            public void onSuccess(GuideData guideData) {
                LogUtil.d(TAG, "getGuideData =" + guideData);
                if (guideData == null) {
                    onFail(0, "");
                } else {
                    setMessage(guideData);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                imageView.setImageResource(R.mipmap.guide1);
                setMessageLoca(3);
            }
        }, VolleyService.CacheMode.LOCAL_ONLY);
        // A second request prefers the network and passes no listener, so nothing in this activity
        // reacts to its result.
        BasisService.getInstance(this).getGuideData(null, VolleyService.CacheMode.NETWORK_PRIORITY);
    }

    private void setMessageLoca(int second) {
        mCdTime.setTextTemplete("%second%s跳过");
        mCdTime.setCountMillsTime(second * 1000);
        mCdTime.start();
        mCdTime.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            /**
             * 当倒计时结束时回调该方法
             */

            @Override
            public void onTimeFinish() {
                // The label is set to zero by hand before the one-second background wait.
                // MainActivity opens only after that wait, and only if the timer was not tapped.
                mCdTime.setText("0s跳过");
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // 睡眠1秒阻塞当前线程，以此来保证CountDownTextView完全停止
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (!isOpenMained) {
                            ActivityUtil.openActivity(MainActivity.class, true);
                        }
                    }
                }.execute();
            }
        });

        mCdTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before opening MainActivity so the countdown's finish path skips its own
                // open.
                isOpenMained = true;
                ActivityUtil.openActivity(MainActivity.class, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPushType){
            // When a push click started this screen and it is not the root of its task, the screen
            // closes itself.
            XGPushClickedResult click = XGPushManager.onActivityStarted(this);
            if (click != null && !isTaskRoot()) {
                this.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the push library this activity has stopped, pairing with onActivityStarted in
        // onResume and getXinGe.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
