package com.melratix.shopping.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melratix.shopping.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test support of this package: screens started with the callers' extras, popups, taps by shown text. */
final class Screens {

    static <T extends Activity> T open(Class<T> cls, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, id);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /** The content of the popup shown last, after the looper laid it out. */
    static View popup() {
        Backend.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next activity the app started (not started itself). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
