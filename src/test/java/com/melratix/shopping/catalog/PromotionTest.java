/*
 * Robolectric tests for the promotion list and a promotion's details page. details opens
 * ActivityDetailsActivity with an id and a type and lets the backend answer. cartButton finds the
 * add-to-cart view on the row at index 1 of the details list. The cart tests show that without a
 * login that button sends the user to log in, and with one it puts the goods into the store's
 * cart.
 */
package com.melratix.shopping.catalog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.ActivityDetailsActivity;
import com.melratix.shopping.ui.activity.ActivityListActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The promotions and the goods of one. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Kept so the last test can read the cart from the server's store.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    @Test
    public void listOpensThePromotionsGoods() {
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        Backend.settle();
        assertTrue(Backend.shownText(list).contains("满减\n美妆满200减20\n活动时间:2024.01.01-2030.01.01\n秒杀\n限时秒杀"));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.pull_recycler)).getRefreshableView();
        // The row at index 1 opens the flash sale, as the details text checked below shows.
        rows.getChildAt(1).performClick();
        ActivityDetailsActivity details = Backend.next(ActivityDetailsActivity.class);
        Backend.settle();
        // the flash sale's own prices
        assertTrue(Backend.shownText(details).startsWith("限时秒杀\n活动时间:2024.01.01-2030.01.01\n"
                + "蓝湾复合维生素 60粒\n￥99.00\n￥168.00\n禾悦有机高铁米粉 225g\n￥39.00"));
    }

    @Test
    public void unknownPromotionShowsTheErrorPage() {
        // Id 999 matches no promotion, so the screen shows its load-error text.
        assertTrue(Backend.shownText(details(999, 0)).contains("加载错误"));
    }

    static ActivityDetailsActivity details(int id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class)
                .putExtra("activityId", id).putExtra("activityTypeId", type);
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        Backend.settle();
        return details;
    }

    /** The add-to-cart button of the promotion's first goods. */
    static View cartButton(ActivityDetailsActivity details) {
        // The view with id rpv_residue_progress is what the tests click as the add-to-cart button.
        return ((PullToRefreshRecyclerView) details.findViewById(R.id.pull_recycler)).getRefreshableView()
                .getChildAt(1).findViewById(R.id.rpv_residue_progress);
    }

    @Test
    public void addingToCartNeedsLogin() {
        // as a home banner (link 11) opens it, with type 0
        cartButton(details(301, 0)).performClick();
        // Without a login the click shows a log-in toast and starts LoginQQActivity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Backend.next(LoginQQActivity.class);
    }

    @Test
    public void addsAPromotionsGoodsToTheCart() {
        Backend.login();
        // the flash sale's first goods: 112
        cartButton(details(302, 2)).performClick();
        Backend.settle();
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        // The first cart line of user 1 is the one just added: goods 112, one unit.
        JsonObject line = server.store().find("cart", "user_id", 1);
        assertEquals(112, line.get("id").getAsInt());
        assertEquals(1, line.get("goods_number").getAsInt());
    }
}
