/*
 * Drives the custom page screen under Robolectric against the server that Backend.server() sets
 * up. One test reaches the page by clicking a home banner, checks its title and sections, then
 * waits for the popup advert and taps it through to the coupon centre. The other test opens the
 * screen directly with an id the server does not serve and expects a toast plus the error page
 * with its reload text.
 */
package com.melratix.shopping.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.CouponCenterActivity;
import com.melratix.shopping.ui.activity.CustomPageActivity;
import com.melratix.shopping.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom page opened from a home banner (link 8), with its popup advert. */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    @Before
    public void setUp() {
        // Runs before each test so the screens have a server to request from; the returned server
        // is not kept because these tests only read what it serves.
        Backend.server();
    }

    @Test
    public void bannerOpensTheCustomPageAndItsPopup() {
        MainActivity main = HomePageTest.openMain();
        main.findViewById(R.id.cus_three_image_right).performClick();
        // Backend.next returns the CustomPageActivity the click started, so its requests can be
        // settled and its text read.
        CustomPageActivity page = Backend.next(CustomPageActivity.class);
        Backend.settle();
        // shownText joins the visible texts with newlines, so the page title comes first, as the
        // startsWith check relies on.
        String shown = Backend.shownText(page);
        assertTrue(shown.startsWith("母婴专场\n"));
        assertTrue(shown.contains("超值套装") && shown.contains("新生儿入门礼包"));

        // The popup of page type 2, id 1 shows once its image is downloaded; a tap follows its link (4: coupons).
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Walks the popup's view tree: content frame, the wrapper, that wrapper's first child
        // group, then its first child, which is the view that takes the tap; a change to the popup
        // layout moves it.
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) wrapper.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownPageShowsTheErrorPage() {
        // "ID" and "title" are the same extras that link 8 puts on CustomPageActivity, and id 9 is
        // a page the server has no data for.
        Intent intent = new Intent().putExtra("ID", 9).putExtra("title", "活动页");
        CustomPageActivity page = Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("活动页\n页面出错啦\n重新加载\n", Backend.shownText(page));
    }
}
