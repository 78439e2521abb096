/*
 * Tests the home screen shown as MainActivity's first tab against the ShopServer from
 * Backend.server(). Tests change the server's store or home_layout config, open MainActivity,
 * settle its requests and read the screen through Backend.shownText or tab fragment views looked
 * up by tag. Touch helpers simulate pull down and pull up on the refresh view, and one test checks
 * that adding to the cart needs a login and then creates a cart line. openMain is also used by
 * CustomPageTest.
 */
package com.melratix.shopping.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page as MainActivity's first tab, its nav tabs, pull to refresh and "guess you like". */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Kept so tests can change the served data before opening the screen, or after it to test a
     * reload.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    static MainActivity openMain() {
        // Settling after setup lets the home layout requests fired during creation finish before
        // anything is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        return main;
    }

    /** Runs what the app posted (a tab's fragment commit), then waits for its requests. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // The root itself is checked before its children, so a matching TextView with a matching
        // child returns itself.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first in child order, so the first match in layout order wins; null if nothing
        // under root matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger dy pixels over v (down when positive) and lets go, as a user pulls. */
    static void pull(View v, int dy) {
        // Every event uses t as both its down time and event time, so the drag has no duration.
        long t = SystemClock.uptimeMillis();
        // A downward pull starts near the top at y 10, an upward one lower at y 400. For dy 300
        // the points are 10, 60, 310, 310; for dy -300 they are 400, 350, 100, 100. The second
        // point is always a 50 pixel step in the pull's direction.
        int y = dy > 0 ? 10 : 400;
        int[] at = {y, y + Integer.signum(dy) * 50, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, at[i], 0));
        }
    }

    private static View tabView(Activity main, String tag, int id) {
        // Tags seen here are "0" for the home tab and "2" for the notice web tab; a missing
        // fragment or view makes this throw.
        Fragment f = main.getFragmentManager().findFragmentByTag(tag);
        return f.getView().findViewById(id);
    }

    @Test
    public void homeShowsTheServedLayout() {
        // Renaming goods 104 before the first load shows that the title on screen comes from the
        // server's data.
        server.store().get("goods", 104).addProperty("goods_title", "云朵小屋纸尿裤 XL码");
        String shown = Backend.shownText(openMain());
        // nav tabs, the seckill strip, goods (four-goods row and recommend grid), suits and the carousel
        for (String s : new String[]{"母婴专场", "公告", "限时秒杀", "￥99.00", "云朵小屋纸尿裤 XL码", "新生儿入门礼包",
                "禾悦补水面膜 10片", "为你推荐", "北岸农场全麦饼干 400g"}) {
            assertTrue(s, shown.contains(s));
        }
    }

    @Test
    public void navTabsShowACustomPageAndAWebPage() {
        MainActivity main = openMain();
        withText(main.findViewById(R.id.nav_bar), "母婴专场").performClick();
        settle();
        String shown = Backend.shownText(main);
        assertTrue(shown.contains("超值套装") && shown.contains("限时满减"));
        assertFalse(shown.contains("为你推荐"));

        withText(main.findViewById(R.id.nav_bar), "公告").performClick();
        settle();
        // The notice tab's address is built from the server's base URL, so the expected value
        // follows whichever port the server runs on.
        assertEquals(server.getBaseUrl() + "mobile/user/notice.html?isApp=1",
                shadowOf((android.webkit.WebView) tabView(main, "2", R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void pullDownShowsTheChangedLayout() {
        MainActivity main = openMain();
        // Changed after the first load, so the new title can only show once the pull triggers a
        // fresh layout request.
        server.store().config().getAsJsonObject("home_layout").getAsJsonArray("pageData").get(7).getAsJsonObject()
                .addProperty("title", "今日推荐");
        pull(tabView(main, "0", R.id.pull__refresh_view), 300);
        Backend.settle();
        assertTrue(Backend.shownText(main).contains("今日推荐"));
    }

    @Test
    public void pullUpAtTheEndShowsGuessYouLike() {
        MainActivity main = openMain();
        View refresh = tabView(main, "0", R.id.pull__refresh_view);
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        pull(refresh, -300);
        Backend.settle();
        GridView grid = (GridView) tabView(main, "0", R.id.gv_recomment_goods);
        assertTrue(grid.isShown());
        // The guess-you-like request in this setup fills the grid with six goods.
        assertEquals(6, grid.getAdapter().getCount());
        long id = grid.getAdapter().getItemId(0);
        grid.performItemClick(null, 0, id);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The grid item id is passed on as the "goodsId" extra.
        assertEquals(id, next.getIntExtra("goodsId", 0));
    }

    @Test
    public void unknownDisplayTypeLeavesTheRestShown() {
        // The added entry sits after all the served blocks, and the assertion shows that an
        // unknown type does not stop the known ones from rendering.
        server.store().config().getAsJsonObject("home_layout").getAsJsonArray("pageData").add(Store.obj("display_type", 99));
        assertTrue(Backend.shownText(openMain()).contains("为你推荐"));
    }

    @Test
    public void addToCartFromTheRecommendGridAsksForLoginFirst() {
        MainActivity main = openMain();
        ViewGroup views = (ViewGroup) tabView(main, "0", R.id.custom_linear_layout);
        // Child 7 of the custom layout is the block holding the recommend recycler, and the test
        // takes its first goods card.
        View goods = ((ViewGroup) views.getChildAt(7).findViewById(R.id.rcl_recycler)).getChildAt(0);
        goods.findViewById(R.id.tv_recommend_goshopcar).performClick();
        // Logged out, the cart button opens the login screen rather than sending a request.
        assertEquals(LoginQQActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // After login the same card view is clicked again without reopening the screen.
        Backend.login();
        goods.findViewById(R.id.tv_recommend_goshopcar).performClick();
        Backend.settle();
        assertEquals("添加购物车成功!", ShadowToast.getTextOfLatestToast());
        JsonObject line = server.store().find("cart", "user_id", 1);
        // The cart line for user 1 holds goods 101 with quantity 1.
        assertEquals(101, (int) Store.n(line, "id"));
        assertEquals(1, (int) Store.n(line, "goods_number"));
    }
}
