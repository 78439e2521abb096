/*
 * Exercises the message centre, pushes stored when a notification is delivered, and the notice
 * list, all as a logged-in user. XGPushManager.deliverNotificationClick feeds a push in; the tests
 * then check badge broadcasts, the rows read back from SQLiteUtils, and where a tapped push or row
 * leads. LINK carries link type 13 with id 101, so each opening path should end in
 * GoodsDetailsActivity with goodsId 101.
 */
package com.melratix.shopping.message;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.LabourActivity;
import com.melratix.shopping.ui.activity.MessageActivity;
import com.melratix.shopping.ui.activity.NotificationMessageActivity;
import com.melratix.shopping.ui.activity.WelcomActivity;
import com.melratix.shopping.utils.SQLiteUtils;
import com.melratix.util.SPUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, pushes stored by MessageReceiver, the notice list, a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Only broadcasts with this action are counted when the badge values are collected.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    /**
     * Link type 13 opens goods details, so a push carrying this payload should lead to goods 101.
     */
    private static final String LINK = "{\"display\":13,\"id\":101}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.server();
        // Logging in before every test gives all of them the same user for the centre's requests
        // and for the stored pushes read back with findAll(1).
        Backend.login();
    }

    @Test
    public void centreShowsLatestNoticeAndOpensBothLists() {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.settle();
        // The latest notice text sits between the two section titles, so the centre loaded it
        // before the check.
        assertTrue(Backend.shownText(centre).contains("通知消息\n您的订单已发货，请留意物流信息\n客服消息"));
        centre.findViewById(R.id.ll_notice_message).performClick();
        // Backend.next checks that each row click started its list screen.
        Backend.next(NotificationMessageActivity.class);
        centre.findViewById(R.id.ll_service_message).performClick();
        Backend.next(LabourActivity.class);
    }

    @Test
    public void tappedPushIsStoredBadgedAndOpensItsLink() {
        // Set before WelcomActivity is built from the push's intent, so that screen starts with
        // "fist_use" already false.
        SPUtils.put(app, "fist_use", false);
        // A launcher that shows badges: it takes the badge broadcast.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        // The same fake launcher resolves both the home intent and the badge action, so the app
        // finds a receiver and sends badge broadcasts.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), home);
        // The returned intent is the one a tap on the shown notification would launch.
        Intent open = XGPushManager.deliverNotificationClick(app, "示例商城", "奶粉限时特价", LINK);
        shadowOf(Looper.getMainLooper()).idle();
        // Shown: stored and the badge goes to 1; tapped: back to 0.
        List<Integer> badges = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (BADGE.equals(i.getAction())) {
                badges.add(i.getIntExtra("badge_count", -1));
            }
        }
        // Exactly two badge broadcasts, in order: 1 when the push is stored, 0 after the tap.
        assertEquals(Arrays.asList(1, 0), badges);
        assertEquals("奶粉限时特价", new SQLiteUtils(app).findAll(1).get(0).getSend_content());
        // The welcome screen, started with the tap's intent, goes on to the push's link target.
        Robolectric.buildActivity(WelcomActivity.class, open).setup();
        assertEquals(101, Backend.next(GoodsDetailsActivity.class).getIntent().getIntExtra("goodsId", 0));
    }

    @Test
    public void noticeListOpensAndDeletesStoredPushes() {
        NotificationMessageActivity list = Robolectric.buildActivity(NotificationMessageActivity.class).setup().get();
        // tv_null is visible while no push is stored.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_null).getVisibility());
        XGPushManager.deliverNotificationClick(app, "", "奶粉限时特价", LINK);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the launch from the delivery, so the next Backend.next sees only the row click.
        shadowOf(app).clearNextStartedActivities();
        // Built again because the list reads stored pushes when the screen is created.
        list = Robolectric.buildActivity(NotificationMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.shownText(list).contains("示例商城\n奶粉限时特价\n"));
        // The title's parent is the row view that handles both click and long click.
        View row = (View) list.findViewById(R.id.tv_send_title).getParent();
        row.performClick();
        assertEquals(101, Backend.next(GoodsDetailsActivity.class).getIntent().getIntExtra("goodsId", 0));
        row.performLongClick();
        // The long click removes the push from the database, not only from the screen.
        assertTrue(new SQLiteUtils(app).findAll(1).isEmpty());
    }

    @Test
    public void holdingANoticeDeletesItWithoutOpeningIt() {
        XGPushManager.deliverNotificationClick(app, "", "奶粉限时特价", LINK);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        NotificationMessageActivity list = Robolectric.buildActivity(NotificationMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = (View) list.findViewById(R.id.tv_send_title).getParent();
        // The finger goes down, stays past the long-press time and lifts.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No activity started, so the long press took the gesture and the release did not count as
        // a tap.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(new SQLiteUtils(app).findAll(1).isEmpty());
        assertFalse(Backend.shownText(list).contains("奶粉限时特价"));
    }
}
