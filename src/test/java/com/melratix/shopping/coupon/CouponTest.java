/*
 * Drives the coupon centre and the my-coupons screen under Robolectric against the ShopServer from
 * Backend.server(), whose store the assertions read back. Each test either logs in through Backend
 * or has login refused. It then opens a screen and clicks as a user would, and calls shown()
 * before it checks toasts, row texts, started intents or stored rows. centre() keeps the centre's
 * controller in a field so that tearDown can destroy it after any test that opened one.
 */
package com.melratix.shopping.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.CouponCenterActivity;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;
import com.melratix.stub.server.ShopServer;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim coupons in the centre; my coupons, usable and other. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * The server whose store is checked for claimed coupons and for the counts left on coupon
     * templates.
     */
    private ShopServer server;
    /**
     * Set only by centre() and by the no-login test. JUnit builds a fresh instance for each test,
     * so this is null in tests that never open the centre.
     */
    private ActivityController<CouponCenterActivity> centre;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /** The centre stays registered for coupon events until it is destroyed. */
    @After
    public void tearDown() {
        if (centre != null) {
            centre.destroy();
        }
    }

    private CouponCenterActivity centre() {
        // setup() runs create, start and resume, so the centre's first requests are already queued
        // when shown() lets them complete.
        centre = Robolectric.buildActivity(CouponCenterActivity.class).setup();
        shown();
        return centre.get();
    }

    /** Lets the app send its requests, handle the answers and draw the next frame. */
    static void shown() {
        // Running the work already posted to the main thread first means requests the screen has
        // posted are sent before Backend.settle is called.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        // Then the main clock moves on by 50 ms, so delayed tasks that fall due within that window
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The view of the row's id in the centre's row of the coupon named. */
    private static TextView inRow(Activity a, String name, int id) {
        // Only rows currently attached to the list are searched, so a coupon scrolled out of view
        // is reported as missing.
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.pull_recycler)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.tv_couponcenter_type);
            // The type label must equal the coupon name exactly, and the first matching row wins.
            if (type.getText().toString().equals(name)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        // An AssertionError makes a missing row fail the test with the coupon's name in the
        // message.
        throw new AssertionError("no row " + name);
    }

    /** Taps the view showing the text, as its user does. */
    static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the given text,
        // ignoring case, so the first match in tree order is the one tapped; get(0) throws if
        // nothing matched.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aClaimedCouponShowsAmongMineAndLeadsToItsGoods() {
        Backend.login();
        CouponCenterActivity centre = centre();
        // Claims coupon 401 from the claim button in its row.
        inRow(centre, "新人券", R.id.tv_group_linque).performClick();
        shown();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Exactly one user_coupons row for co_id 401 shows the claim was stored once.
        assertEquals(1, server.store().where("user_coupons", "co_id", 401).size());
        // After the claim, the same button shows the not-claimable label, the label coupon 402 has
        // from the start in aCouponNotClaimableIsNotAskedFor.
        assertEquals("不可领取", inRow(centre, "新人券", R.id.tv_group_linque).getText().toString());

        centre.findViewById(R.id.tv_go_group).performClick();
        // Backend.next gives back the PersonStamps screen the click started, which the test then
        // reads.
        PersonStamps mine = Backend.next(PersonStamps.class);
        shown();
        String shown = Backend.shownText(mine);
        assertTrue(shown, shown.contains("新人券\n有效期：2024-01-01至2030-01-01"));
        // The use button must start GoodsListActivity for the claimed coupon; because getIntExtra
        // defaults to 0, a missing coId fails the check.
        mine.findViewById(R.id.tv_to_use).performClick();
        Intent goods = shadowOf(mine).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(401, goods.getIntExtra("coId", 0));
    }

    @Test
    public void usedAndExpiredCouponsShowUnderOther() {
        Backend.login();
        // Opened directly with no coupon claimed, so the usable tab shows its empty message.
        PersonStamps mine = Robolectric.buildActivity(PersonStamps.class).setup().get();
        shown();
        assertTrue(Backend.shownText(mine).contains("没有可用的优惠券~~~"));
        tap(mine, "去领券中心看看");
        // The tap's intent is only checked, not started, so the test stays on PersonStamps.
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        ((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab index 1 is the second tab, which must list both the used coupon and the expired one.
        shown();
        String shown = Backend.shownText(mine);
        assertTrue(shown, shown.contains("满300减30") && shown.contains("周年庆券\n有效期：2024-01-01至2025-01-01"));
    }

    @Test
    public void claimingTheLastOneLeavesItSoldOut() {
        Backend.login();
        CouponCenterActivity centre = centre();
        // Per the test's name, this claim takes the last copy of this coupon.
        inRow(centre, "母婴专享券", R.id.tv_group_linque).performClick();
        shown();
        // tv_couponcenter_null is a view in the row separate from the claim button.
        TextView ended = inRow(centre, "母婴专享券", R.id.tv_couponcenter_null);
        assertTrue(ended.isShown());
        assertEquals("已抢完", ended.getText().toString());
    }

    @Test
    public void aCouponNotClaimableIsNotAskedFor() {
        Backend.login();
        CouponCenterActivity centre = centre();
        TextView held = inRow(centre, "满300减30", R.id.tv_group_linque);
        assertEquals("不可领取", held.getText().toString());
        // Clicking a not-claimable button must neither send a claim nor show a toast.
        held.performClick();
        shown();
        // send_number of template 402 is still 40 after the click, so no claim reached the server.
        assertEquals(40, server.store().get("coupon_templates", 402).get("send_number").getAsInt());
        // A null latest toast means no toast at all was shown during the test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginTheCentreAsksForItAndClosesWhenRefused() {
        // Also assigned to the field, so tearDown destroys this centre.
        ActivityController<CouponCenterActivity> c = centre = Robolectric.buildActivity(CouponCenterActivity.class).setup();
        // The centre asks for login with startActivityForResult, so the ForResult queue is the one
        // read.
        Intent login = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginQQActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled result is the user backing out of login.
        shadowOf(c.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals("没有登录", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
    }
}
