/*
 * Stores and reads response strings as files in the app cache directory, one file per request URL.
 * Each file is named by the MD5 hash of its URL, so the same URL always maps to the same file and
 * put overwrites it.
 */
package com.melratix.network.base;

import android.content.Context;

import com.melratix.base.utils.BSZXFileUtils;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SignUtil;

import java.io.File;

public class FileCacheUtils {

  private static final String TAG = "FileCacheUtils";

  private static FileCacheUtils instance;
  private static BSZXFileUtils fileUtils;

  private Context mContext;

  private FileCacheUtils(Context context) {
    fileUtils = BSZXFileUtils.getInstance();
    mContext = context;
  }

  public static FileCacheUtils getInstance(Context context) {
    if (instance == null) {
      // The first caller's context is kept, and contexts passed on later calls are ignored.
      instance = new FileCacheUtils(context);
    }
    return instance;
  }

  public boolean put(String requestUrl, String cacheResult) {
    String cacheFileName = SignUtil.md5(requestUrl);
    File cacheFile = new File(fileUtils.getCacheDir(mContext), cacheFileName);
    boolean isSuccess = FileUtil.writerString(cacheFile, cacheResult);
    LogUtil.d(TAG, "缓存" + isSuccess + ",cacheFile = " + cacheFile.getAbsolutePath());
    return isSuccess;
  }

  public String get(String requestUrl) {
    String fileName = SignUtil.md5(requestUrl);
    File cacheFile = new File(fileUtils.getCacheDir(mContext), fileName);
    String result = null;
    // A URL that was never cached gives null rather than an empty string.
    if (cacheFile.exists()) {
      result = FileUtil.readString(cacheFile);
    }
    return result;
  }
}
