package com.melratix.shopping;

import android.app.Activity;

import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=LaunchApp): starts the backend stand-in, launches the app's
 * launcher intent as its host would, goes on to MainActivity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        System.out.println("backend stand-in: " + Backend.server().getBaseUrl());
        StartTest.launch();
        Activity splash = Backend.next(SplashActivity.class);
        print(splash);
        splash.findViewById(R.id.btn_start).performClick();
        MainActivity main = Backend.next(MainActivity.class);
        Backend.settle();
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + Backend.shownText(activity));
    }
}
