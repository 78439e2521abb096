/*
 * Robolectric tests that drive the order form and the payment screen against the shared test
 * backend, then read its store to check what was saved. Each test logs in during setUp and adds or
 * removes rows in the store to shape its case. It opens FillingOrderActivity through form, with
 * goods lines or group extras, clicks through it and reaches PaymentActivity with Backend.next.
 * The last row of the store's orders list is the order the test just placed, so each test calls
 * order() after a commit. Popups opened by the form are reached through popup(), which lays them
 * out before their buttons are clicked.
 */
package com.melratix.shopping.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.shopping.ui.activity.UnifyPayActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form (normal, store pickup, group) creates unpaid orders; paying leaves them unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * The backend's data store; tests seed it before opening a screen and assert on it afterwards.
     */
    private Store store;

    @Before
    public void setUp() {
        // The store is fetched and the login made before each test, so every test runs as the user
        // the tests address as id 1 in the store.
        store = Backend.server().store();
        Backend.login();
    }

    /** The order form as the cart opens it for goods lines {id, number, type}. */
    static FillingOrderActivity form(Bundle extras, int... lines) {
        // Reads the ints three at a time as id, number and type: form(b, 101, 2, 0) gives one
        // PostGoodsBean(101, 2, 0). With no ints the list is empty, as the group tests use. A
        // count not divisible by three makes lines[i + 1] or lines[i + 2] run past the end and
        // throws.
        ArrayList<PostGoodsBean> goods = new ArrayList<>();
        for (int i = 0; i < lines.length; i += 3) {
            goods.add(new PostGoodsBean(lines[i], lines[i + 1], lines[i + 2]));
        }
        // The goods go under goodsList next to whatever the caller already put in the bundle, such
        // as type and gr_id for groups.
        extras.putParcelableArrayList("goodsList", goods);
        // setup() runs the activity through create, start and resume; settle then lets the form's
        // first requests answer before the caller reads or clicks it.
        FillingOrderActivity form = Robolectric.buildActivity(FillingOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillingOrderActivity.class).putExtras(extras)).setup().get();
        Backend.settle();
        return form;
    }

    /** The order placed last. */
    private JsonObject order() {
        // Takes the last element of the orders list, so at least one order must exist when this is
        // called.
        return store.list("orders").get(store.list("orders").size() - 1).getAsJsonObject();
    }

    private View popup() {
        // Uses the popup window recorded last by the application shadow, so it must be called
        // right after the click that opened that popup.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Raw ints as measure specs carry mode bits of zero, which is UNSPECIFIED with a size of
        // 1000; measuring and laying out gives the content's views a size and place before the
        // caller looks them up and clicks them.
        v.measure(1000, 1000);
        v.layout(0, 0, 1000, 1000);
        Backend.settle();
        return v;
    }

    @Test
    public void orderIsCreatedUnpaidAndStaysUnpaidWhenPaying() {
        // Puts goods 101 in the cart so the test can check that committing the order removes it.
        CartTest.put(store, 101, 0, 2);
        FillingOrderActivity form = form(new Bundle(), 101, 2, 0);
        assertTrue(Backend.shownText(form).contains("收货地址：贵州省 贵阳市 南明区 中华北路1号"));
        // the demo user's grade (特权会员) pays 95%
        assertTrue(Backend.shownText(form).contains("会员折扣\n-￥19.80"));
        form.findViewById(R.id.tv_commit).performClick();
        PaymentActivity pay = Backend.next(PaymentActivity.class);
        Backend.settle();
        // The amounts agree: 376.2 + 19.8 = 396, and 19.8 is 5% of 396, so the order stores the
        // price after the member discount together with the discount itself.
        assertEquals(0, (int) Store.n(order(), "order_state"));
        assertEquals(376.2, Store.n(order(), "meet_price"), 0);
        assertEquals(19.8, Store.n(order(), "user_discount"), 0);
        // The cart line put at the start is gone once the order exists.
        assertEquals(0, store.list("cart").size());
        // The payment screen shows the order's number followed by the amount to pay.
        assertTrue(Backend.shownText(pay).contains(Store.s(order(), "num") + "\n￥376.20"));
        // This first pay click comes before Alipay is chosen and ends in the WeChat message
        // asserted next.
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(Backend.shownText(pay).contains("未安装微信，无法使用微信支付"));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // Alipay's cashier is left without paying (the billing stand-in), then the order is checked
        Backend.waitFor(() -> ShadowToast.showedToast("用户中途取消"));
        Backend.settle();
        assertTrue(Backend.shownText(pay).contains("订单未支付"));
        assertEquals(0, (int) Store.n(order(), "order_state"));
    }

    @Test
    public void storePickupWithCouponAndPoints() {
        // Two unused coupons (use_state 0) for user 1; only C401 is expected to be marked used
        // after the order.
        store.add("user_coupons", Store.obj("user_id", 1, "co_id", 401, "coupon_code", "C401", "use_state", 0));
        store.add("user_coupons", Store.obj("user_id", 1, "co_id", 402, "coupon_code", "C402", "use_state", 0));
        FillingOrderActivity form = form(new Bundle(), 107, 1, 0);
        // Switching to store pickup makes the address row open a store chooser instead.
        form.findViewById(R.id.rb_receiv_type_self).performClick();
        form.findViewById(R.id.tv_fill_newadress).performClick();
        Backend.refuse(form);
        // the nearest store (the screen falls back to a place in Guiyang) comes first
        popup().findViewById(R.id.tv_ok).performClick();
        form.findViewById(R.id.fl_use_coupon).performClick();
        Backend.settle();
        // the 10 off 100 coupon is usable and checked first, the 30 off 300 one is not
        popup().findViewById(R.id.tv_ok).performClick();
        ((EditText) form.findViewById(R.id.et_use_integral)).setText("100");
        // The total of 140.60 is read after the pickup store, the coupon and the 100 points have
        // all been applied.
        assertTrue(Backend.shownText(form).contains("门店名称：示例商城南明店"));
        assertTrue(Backend.shownText(form).contains("实付款：\n￥140.60"));
        form.findViewById(R.id.tv_commit).performClick();
        Backend.next(PaymentActivity.class);
        // The chosen store is saved on the order as a nested object and compared as JSON text, so
        // the keys must come in this order with these exact values; Gson's JsonObject prints keys
        // in insertion order.
        assertEquals("{\"id\":501,\"st_name\":\"示例商城南明店\",\"provice_name\":\"贵州省\",\"city_name\":\"贵阳市\",\"county_name\":\"南明区\","
                + "\"address\":\"花果园大街1号\"}", order().get("store_address").toString());
        assertEquals(140.6, Store.n(order(), "meet_price"), 0);
        // Using the coupon moves C401's use_state from 0 to 1, and the 100 points typed are taken
        // off the user's balance, leaving 200.
        assertEquals(1, (int) Store.n(store.find("user_coupons", "coupon_code", "C401"), "use_state"));
        assertEquals(200, (int) Store.n(store.get("users", 1), "user_integral"));
    }

    @Test
    public void withNoStoreToPickUpFromTheFormStillAsksForOne() {
        // Deletes every store row so the pickup chooser has nothing to offer.
        for (JsonObject s : store.all("stores", o -> true)) {
            store.remove("stores", s);
        }
        FillingOrderActivity form = form(new Bundle(), 107, 1, 0);
        form.findViewById(R.id.rb_receiv_type_self).performClick();
        form.findViewById(R.id.tv_fill_newadress).performClick();
        Backend.refuse(form);
        // Confirming the empty popup leaves the form's store line at its prompt text instead of a
        // store name.
        popup().findViewById(R.id.tv_ok).performClick();
        assertTrue(Backend.shownText(form).contains("选择提货门店"));
    }

    @Test
    public void openAPrivateGroupThenJoinAnother() {
        // Opening a group: type 1 with gr_id 801 and one unit; no goods lines follow, so goodsList
        // is empty.
        Bundle open = new Bundle();
        open.putInt("type", 1);
        open.putInt("gr_id", 801);
        open.putInt("number", 1);
        FillingOrderActivity form = form(open);
        // Chooses a private group and clicks btn_add before the total is read.
        form.findViewById(R.id.rb_permission_private).performClick();
        form.findViewById(R.id.btn_add).performClick();
        Backend.settle();
        assertTrue(Backend.shownText(form).contains("实付款：\n￥188.10"));
        form.findViewById(R.id.tv_commit).performClick();
        // a private group hands its new group id on, to be shared once paid
        Bundle paying = Backend.next(PaymentActivity.class).getIntent().getExtras();
        // The group just opened is the last row of groups; its id must equal the data_id extra
        // handed to PaymentActivity, compared as doubles with a delta of 0.
        JsonObject opened = store.list("groups").get(store.list("groups").size() - 1).getAsJsonObject();
        assertEquals(Store.n(opened, "id"), paying.getInt("data_id"), 0);
        // is_public 0 records the private choice made on the form.
        assertEquals(0, (int) Store.n(opened, "is_public"));
        // Joining: type 2 with pr_id 901, an existing group that must end with two members, the
        // second carrying this order's number.
        Bundle join = new Bundle();
        join.putInt("type", 2);
        join.putInt("pr_id", 901);
        join.putInt("number", 1);
        form(join).findViewById(R.id.tv_commit).performClick();
        Backend.next(PaymentActivity.class);
        assertEquals(2, store.get("groups", 901).getAsJsonArray("members").size());
        assertEquals(Store.s(order(), "num"), Store.s(store.get("groups", 901).getAsJsonArray("members").get(1).getAsJsonObject(), "order_num"));
    }

    @Test
    public void aWrongIdCardNumberIsRefused() {
        // A five-digit ID number on address 1 makes the commit fail with the invalid-ID toast.
        store.get("addresses", 1).addProperty("idcardno_num", "12345");
        // Counted first so the test can show that the refused commit added no order.
        int orders = store.list("orders").size();
        form(new Bundle(), 101, 1, 0).findViewById(R.id.tv_commit).performClick();
        assertEquals("身份证号码不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, store.list("orders").size());
    }

    @Test
    public void withNoSavedAddressTheFormSendsToAddOne() {
        // Removing both saved addresses leaves the user with none, so choosing an address shows a
        // toast and starts PersonAdress.
        store.remove("addresses", store.get("addresses", 1));
        store.remove("addresses", store.get("addresses", 2));
        form(new Bundle(), 101, 1, 0).findViewById(R.id.tv_fill_newadress).performClick();
        Backend.settle();
        assertEquals("没有收货地址，去新增", ShadowToast.getTextOfLatestToast());
        Backend.started(PersonAdress.class);
    }

    @Test
    public void exchangeGoodsAloneAreRefusedAndTheFormCloses() {
        // Goods 110 with type 1 as the only line: the form shows its refusal toast and is already
        // finishing after setup, before any click.
        assertTrue(form(new Bundle(), 110, 1, 1).isFinishing());
        assertEquals("没有达到换购条件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unifyPayOpensThePaymentOfAnOrderNumber() {
        // Paying with the order number field empty only shows a toast.
        UnifyPayActivity unify = Robolectric.setupActivity(UnifyPayActivity.class);
        unify.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        // Places a fresh order for goods 106 so its number can be typed into the unify screen.
        form(new Bundle(), 106, 1, 0).findViewById(R.id.tv_commit).performClick();
        Backend.next(PaymentActivity.class);
        // The app drops a request while the same one is in flight: let this screen's finish first.
        Backend.settle();
        ((EditText) unify.findViewById(R.id.et_order_num)).setText(Store.s(order(), "num"));
        unify.findViewById(R.id.tv_pay).performClick();
        PaymentActivity pay = Backend.next(PaymentActivity.class);
        // The price then works out as 29.90 + 10.00 = 39.90, and 39.90 × 0.95 = 37.905, shown as
        // ￥37.90.
        Backend.settle();
        // 29.90 and 10 freight under 99, less the member's 5%
        assertTrue(Backend.shownText(pay).contains("￥37.90"));
        // Paid again: a cancelled order stays unpaid, a paid one (to ship) opens its pay result.
        store.find("orders", "num", "2024060100004").addProperty("order_state", 6);
        assertTrue(Backend.shownText(payByAlipay(unify, "2024060100004")).contains("订单未支付"));
        // Order 2024060200005 is taken as already paid, so its payment ends on a WebViewActivity
        // whose url carries the order number.
        payByAlipay(unify, "2024060200005");
        assertTrue(Backend.started(WebViewActivity.class).getStringExtra("url").endsWith("orderNo=2024060200005"));
    }

    /** Pays the order number through 全民付 by Alipay, which pays nothing here. */
    private static PaymentActivity payByAlipay(UnifyPayActivity unify, String num) {
        ((EditText) unify.findViewById(R.id.et_order_num)).setText(num);
        // Each call goes through a new PaymentActivity, which is returned so the caller can read
        // its text.
        unify.findViewById(R.id.tv_pay).performClick();
        PaymentActivity pay = Backend.next(PaymentActivity.class);
        Backend.settle();
        pay.findViewById(R.id.rb_alipay).performClick();
        // Clearing earlier toasts makes the waitFor below wait for a toast raised by this click,
        // not one left over from before.
        ShadowToast.reset();
        pay.findViewById(R.id.tv_pay).performClick();
        // the first answer (Alipay's, or the refusal of a paid or cancelled order) comes with the state check
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        Backend.settle();
        return pay;
    }
}
