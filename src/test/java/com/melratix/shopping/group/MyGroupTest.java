/*
 * Robolectric tests of the my-group screens, run logged in. Orders are placed with checkout, then
 * NewGroupMineActivity's state tabs and an order's GroupMineActivity are read by their shown text.
 * The tests check that an order moves between tabs as its group fills, and that cancelling gives
 * back the product's place and the membership. They also check that a token changed on the server
 * sends the app to LoginActivity. Screens.drain runs after each test.
 */
package com.melratix.shopping.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.ui.activity.GroupMineActivity;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.activity.NewGroupActivity;
import com.melratix.shopping.ui.activity.NewGroupMineActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.stub.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melratix.shopping.group.Screens.checkout;
import static com.melratix.shopping.group.Screens.click;
import static com.melratix.shopping.group.Screens.popup;
import static com.melratix.shopping.group.Screens.shown;
import static com.melratix.shopping.group.Screens.start;
import static com.melratix.shopping.group.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My group buys by state (tabs 全部/拼团中/拼团成功/拼团失败 = getMyGroup type 0-3), a group order, paying. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupTest {
    /**
     * Text shown when the selected tab lists no group orders.
     */
    private static final String NONE = "您还没有参加任何团购哦";
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    @After
    public void tearDown() {
        Screens.drain();
    }

    @Test
    public void listDetailAndPay() {
        // Opens a group on product 801; its total of 94.05 with free shipping appears in the row.
        String num = ((CommitOrderResult) checkout(1, 801)).getData();
        Activity mine = start(NewGroupMineActivity.class, new Bundle());
        assertTrue(shown(mine).contains("订单号：" + num + "\n云朵小屋纸尿裤 M码 60片\n纸尿裤3人团\n￥99.00\n￥129.00\n3人团\n(当前1人)\n"
                + "共1件商品\t合计94.05元\t(免运费)\n"));
        click(mine, "拼团成功");
        // The group has 1 of 3 members, so the 拼团成功 tab is empty.
        assertTrue(shown(mine).contains(NONE));
        click(mine, "拼团中");
        click(mine, "订单号：" + num);
        Activity order = Backend.next(GroupMineActivity.class);
        String s = shown(order);
        assertTrue(s, s.contains("3人团\n当前1人>\n收货人：张三  13800000000\n收货人地址:贵州省 贵阳市 南明区 花果园大街1号\n"));
        assertTrue(s, s.contains("实付款\n￥94.05\n订单编号：" + num + "\n"));
        // the members popup: the leader (this user) opened the group today
        click(order, "当前1人>");
        View members = popup();
        // Measured and laid out by hand before its text is read. A raw 1000 used as a MeasureSpec
        // has no mode bits, so it means UNSPECIFIED with size 1000.
        members.measure(1000, 1000);
        members.layout(0, 0, 1000, 1000);
        // (?s) lets .* cross line breaks. Only an HH:mm time after 开团时间 is required, so the test
        // holds at any clock time.
        assertTrue(Backend.shownText(members), Backend.shownText(members).matches("(?s).*开团时间:\\d\\d:\\d\\d\n.*"));
        // Unpaid (payment is billing): cancel or pay, no invitation yet.
        assertTrue(s, s.endsWith("取消订单\n去支付\n"));
        click(order, "去支付");
        Bundle b = started(PaymentActivity.class);
        assertEquals(num, b.getString("order_id"));
        // Payment is requested for this order number with order_type 1.
        assertEquals(1, b.getInt("order_type"));
    }

    @Test
    public void filledGroupMovesToSucceeded() {
        // A 2-person group on 802 with its leader, user 2, already in it.
        JsonObject g = store.add("groups", Store.obj("gr_id", 802, "colonel", 2, "is_public", 1, "close_time", Store.now() + 3600,
                "members", List.of(Store.obj("user_id", 2, "is_colonel", 1, "part_time", Store.now()))));
        // This join fills the group, so its order leaves 拼团中 for 拼团成功.
        String num = ((CommitOrderResult) checkout(2, (int) Store.n(g, "id"))).getData();
        Activity mine = start(NewGroupMineActivity.class, new Bundle());
        click(mine, "拼团中");
        assertTrue(shown(mine).contains(NONE));
        click(mine, "拼团成功");
        click(mine, "订单号：" + num);
        String s = shown(Backend.next(GroupMineActivity.class));
        assertTrue(s, s.startsWith("拼团详情\n已完成\n2人团\n当前2人>\n"));
    }

    @Test
    public void cancelAnUnpaidGroupOrder() {
        String num = ((CommitOrderResult) checkout(2, 901)).getData();
        Activity mine = start(NewGroupMineActivity.class, new Bundle());
        click(mine, "订单号：" + num);
        Activity order = Backend.next(GroupMineActivity.class);
        click(order, "取消订单");
        shown(order);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        // Cancelled orders get order_state 6 in the Store.
        assertEquals(6, Store.n(store.find("orders", "num", num), "order_state"), 0);
        assertTrue(shown(start(NewGroupMineActivity.class, new Bundle())).contains(NONE));
        // The group's place and the membership come back: the group can be joined again.
        assertEquals(96, Store.n(store.get("group_products", 801), "surplus_num"), 0);
        // The same user can join 901 again, which GroupBuyTest refuses while the first join
        // stands.
        assertTrue(checkout(2, 901) instanceof CommitOrderResult);
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        // The session ended on the server (the user signed in on another phone).
        store.get("users", 1).addProperty("token", "elsewhere");
        shown(start(NewGroupMineActivity.class, new Bundle()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
    }

    @Test
    public void noGroupYet() {
        Activity mine = start(NewGroupMineActivity.class, new Bundle());
        assertFalse(shown(mine).contains("订单号"));
        // The empty state offers 去开团, which opens the group goods screen.
        click(mine, "去开团");
        started(NewGroupActivity.class);
    }
}
