/*
 * Drives MainActivity, opened on its person tab under Robolectric, against the Backend helper.
 * With a login it checks the profile, the latest shipment, the ranked-goods grid, the logistics
 * and member-code popups, and that each entry view starts its own screen. Without a login it
 * checks the default text and the login prompt. meTab is also used by MemberTest to reach the
 * member label.
 */
package com.melratix.shopping.person;

import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.AccountSecurityActuvity;
import com.melratix.shopping.ui.activity.CashierActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.NewGroupMineActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.MyOrderActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonMans;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.shopping.ui.activity.personmenu.PersonSetActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

    @Before
    public void setUp() {
        // Runs before every test, including the logged-out one that never calls Backend.login, so
        // the server exists even without a login.
        Backend.server();
    }

    static MainActivity meTab() {
        // The fragment_tag extra "person" selects the person tab as the activity starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_tag", "person");
        // setup() takes the activity through create, start and resume, so its views exist. settle
        // follows before any caller reads text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Backend.settle();
        return main;
    }

    /** The text of a view of the popup shown last. */
    static String popupText(int id) {
        // Reads only the popup Robolectric recorded last, so call it right after the click that
        // shows the popup; otherwise an earlier popup is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileShipmentsAndMemberCode() {
        Backend.login();
        MainActivity main = meTab();
        String shown = Backend.shownText(main);
        assertTrue(shown, shown.contains("演示用户\n特权会员"));
        assertTrue(shown, shown.contains("在途中\n【贵阳市】快件已到达贵阳南明营业点\n2024-01-03 09:20:00"));
        // The grid only has to be non-empty; which goods it holds depends on the seeded store.
        assertTrue(((GridView) main.findViewById(R.id.rank_goods)).getAdapter().getCount() > 0);

        // Tapping the shipment row opens a popup with the carrier and tracking number of that
        // shipment.
        main.findViewById(R.id.rl).performClick();
        Backend.settle();
        assertEquals("顺丰速运:SF1000000001", popupText(R.id.tv_logstics_num));

        main.findViewById(R.id.person_ewm).performClick();
        Backend.settle();
        assertEquals("会员码：100001", popupText(R.id.tv_person_code));
    }

    @Test
    public void entriesOpenTheirScreens() {
        Backend.login();
        MainActivity main = meTab();
        // ids and screens are parallel arrays: a click on ids[i] must start screens[i], so both
        // arrays need the same order and length.
        int[] ids = {R.id.person_icon, R.id.person_mores, R.id.person_address, R.id.mine_pay, R.id.person_group,
                R.id.person_mystamps, R.id.person_my_points, R.id.person_safe, R.id.person_welfare, R.id.lin_self_shopping};
        Class<?>[] screens = {PersonMans.class, PersonSetActivity.class, MangerAdressActivity.class, MyOrderActivity.class,
                NewGroupMineActivity.class, PersonStamps.class, PersonPoints.class, AccountSecurityActuvity.class,
                WebViewActivity.class, CashierActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity takes the intent recorded for this click, so each step checks
            // only its own start. A click that starts nothing gives null, and the next line then
            // fails.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutShowsDefaultsAndAsksForLogin() {
        // No login here, so the tab shows its logged-out defaults.
        MainActivity main = meTab();
        assertTrue(Backend.shownText(main).contains("示例商城\n普通会员"));
        main.findViewById(R.id.person_address).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The returned activity is not used; the call is made for its check that LoginQQActivity
        // was started after the refused tap.
        Backend.next(LoginQQActivity.class);
    }
}
