/*
 * Opens OrderDetailsActivity for orders in different states and checks the text shown, the actions
 * offered and the store records they change. order() looks an order up by its number rather than
 * its id, and started() reads the next activity started from the application. Tests edit store
 * records directly to put an order into a state, then open the screen. Each test signs in first.
 */
package com.melratix.shopping.order;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's details and what it offers in each state. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    /**
     * Orders are keyed here by their num field, which is what the screens receive as orderNum.
     */
    private JsonObject order(String num) {
        return store.find("orders", "num", num);
    }

    /**
     * Reads the application's started-activity queue, where the payment screen start shows up.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unpaidOrderIsPaidOrCancelled() {
        OrderDetailsActivity activity = Ui.start(OrderDetailsActivity.class, "orderNum", "2024060100004");
        String shown = Backend.shownText(activity);
        // An unpaid order's text opens with the title and the 待付款 state.
        assertTrue(shown, shown.startsWith("订单详情\n待付款\n预计到货时间"));
        assertTrue(shown, shown.contains("收货地址：贵州省-贵阳市-南明区-花果园大街2号"));
        // 去付款 starts PaymentActivity with the order number as order_id.
        Ui.tap(activity, "去付款");
        Intent pay = started();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2024060100004", pay.getStringExtra("order_id"));
        // Cancelling sets order_state to 6, leaves goods 101 with 121 in inventory, shows a toast
        // and closes the screen.
        Ui.tap(activity, "取消订单");
        assertEquals(6, Store.n(order("2024060100004"), "order_state"), 0);
        assertEquals(121, Store.n(store.get("goods", 101), "inventory"), 0);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shippedOrderIsReceived() {
        // The shop ships the paid order.
        order("2024060200005").addProperty("order_state", 9);
        // events is an empty array, so the waybill has no tracking entries.
        store.add("waybills", Store.obj("num", "SF1000000009", "order_num", "2024060200005", "user_id", 1,
                "express_name", "顺丰速运", "express_state", 1, "events", new Object[0]));
        OrderDetailsActivity activity = Ui.start(OrderDetailsActivity.class, "orderNum", "2024060200005");
        assertTrue(Backend.shownText(activity).contains("待收货"));
        // Receipt is confirmed through a dialog; the positive button sends it and settling lets
        // the request finish.
        Ui.tap(activity, "确认收货");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.settle();
        // Confirmed receipt leaves order_state at 4 and closes the screen.
        assertEquals(4, Store.n(order("2024060200005"), "order_state"), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedOrderIsBoughtAgainOrTakenToAfterSale() {
        OrderDetailsActivity activity = Ui.start(OrderDetailsActivity.class, "orderNum", "2024060400006");
        assertTrue(Backend.shownText(activity).contains("已完成"));
        // The cart icon adds the order's goods again; the cart entry for goods 111 then holds 1.
        activity.findViewById(R.id.iv_shopcar).performClick();
        Ui.settle();
        assertEquals("添加到购物车成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.n(store.find("cart", "id", 111), "goods_number"), 0);
        Ui.tap(activity, "申请售后");
        WebViewActivity page = Ui.next(WebViewActivity.class);
        // 申请售后 opens a web page whose URL is AFTER_SALE_ADD followed by the order number.
        assertEquals(UrlConstant.AFTER_SALE_ADD + "2024060400006", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void anotherUsersOrderIsNotShown() {
        // The order is given to user 2, so the signed-in user no longer owns it and the server
        // answers as if it did not exist.
        order("2024060100004").addProperty("user_id", 2);
        OrderDetailsActivity activity = Ui.start(OrderDetailsActivity.class, "orderNum", "2024060100004");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
