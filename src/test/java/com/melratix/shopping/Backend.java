package com.melratix.shopping;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melratix.network.base.VolleyService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.StartActions;
import com.melratix.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in the app is pointed at (one per run, its store back at the
 * seed for each test), the main looper driven until an answer arrives, and the screens the app
 * starts.
 */
public final class Backend {

    private static ShopServer server;

    /** The stand-in, store reset; the app's base URL (shop.base.url) points at it. */
    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base.url", server.getBaseUrl());
        }
        server.reset();
        BSZXApplication.setUserInfo(null);
        // Requests left in flight by an earlier test would make the same request be dropped.
        inFlight().clear();
        enableClicks();
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return server;
    }

    /** The user answers the permission question the activity asked last with no. */
    public static void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] no = new int[asked.requestedPermissions.length];
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, no);
        settle();
    }

    /**
     * Logs the demo user (id 1, phone 13800000000, password 123456) in as the login screens leave
     * it: the stand-in issues a token, and the app keeps the LoginResult under "token".
     */
    public static LoginResult login() {
        JsonObject issued = StartActions.loginResult(server.store().get("users", 1));
        LoginResult login = new Gson().fromJson(issued.toString(), LoginResult.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", login);
        BSZXApplication.setUserInfo(login);
        return login;
    }

    /** Keys of the app's requests in flight (VolleyService drops a request already in flight). */
    private static List<?> inFlight() {
        try {
            Field field = VolleyService.class.getDeclaredField("requestCache");
            field.setAccessible(true);
            return (List<?>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every request the app sent has been answered and handled. */
    public static void settle() {
        waitFor(() -> inFlight().isEmpty());
    }

    /** Runs the main looper until done holds (Volley answers arrive on it), for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity of this class, and starts it as the host would. */
    public static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The texts the screen shows, in layout order. */
    public static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view (a screen, a popup), one a line. */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The shown view under root whose text is exactly this, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text (or its nearest clickable parent), then lets the requests be answered. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + shownText(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The last SMS code the stand-in sent to the phone, as its user reads it. */
    public static String smsCode(String phone) {
        List<JsonObject> sent = server.store().where("sms", "user_phone", phone);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("code").getAsString();
    }

    /** Waits for the app to start an activity of this class and gives its Intent, not starting it. */
    public static Intent started(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Turns butterknife's clicks back on (server() does it for each test): a click turns them all off until a runnable it posts
     * runs, which a test ending first drops, leaving them off in the tests after it.
     */
    public static void enableClicks() {
        try {
            Field field = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            field.setAccessible(true);
            field.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
