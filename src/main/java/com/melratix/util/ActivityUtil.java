package com.melratix.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities and the front one (the last created or resumed), and opens
 * screens from the front activity, or from the application in a new task when there is none.
 */
public class ActivityUtil {

    static Application application;

    private static final List<Activity> activityStack = new ArrayList<>();

    private static Activity frontActivity;

    /** The activity between onResume and onPause, if any. */
    private static Activity resumedActivity;

    /**
     * Called once from Application.onCreate. Lifecycle callbacks keep the stack and the front
     * activity for every activity, including those that don't extend the base classes.
     */
    public static void init(Application app) {
        application = app;
        activityStack.clear();
        frontActivity = null;
        resumedActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A screen opened from another one's onCreate (e.g. the launcher's) starts from
                // the creating activity, so it is the front one from here on.
                pushActivityToStack(activity);
                frontActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                frontActivity = activity;
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivityToStack(activity);
            }
        });
    }

    public static void pushActivityToStack(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public static void removeActivityToStack(Activity activity) {
        activityStack.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        if (frontActivity == activity) {
            frontActivity = activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
        }
    }

    public static void setFrontActivity(Activity activity) {
        frontActivity = activity;
    }

    public static Activity getFrontActivity() {
        return frontActivity;
    }

    /**
     * Component of this app's activity now in the foreground; null when none of its activities
     * is resumed (the app is in the background).
     */
    public static ComponentName getTaskTopActivity(Context context) {
        return resumedActivity == null ? null : resumedActivity.getComponentName();
    }

    /** Finishes every stacked activity of the given class. */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void openActivity(Intent intent) {
        Activity front = frontActivity;
        if (front != null) {
            front.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public static void openActivity(Class<?> cls) {
        openActivity(cls, null, false);
    }

    public static void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, false);
    }

    public static void openActivity(Class<?> cls, boolean finishCurrent) {
        openActivity(cls, null, finishCurrent);
    }

    /**
     * Opens cls with the bundle as extras; finishCurrent also finishes the front activity.
     */
    public static void openActivity(Class<?> cls, Bundle bundle, boolean finishCurrent) {
        Activity front = frontActivity;
        openActivity(newIntent(cls, bundle));
        if (finishCurrent && front != null) {
            front.finish();
        }
    }

    public static void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    /**
     * Started for a result from the front activity; with no front activity it is only opened.
     */
    public static void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startForResult(newIntent(cls, bundle), requestCode);
    }

    /** Opens the gallery to pick an image; the result carries its content Uri. */
    public static void openPhotoAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(intent, requestCode);
    }

    /**
     * Opens the camera, which writes the photo to outFile. The camera gets it as a content Uri of
     * the app's FileProvider, since a file Uri handed to another app throws from Android 7.0 on.
     */
    public static void openCamera(int requestCode, File outFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(application, application.getPackageName() + ".provider", outFile));
        startForResult(intent, requestCode);
    }

    /**
     * Calls phone directly when CALL_PHONE is granted, otherwise opens the dialer with it.
     */
    public static void callPhone(Context context, String phone) {
        boolean canCall = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether a service of this class name is running. */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent newIntent(Class<?> cls, Bundle bundle) {
        Context context = frontActivity != null ? frontActivity : application;
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    private static void startForResult(Intent intent, int requestCode) {
        Activity front = frontActivity;
        if (front != null) {
            front.startActivityForResult(intent, requestCode);
        } else {
            openActivity(intent);
        }
    }
}
