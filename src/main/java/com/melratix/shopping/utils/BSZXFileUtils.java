/*
 * Deletes the cache root directory from the inherited getCacheRootDir, after logging its absolute
 * path.
 */
package com.melratix.shopping.utils;

import android.content.Context;

import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;

import java.io.File;

public class BSZXFileUtils extends FileUtil {

    private static final String TAG = "BSZXFileUtils";

    /**
     * Private, so the class is only used through its static methods.
     */
    private BSZXFileUtils() {
    }

    public static void clearCache(Context ctx) {
        File ecachefile = getCacheRootDir(ctx);
        LogUtil.d(TAG, "ecachefile = " + ecachefile.getAbsolutePath());
        deleteFile(ecachefile, true);
    }
}
