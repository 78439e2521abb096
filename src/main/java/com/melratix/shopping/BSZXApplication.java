/*
 * Sets up process-wide services in onCreate and keeps session state in static fields that any code
 * can reach. onCreate stores the instance first, because getUserInfo, loginout and the badge
 * helpers pass that instance to SPUtils or ShortcutBadger. Login data lives in the userInfo field.
 * getUserInfo fills that field from storage on demand, setUserInfo replaces it, and loginout
 * clears it together with its stored copies.
 */
package com.melratix.shopping;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.utils.CarshHander;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BSZXApplication extends MultiDexApplication {

    private static final String TAG = "BSZXApplication";

    // 腾讯云IM的 SDKAppID，使用前替换为实际值
    private static final int IM_SDK_APP_ID = 0;

    private static BSZXApplication instances;

    private static LoginResult userInfo;

    /**
     * Running total shown on the launcher icon badge, kept in memory only.
     */
    private static int unreadMsgCount = 0;

    /**
     * Values are held through soft references, so the garbage collector may clear them under
     * memory pressure while the map still keeps the key.
     */
    private static Map<String, SoftReference<Object>> softReferenceHashMap = new HashMap<>();

    String uesr_code;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so static helpers called during the remaining setup already
        // find an instance.
        instances = this;
        ActivityUtil.init(this);
        TencentIMBusiness.initIM(IM_SDK_APP_ID, this, TIMLogLevel.DEBUG);
        initImageLoader();
        CarshHander.getInstence().init(this);
    }


    private void initOfflinePush() {
        // 初始化离线推送
        if (MsfSdkUtils.isMainProcess(this)) {
            //设置离线消息监听器
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
                    timOfflinePushNotification.doNotify(getApplicationContext(), R.mipmap.ic_launcher);
                }
            });
        }
    }

    /**
     * Reads the field directly without loading from storage, so it returns null until getUserInfo
     * or setUserInfo has supplied a value; getLoginUserId likewise returns -1.
     */
    public static String getToken() {
        return userInfo == null ? null : userInfo.getToken();
    }

    public static int getLoginUserId() {
        return userInfo == null ? -1 : userInfo.getId();
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    /**
     * Loads once from SPUtils under the "token" key and keeps the result in the static field, so
     * later calls and isLogin skip storage.
     */
    public static LoginResult getUserInfo() {
        if (userInfo == null) {
            userInfo = (LoginResult) SPUtils.get(instances, "token", new LoginResult());
        }
        LogUtil.d(TAG, "UserInfo = " + userInfo);
        return userInfo;
    }

    public static void setUserInfo(LoginResult userInfo) {
        BSZXApplication.userInfo = userInfo;
    }

    private void initImageLoader() {

        // Caches images in memory and on disk, with a placeholder drawable for loading, empty URIs
        // and failures; RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().imageScaleType(ImageScaleType.NONE).showStubImage(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Disk files are named by the MD5 of the image URI, only one size per image is kept in
        // memory, and tasks run in arrival order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions).threadPriority(2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        ImageLoader.getInstance().init(config);

    }

    public static void putTempValue(String key, Object value) {
        SoftReference sr = new SoftReference(value);
        softReferenceHashMap.put(key, sr);
    }

    /**
     * May return null after putTempValue if the referent was collected, so callers must handle a
     * missing value.
     */
    public static Object getTempValue(String key) {
        SoftReference<Object> stringSoftReference = softReferenceHashMap.get(key);
        return stringSoftReference != null ? stringSoftReference.get()
                : null;
    }

    public static void removeTempValue(String key) {
        softReferenceHashMap.remove(key);
    }


    /**
     * Clears the in-memory login and the stored "token", "info" and "logo" entries, then logs out
     * of IM and registers push again.
     */
    public static void loginout() {
        setUserInfo(null);
        SPUtils.remove(instances, "token");
        SPUtils.remove(instances, "info");
        SPUtils.remove(instances, "logo");
        TencentIMBusiness.logout();
        XGPushManager.registerPush(instances, "");
    }

    /**
     * 桌面角标未读数增加
     *
     * @param msgCount 消息数量
     */
    public static void addLaunchUnreadMessage(int msgCount) {
        // There is no clamp here; only removeLaunchUnReadMessage floors the count at zero.
        unreadMsgCount += msgCount;
        ShortcutBadger.applyCount(instances, unreadMsgCount);
    }

    public static void removeLaunchUnReadMessage(int msgCount) {
        // The count is clamped at zero, so removing 5 from a count of 3 gives 0 and the badge is
        // removed instead of showing a number.
        unreadMsgCount -= msgCount;
        unreadMsgCount = Math.max(0, unreadMsgCount);
        if (unreadMsgCount != 0) {
            ShortcutBadger.applyCount(instances, unreadMsgCount);
        } else {
            ShortcutBadger.removeCount(instances);
        }
    }
}
