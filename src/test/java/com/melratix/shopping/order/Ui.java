package com.melratix.shopping.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melratix.shopping.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test support: starting a screen with one extra as the host would, and tapping what it shows. */
final class Ui {

    /** Starts the screen with the extra (a String or an int) and lets its requests be answered. */
    static <T extends Activity> T start(Class<T> cls, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the app starts next, once its requests are answered. */
    static <T extends Activity> T next(Class<T> cls) {
        T activity = Backend.next(cls);
        settle();
        return activity;
    }

    /** Taps the shown text, or the nearest of its parents that is clickable, then lets requests be answered. */
    static void tap(Activity activity, String text) {
        Backend.tap(activity.getWindow().getDecorView(), text);
    }

    /** Runs what the tap queued (a fragment change, a request), then lets the requests be answered. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
    }
}
