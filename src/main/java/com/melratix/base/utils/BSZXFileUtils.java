/*
 * Resolves and clears the app's cache folder, a subfolder named by FileConstant.CACHE_DIR under
 * the root from the inherited FileUtil.getCacheRootDir. One shared instance serves all callers.
 */
package com.melratix.base.utils;

import android.content.Context;

import com.melratix.base.constant.FileConstant;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;

import java.io.File;

public class BSZXFileUtils extends FileUtil {
    private static final String TAG = "BSZXFileUtils";
    private static BSZXFileUtils instance;

    private BSZXFileUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static BSZXFileUtils getInstance() {
        if (instance == null) {
            instance = new BSZXFileUtils();
        }
        return instance;
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public void clearCache(Context context) {
        // 清除缓存集合
        File file = getCacheDir(context);
        LogUtil.d(TAG, "ecachefile = " + file.getAbsolutePath());

        deleteFile(file, true);
    }


    /**
     * 获取缓存路径
     *
     * @param context 上下文
     * @return 缓存路径
     */
    public File getCacheDir(Context context) {
        File cacheDir = new File(FileUtil.getCacheRootDir(context), FileConstant.CACHE_DIR);
        if (!cacheDir.exists()) {
            // mkdir creates only the last path level and its result is not checked; the method
            // returns the path either way.
            cacheDir.mkdir();
        }
        return new File(FileUtil.getCacheRootDir(context), FileConstant.CACHE_DIR);
    }
}
