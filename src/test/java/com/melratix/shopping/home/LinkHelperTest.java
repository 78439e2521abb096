/*
 * Checks how CustomViewLinkHelper.handlerLink maps each link type and its argument map to a
 * started activity. A plain Activity acts as host; each call builds the map from key/value pairs,
 * follows the link, then takes the next started intent from the application shadow. The intent's
 * target class and its full set of extras are compared. A second test shows links with an empty
 * url, a zero id, or no login start nothing.
 */
package com.melratix.shopping.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melratix.customview.bean.SearchGoodsCondition;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.Backend;
import com.melratix.shopping.ui.activity.*;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;
import com.melratix.shopping.utils.CustomViewLinkHelper;
import com.melratix.tencentim.ui.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** CustomViewLinkHelper.handlerLink opens each link type's screen with its extras. */
@RunWith(RobolectricTestRunner.class)
public class LinkHelperTest {
    private Activity host;

    @Before
    public void setUp() {
        Backend.server();
        // A bare Activity is enough as host, because started activities are read from the
        // application shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Follows link type with the argument map k1, v1, k2, v2…; the screen it started, or null. */
    private Intent link(int type, Object... kv) {
        // Keys must sit at even positions and values at odd ones; an odd count throws when kv[i +
        // 1] runs past the end.
        Map<String, Object> argument = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            argument.put((String) kv[i], kv[i + 1]);
        }
        CustomViewLinkHelper.handlerLink(host, type, argument);
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // link started, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent starts cls with exactly these extras (k1, v1…). */
    private static void opens(Intent intent, Class<?> cls, Object... extras) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // An intent with no extras is treated as an empty bundle, so calls that pass no pairs
        // expect none.
        Bundle b = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        // The size check rejects any extra that is not listed, as well as any missing one.
        assertEquals(extras.length / 2, b.size());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], b.get((String) extras[i]));
        }
    }

    @Test
    public void eachTypeOpensItsScreenWithItsExtras() {
        // Logged in first because link 14 needs a login, as the second test shows.
        Backend.login();
        SearchGoodsCondition condition = new SearchGoodsCondition();
        // Link 1 reads "page_title" but sets the extra as "title".
        opens(link(1, "url", "http://x/a.html", "page_title", "公告"), WebViewActivity.class, "url", "http://x/a.html", "title", "公告");
        opens(link(2), RegisterActivity.class);
        opens(link(3), SignInActivity.class);
        opens(link(4), CouponCenterActivity.class);
        opens(link(5, "data_id", 801), GrouponGoodsListActivity.class, "grouponType", 0, "grouponId", 801);
        opens(link(6, "data_id", 801), GrouponDetailsActivity.class, "group_id", 801);
        // Types 5 and 7 both open the groupon goods list; grouponType is 0 for 5 and 1 for 7, and
        // only 7 adds "groupvalue".
        opens(link(7, "data_id", 801), GrouponGoodsListActivity.class, "grouponType", 1, "grouponId", 801, "groupvalue", 0);
        opens(link(8, "data_id", 1, "page_title", "母婴专场"), CustomPageActivity.class, "ID", 1, "title", "母婴专场");
        opens(link(9, "data_id", 601), FindStoryDetailsActivity.class, "id", 601);
        opens(link(10), ActivityListActivity.class);
        opens(link(11, "data_id", 301), ActivityDetailsActivity.class, "activityId", 301, "activityTypeId", 0);
        opens(link(12, "condition", condition), GoodsListActivity.class, "condition", condition);
        opens(link(13, "data_id", 101), GoodsDetailsActivity.class, "goodsId", 101);
        // Types 14 and 15 need no arguments; the helper fills in a fixed username and userid for
        // each.
        opens(link(14), ChatActivity.class, "username", "专属导购", "userid", "1001");
        opens(link(15), LabourActivity.class, "username", "客服", "userid", "1000");
        opens(link(17), NewGroupActivity.class);
        opens(link(18), MainActivity.class, "fragment_tag", "find");
        opens(link(19, "data_id", 201), SuitDetailsActivity.class, "suitId", 201);
        opens(link(20, "wu_liu", "SF100"), LogisticsDetailsActivity.class, "orderNum", "SF100");
        // Types 21 and 22 match the two checkout paths in Screens.checkout: type 1 with gr_id and
        // type 2 with pr_id, plus the "num" argument as "number".
        opens(link(21, "data_id", 801, "num", 3), FillingOrderActivity.class, "type", 1, "gr_id", 801, "number", 3);
        opens(link(22, "data_id", 901, "num", 1), FillingOrderActivity.class, "type", 2, "pr_id", 901, "number", 1);
        opens(link(23), NewGroupMineActivity.class);
        opens(link(24), PersonStamps.class);
        opens(link(25), PersonPoints.class);
        // 16 logs the user out before opening the login screen
        opens(link(16), LoginQQActivity.class);
        assertNull(BSZXApplication.getUserInfo());
    }

    @Test
    public void linksWithoutTheirDataOpenNothing() {
        // No login in this test; only the toast from the last call is checked, the one from link
        // 14.
        assertNull(link(1, "url", ""));
        assertNull(link(13, "data_id", 0));
        assertNull(link(14));
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
    }
}
