/*
 * Process-wide singleton installed as the default uncaught-exception handler. Each crash is
 * written, with its thread name and stack trace, to a timestamped file in the app's private files.
 * It is then passed on to the handler installed before. init must run before any crash, because
 * saving uses the context it stores.
 */
package com.melratix.shopping.utils;

import android.content.Context;

import com.melratix.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash to files/crash/crash-<time>.log under the app's
 * files, then hands it on to the handler that was set before.
 */
public class CarshHander implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CarshHander";
    private static CarshHander instence;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CarshHander() {
    }

    public static synchronized CarshHander getInstence() {
        if (instence == null) {
            instence = new CarshHander();
        }
        return instence;
    }

    public void init(Context context) {
        // Keeps the application context, so an activity passed in is not held for the life of the
        // process.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the first previous handler instead of chaining to itself.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving runs first, before the previous handler, which may end the process.
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // Second-level timestamp, so two crashes in the same second share a name and the later
        // write replaces the earlier file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        // The result is ignored; if the directory cannot be made, opening the file fails and the
        // IOException branch logs it.
        dir.mkdirs();
        File file = new File(dir, "crash-" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println(time + " thread " + thread.getName());
            ex.printStackTrace(writer);
            LogUtil.e(TAG, "crash saved to " + file.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.e(TAG, "crash not saved: " + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
