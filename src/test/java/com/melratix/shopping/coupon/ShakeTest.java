/*
 * Tests the shake screen by feeding accelerometer readings through Robolectric's sensor manager
 * and then reading the shake_records, users and shake_prizes tables of the ShopServer store. setUp
 * logs in and registers the accelerometer before any test builds ShakeActivity, and shake() opens
 * the screen and then sends one reading. The tests check the prize toast, the daily counter, the
 * vibration length, the limit of three shakes a day, and a reading too weak to count.
 */
package com.melratix.shopping.coupon;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.ShakeActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shake the phone for a prize, a few times a day. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    private ShopServer server;
    /**
     * One shadow accelerometer per test instance; it has to be added to the sensor manager before
     * ShakeActivity is built so the screen can find it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        server = Backend.server();
        Backend.login();
        // Done in setUp so that every shake() finds the sensor already present.
        shadowOf(sensors()).addSensor(accelerometer);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Opens the shake screen and shakes the phone along x with the acceleration given. */
    private ShakeActivity shake(float x) {
        ShakeActivity a = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Sent after setup(), once the screen's listener is registered. The z value carries 9.8
        // for gravity and x carries the shake.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, 0, 9.8f}).build());
        return a;
    }

    @Test
    public void aShakeWinsAPrize() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        ShakeActivity a = shake(40);
        // Waits until the server has stored the record, then shown() lets the toast and the
        // counter update.
        Backend.waitFor(() -> server.store().list("shake_records").size() == 1);
        CouponTest.shown();
        // The prize is looked up through the record's prize_id, so the test holds whichever prize
        // the server drew.
        JsonObject prize = server.store().get("shake_prizes", Store.s(server.store().list("shake_records").get(0).getAsJsonObject(), "prize_id"));
        assertEquals(Store.s(prize, "prizes_name"), ShadowToast.getTextOfLatestToast());
        // One of the three daily shakes is used, which leaves two.
        assertEquals("今日已摇1次，剩余2次", ((TextView) a.findViewById(R.id.tv_shake)).getText().toString());
        // With VIBRATE granted, the phone vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Clicking the image in the prize popup opens WebViewActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_img).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShakeAfterThePauseStillCounts() {
        // The screen is paused and resumed before the shake, so the reading reaches a screen that
        // has been resumed a second time.
        Robolectric.buildActivity(ShakeActivity.class).setup().pause().resume();
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{40, 0, 9.8f}).build());
        Backend.waitFor(() -> server.store().list("shake_records").size() == 1);
    }

    @Test
    public void noShakesAreLeftAfterTheDaysThree() {
        for (int i = 0; i < 3; i++) {
            // Three records for user 1, each stamped now, use up the day's three shakes.
            server.store().add("shake_records", Store.obj("user_id", 1, "time", Store.now(), "prize_id", 1));
        }
        shake(40);
        // VIBRATE is not granted here, so the refusal toast may come first; the wait goes on until
        // some other toast is shown.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("权限拒绝"));
        assertEquals("今天的摇一摇次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        // The refused shake leaves user 1's points at 300.
        assertEquals(300, server.store().get("users", 1).get("user_integral").getAsInt());
    }

    @Test
    public void aGentleMoveIsNoShakeAndARefusalIsSaid() {
        // A reading of 12 along x is weaker than the 40 used elsewhere and stores no record.
        shake(12);
        CouponTest.shown();
        assertEquals(0, server.store().list("shake_records").size());
        // VIBRATE is not granted in this test, and the refusal toast is expected even though no
        // shake counted.
        assertEquals("权限拒绝", ShadowToast.getTextOfLatestToast());
    }
}
