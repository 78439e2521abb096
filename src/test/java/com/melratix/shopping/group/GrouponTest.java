/*
 * Robolectric tests of the marketing screens, run logged in with the group package's Screens
 * helpers as GroupBuyTest does. They follow a campaign to its goods list and a product page, an
 * open group to the page that joins it, and a campaign's official groups to the order form. The
 * last test places an order through checkout and looks for its row on both group-list screens.
 * Screens.drain runs after each test.
 */
package com.melratix.shopping.group;

import android.app.Activity;
import android.os.Bundle;

import com.melratix.shopping.Backend;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GroupMineListActivity;
import com.melratix.shopping.ui.activity.GrouponActivity;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.activity.GrouponGoodsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melratix.shopping.group.Screens.checkout;
import static com.melratix.shopping.group.Screens.click;
import static com.melratix.shopping.group.Screens.extras;
import static com.melratix.shopping.group.Screens.shown;
import static com.melratix.shopping.group.Screens.start;
import static com.melratix.shopping.group.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The marketing module: campaigns, open groups and my groups tabs, a campaign's goods, my group list. */
@RunWith(RobolectricTestRunner.class)
public class GrouponTest {

    @Before
    public void setUp() {
        Backend.server();
        Backend.login();
    }

    @After
    public void tearDown() {
        Screens.drain();
    }

    @Test
    public void campaignGoodsOpenAGroup() {
        Activity a = start(GrouponActivity.class, new Bundle());
        // The three tabs, then the first campaign.
        assertTrue(shown(a).contains("开团\n参团\n我的团\n周末拼团节\n倒计时：\n"));
        click(a, "周末拼团节");
        Activity list = Backend.next(GrouponGoodsListActivity.class);
        String s = shown(list);
        assertTrue(s, s.startsWith("周末拼团节\n") && s.contains("云朵小屋纸尿裤 M码 60片\n￥99.00\n￥159.00\n3人团\n去开团\n蓝湾氨基酸洗发水 500ml\n"));
        click(list, "去开团");
        // A goods row opens the product (group_type 0), whose buying opens a group.
        assertTrue(shown(Backend.next(GrouponDetailsActivity.class)).contains("¥99.00\n3人团\n拼团详情\n"));
    }

    @Test
    public void openGroupsJoinOne() {
        Activity a = start(GrouponActivity.class, new Bundle());
        click(a, "参团");
        assertTrue(shown(a).contains("云朵小屋纸尿裤 M码 60片\n纸尿裤3人团\n团长：拼团团长\n(当前已有：1人)\n"));
        click(a, "团长：拼团团长");
        // The row opens group 901 (group_type 1), whose buying joins it.
        Activity d = Backend.next(GrouponDetailsActivity.class);
        // Buying on a group's page joins it; the button shows how many places are still missing.
        click(d, "¥99.00\n仅差2人成团");
        // Joining puts the group id under pr_id.
        assertEquals(901, started(FillingOrderActivity.class).getInt("pr_id"));
    }

    @Test
    public void officialGroupsOfACampaign() {
        // As link 7 (拼团) opens it: the shop's own groups of campaign 702, to join.
        Activity list = start(GrouponGoodsListActivity.class, extras("grouponType", 1, "grouponId", 702, "groupvalue", 0));
        String s = shown(list);
        assertTrue(s, s.startsWith("官方直降团\n") && s.contains("新生儿入门礼包\n￥309.00\n￥496.80\n阶梯团\n(0/3)\n去参团\n"));
        click(list, "去参团");
        // Group 902 has no members yet, so 3 places are missing, matching the (0/3) in the list.
        click(Backend.next(GrouponDetailsActivity.class), "¥309.00\n仅差3人成团");
        Bundle b = started(FillingOrderActivity.class);
        assertEquals(2, b.getInt("type"));
        // type 2 is a join, here of group 902.
        assertEquals(902, b.getInt("pr_id"));
    }

    @Test
    public void myGroups() {
        // Opens a group on product 802 (type 1); the order number becomes part of the expected
        // row.
        String num = ((CommitOrderResult) checkout(1, 802)).getData();
        // Price, shipping and total as the row shows them: 合计52.25元 includes ￥10.0 shipping.
        String row = "订单号：" + num + "\n蓝湾氨基酸洗发水 500ml\n洗发水2人团\n￥45.00\n￥59.00\n2人团\n(当前1人)\n共1件商品\t合计52.25元\t(含运费\t￥10.0)\n";
        Activity a = start(GrouponActivity.class, new Bundle());
        click(a, "我的团");
        assertTrue(shown(a).contains(row));
        // The same row appears on the standalone list, after its 我的拼团 title.
        assertTrue(shown(start(GroupMineListActivity.class, new Bundle())).contains("我的拼团\n" + row));
    }
}
