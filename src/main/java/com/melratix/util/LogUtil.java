package com.melratix.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. The trailing boolean array some callers pass (always empty)
 * changes nothing.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg, boolean... flags) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, boolean... flags) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, boolean... flags) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, boolean... flags) {
        Log.e(tag, String.valueOf(msg));
    }
}
