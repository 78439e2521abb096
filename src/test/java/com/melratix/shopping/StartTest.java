package com.melratix.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.SplashActivity;
import com.melratix.shopping.ui.activity.WelcomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher start, first (splash) and later (guide with its countdown), ends in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartShowsSplashThenMain() {
        launch();
        Backend.next(SplashActivity.class).findViewById(R.id.btn_start).performClick();
        MainActivity main = Backend.next(MainActivity.class);
        assertTrue(Backend.shownText(main).contains("首页"));
    }

    @Test
    public void laterStartShowsServedGuideThenMain() {
        launch();
        Backend.next(SplashActivity.class);
        // A later start shows the bundled guide while it fetches the served one for the next start.
        launch();
        Backend.settle();
        // The served countdown of 5 s shows 04 at once (the bundled guide's 3 s would show 02).
        assertTrue(Backend.shownText(launch()).startsWith("04\ns跳过"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Backend.shownText(Backend.next(MainActivity.class)).contains("我的"));
    }
}
