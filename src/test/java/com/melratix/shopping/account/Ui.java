package com.melratix.shopping.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melratix.shopping.Backend;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Acting on a screen as its user does (typing into a field, tapping a view), and where it leads. */
final class Ui {
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the app to start an activity of the class, leaving it unbuilt. */
    static void started(Class<? extends Activity> cls) {
        Backend.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
    }
}
