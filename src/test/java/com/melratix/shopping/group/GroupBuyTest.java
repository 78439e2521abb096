/*
 * Robolectric tests of group buying, each run logged in against the server's Store through the
 * group package's Screens helpers. Screens open with extras, clicks go by shown text, and
 * started(cls) returns a Bundle read for the started screen's extras. checkout(type, id) places an
 * order directly: type 1 opens a group on a product and type 2 joins a group, the same numbers the
 * order form's type extra carries. Its result is a CommitOrderResult, or the message when the
 * order is refused. Results are then checked in the Store's groups, orders and group_products
 * rows, and Screens.drain runs after every test.
 */
package com.melratix.shopping.group;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.NewGroupActivity;
import com.melratix.shopping.ui.activity.NewJoinGroupActivity;
import com.melratix.stub.server.Store;
import com.melratix.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melratix.shopping.group.Screens.checkout;
import static com.melratix.shopping.group.Screens.click;
import static com.melratix.shopping.group.Screens.extras;
import static com.melratix.shopping.group.Screens.popup;
import static com.melratix.shopping.group.Screens.shown;
import static com.melratix.shopping.group.Screens.start;
import static com.melratix.shopping.group.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse group goods, see a group-buy product, open a group, join one, buy alone. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    /**
     * Taken in setUp; the tests read and add groups, orders and products through it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    private Activity details(int groupId, int groupType) {
        // group_type 0 opens a product by its id (801 here), and 1 opens one group by its id.
        return start(GrouponDetailsActivity.class, extras("group_id", groupId, "group_type", groupType));
    }

    @After
    public void tearDown() {
        Screens.drain();
    }

    @Test
    public void browseTabsAndOpenDetails() {
        Activity a = start(NewGroupActivity.class, new Bundle());
        // startsWith pins the tab order and the first product's fields in the order they are
        // shown.
        assertTrue(shown(a).startsWith("拼团\n全部\n母婴\n云朵小屋纸尿裤 M码 60片\n轻薄透气\n￥99.00\n￥159.00\n已抢4件\n已抢4%\n马上抢>\n蓝湾氨基酸洗发水"));
        click(a, "母婴");
        assertFalse(shown(a).contains("蓝湾氨基酸洗发水"));
        click(a, "马上抢>");
        Activity d = Backend.next(GrouponDetailsActivity.class);
        String s = shown(d);
        // The product, and group 901 that 拼团团长 opened on it, which one can join.
        assertTrue(s, s.startsWith("¥99.00\n¥159.00\n已抢4件\n距结束："));
        assertTrue(s, s.contains("拼团团长\n仅差2人成团\n"));
        assertTrue(s, s.contains("¥159.00\n单独购买\n¥99.00\n3人团\n拼团详情\n"));
        // 分享 offers the group's page
        d.findViewById(R.id.msm).performClick();
        click(popup(), "分享");
        click(popup(), "复制链接");
        assertEquals("http://www.shop.example/group-801.html", ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void openGroup() {
        click(details(801, 0), "¥99.00\n3人团");
        Bundle b = started(FillingOrderActivity.class);
        // Opening a group: type 1, the product under gr_id, number 1.
        assertEquals("[1, 801, 1]", List.of(b.getInt("type"), b.getInt("gr_id"), b.getInt("number")).toString());

        // r.getPr_id() is the id of the group this order opened.
        CommitOrderResult r = (CommitOrderResult) checkout(1, 801);
        JsonObject group = store.get("groups", r.getPr_id());
        // The opener, user 1, is the group's colonel.
        assertEquals(1, Store.n(group, "colonel"), 0);
        JsonObject order = store.find("orders", "num", r.getData());
        assertEquals(r.getPr_id(), Store.n(order, "pr_id"), 0);
        assertEquals(0, Store.n(order, "order_state"), 0);
        // The order's meet_price is 94.05 against the listed ￥99.00; MyGroupTest shows this figure
        // as the group order's total.
        assertEquals(94.05, Store.n(order, "meet_price"), 0);
        // One place is gone: MyGroupTest sees the same product back at 96 after a join is
        // cancelled.
        assertEquals(95, Store.n(store.get("group_products", 801), "surplus_num"), 0);
        // Others now see the new group on the product's page.
        assertTrue(shown(details(801, 0)).contains("演示用户\n仅差2人成团\n"));
    }

    @Test
    public void joinGroup() {
        click(details(801, 0), "去参团");
        Activity join = Backend.next(NewJoinGroupActivity.class);
        String s = shown(join);
        assertTrue(s, s.contains("云朵小屋纸尿裤 M码 60片\n3人团|0人已成团\n￥99.0\n￥159.0\n团长\n等待成团，仅剩2个名额\n"));
        assertTrue(s, s.contains("猜你喜欢\n云朵小屋纸尿裤 M码 60片\n￥99.0\n￥159.0\n3人团\n蓝湾氨基酸洗发水 500ml\n"));
        click(join, "一键参团");
        Bundle b = started(FillingOrderActivity.class);
        // Joining: type 2, with the group under pr_id rather than gr_id.
        assertEquals("[2, 901, 1]", List.of(b.getInt("type"), b.getInt("pr_id"), b.getInt("number")).toString());

        CommitOrderResult r = (CommitOrderResult) checkout(2, 901);
        assertEquals(901, r.getPr_id());
        assertEquals(2, store.get("groups", 901).getAsJsonArray("members").size());
        assertEquals("901", Store.s(store.find("orders", "num", r.getData()), "pr_id"));
    }

    @Test
    public void buyAlone() {
        // 801 sells goods 104: buying alone picks it on the spec sheet, at the shop price.
        click(details(801, 0), "¥159.00\n单独购买");
        click(Screens.popup(), "立即购买");
        assertEquals("[PostGoodsBean{goodsId=104, number=1, type=0}]", goods().toString());
        click(details(801, 0), "¥159.00\n单独购买");
        click(Screens.popup(), "加入购物车");
        // Settles so the cart request has reached the Store before it is read.
        Backend.settle();
        // Cart rows use the goods id as their id, as cart() in GoodsDetailsTest shows with
        // 101/0/1.
        assertEquals(1, store.where("cart", "id", 104).size());
        // 803 sells suit 201: straight to the order form.
        click(details(803, 0), "¥496.80\n单独购买");
        assertEquals("[PostGoodsBean{goodsId=201, number=1, type=2}]", goods().toString());
    }

    /**
     * The goodsList extra of the order form started next.
     */
    private static List<PostGoodsBean> goods() {
        return started(FillingOrderActivity.class).getParcelableArrayList("goodsList");
    }

    @Test
    public void buyingNeedsLogin() {
        Activity a = details(801, 0);
        // Loads the page while still logged in. Only then are the token and user info cleared, so
        // the click meets a logged-out app.
        shown(a);
        SPUtils.remove(a, "token");
        BSZXApplication.setUserInfo(null);
        click(a, "¥99.00\n3人团");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginQQActivity.class);
    }

    @Test
    public void aGroupThatIsGoneSaysSo() {
        Activity d = details(999, 1);
        // Buying before the group has loaded does nothing.
        d.findViewById(R.id.tv_buy).performClick();
        assertTrue(shown(d).contains("该团不存在"));
    }

    @Test
    public void groupFillsAtItsSize() {
        // A 2-person group on 802 that 拼团团长 opened: joining fills it, and it is offered no more.
        JsonObject g = store.add("groups", Store.obj("gr_id", 802, "colonel", 2, "is_public", 1, "state", 0,
                "close_time", Store.now() + 3600, "members", List.of(Store.obj("user_id", 2, "is_colonel", 1, "part_time", Store.now()))));
        assertTrue(shown(details(802, 0)).contains("拼团团长\n仅差1人成团\n"));
        // The Store gives the added group its id; checkout joins it as type 2.
        assertTrue(checkout(2, (int) Store.n(g, "id")) instanceof CommitOrderResult);
        assertFalse(shown(details(802, 0)).contains("拼团团长"));
        // Nor can one join a group twice.
        assertTrue(checkout(2, 901) instanceof CommitOrderResult);
        // A second join of the same group by the same user returns the refusal message instead of
        // a result.
        assertEquals("您已参加该团", checkout(2, 901));
    }

    @Test
    public void aSoldOutProductFurtherDownOpensNothing() {
        // Six more products on sale, then one sold out, which the list shows in a row scrolled into view.
        JsonObject onSale = store.get("group_products", 802);
        // i runs from 0 to 6: seven copies, six with 50 left and the last with 0.
        for (int i = 0; i <= 6; i++) {
            // A deep copy, so setting surplus_num leaves row 802 itself unchanged.
            JsonObject p = onSale.deepCopy();
            p.remove("id");
            p.addProperty("surplus_num", i < 6 ? 50 : 0);
            store.add("group_products", p);
        }
        Activity a = start(NewGroupActivity.class, new Bundle());
        shown(a);
        View row = Backend.find(a.getWindow().getDecorView(), "马上抢>");
        // Climbs to the row that is a direct child of the RecyclerView, to get both its height and
        // the list.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Scrolls down a third of a row at a time until the list cannot scroll further, bringing
        // the last, sold-out row into view.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, row.getHeight() / 3);
        }
        // Lets the rows that scrolled in bind their data before the search.
        shown(a);
        // Neither its button nor its row opens a group.
        View soldOut = Backend.find(a.getWindow().getDecorView(), "已抢完");
        soldOut.performClick();
        // Climbs from the 已抢完 button to its whole row, which is clicked too.
        while (soldOut.getParent() != list) {
            soldOut = (View) soldOut.getParent();
        }
        soldOut.performClick();
        // Neither click started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
