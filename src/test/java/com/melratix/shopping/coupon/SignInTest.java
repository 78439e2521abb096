/*
 * Tests the sign-in calendar and the points screen against the ShopServer store, reading
 * integral_records and user 1's row in users. Opening SignInActivity while logged in must add one
 * type-1 record and raise the balance from 300 to 310, and opening it again must not add a second
 * record. todaysScore reads the label under today's date in the calendar grid. The last test
 * covers a refused login.
 */
package com.melratix.shopping.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.SignInActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in calendar signs today in once; the points and their history. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /** The score shown on today's day of the calendar ("" when none). */
    private static String todaysScore(Activity a) {
        // Today's day of the month as plain digits, the form the day labels are compared in.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        ViewGroup table = a.findViewById(R.id.tl_content);
        // Row 0 of the table is skipped, and only the rows after it are searched for day cells.
        for (int r = 1; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView day = row.getChildAt(i).findViewById(R.id.tv_day);
                // Cells without a tv_day view are passed over, and the first cell whose label
                // equals today's number is the one used.
                if (day != null && day.getText().toString().equals(today)) {
                    TextView score = row.getChildAt(i).findViewById(R.id.tv_score);
                    // A hidden score gives the empty string instead of whatever text the view
                    // still holds.
                    return score.getVisibility() == View.VISIBLE ? score.getText().toString() : "";
                }
            }
        }
        throw new AssertionError("no day " + today);
    }

    @Test
    public void openingTheCalendarSignsInTodayOnce() {
        Backend.login();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Polls until the sign-in record exists, since it is stored by a request the screen sends
        // when it opens.
        Backend.waitFor(() -> server.store().where("integral_records", "type", 1).size() == 1);
        CouponTest.shown();
        assertEquals("+10", todaysScore(signIn));
        // The 300 held before signing in, plus the 10 shown, gives 310.
        assertEquals(310, server.store().get("users", 1).get("user_integral").getAsInt());

        // A second screen must show today as signed and keep the count of type-1 records at one.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        CouponTest.shown();
        assertEquals("+10", todaysScore(again));
        assertEquals(1, server.store().where("integral_records", "type", 1).size());

        CouponTest.tap(again, "查看我的积分");
        assertEquals(PersonPoints.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsShowTheBalanceAndHistory() {
        Backend.login();
        // This adds a history record only; user_integral is left alone, so the balance still reads
        // 300.
        server.store().add("integral_records", Store.obj("user_id", 1, "sign_time", 1707264000, "integral", 10, "type", 1, "type_name", "签到"));
        PersonPoints points = Robolectric.buildActivity(PersonPoints.class).setup().get();
        CouponTest.shown();
        assertEquals("300", ((TextView) points.findViewById(R.id.points_text)).getText().toString());
        String shown = Backend.shownText(points);
        // The history must list the added sign-in first, followed by a deduction and a -20 entry
        // already in the store.
        assertTrue(shown, shown.contains("签到\n2024-02-07\n+10\n积分抵扣\n2024-02-04 ") && shown.contains("\n-20\n"));

        CouponTest.tap(points, "积分规则");
        Intent rule = shadowOf(points).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
        // The rule page's address is passed to WebViewActivity in the url extra.
        assertEquals(UrlConstant.INTEGRAL_RULE_URL, rule.getStringExtra("url"));
    }

    @Test
    public void withoutLoginSignInAsksForItAndClosesWhenRefused() {
        // Built with no login, so the screen asks for one through startActivityForResult.
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class).setup();
        Intent login = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginQQActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled result is the user backing out of login; the screen then toasts and
        // finishes.
        shadowOf(c.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
    }
}
