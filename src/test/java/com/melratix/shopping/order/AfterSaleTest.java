/*
 * Starts the after-sale activities with the extras the host gives them and checks both what they
 * show and the service records the stub store holds afterwards. Each test signs in first; fill()
 * types a reason, optionally ticks one goods line and taps submit, and results are read back from
 * the store's "services" collection by id. A newly submitted application is read as service 2,
 * with service 1 already present; applicationMistakesAreRefused checks the count stays at one
 * after refused submissions. Ui.start, Ui.tap and Ui.next open screens, tap shown text and pick up
 * the next started screen.
 */
package com.melratix.shopping.order;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.AfterSaleOrderDetailsActivity;
import com.melratix.shopping.ui.activity.AfterSaleServiceActivity;
import com.melratix.shopping.ui.activity.ApplyRefundActivity;
import com.melratix.shopping.ui.activity.RefundGoodsListActivity;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native after-sale screens, started by the host with their extras. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /**
     * The stub store whose "services" records the tests read and edit directly, as the shop would.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    /**
     * line is a child index into the goods list, and a negative line ticks nothing; e.g. -1
     * submits a reason alone.
     */
    private static void fill(ApplyRefundActivity apply, String reason, int line) {
        ((EditText) apply.findViewById(R.id.et_cause)).setText(reason);
        if (line >= 0) {
            ViewGroup goods = apply.findViewById(R.id.ll_goods_list);
            ((CheckBox) goods.getChildAt(line).findViewById(R.id.cb_check)).setChecked(true);
        }
        Ui.tap(apply, "提交申请");
    }

    @Test
    public void returnListOpensRequestAndApplication() {
        // The goods list of a finished order shows each line with its after-sale action or state.
        RefundGoodsListActivity list = Ui.start(RefundGoodsListActivity.class, "orderNum", "2024060400006");
        String shown = Backend.shownText(list);
        assertTrue(shown, shown.contains("北岸农场每日坚果 30袋\n规格:30袋\n数量：X1\n退货退款\n蓝湾婴儿配方奶粉2段 800g\n规格:2段\n数量：X1\n审核通过\n查看详情"));
        Ui.tap(list, "查看详情");
        // Tapping 查看详情 on the reviewed line opens that service's details, identified by its
        // service number.
        AfterSaleOrderDetailsActivity details = Ui.next(AfterSaleOrderDetailsActivity.class);
        assertTrue(Backend.shownText(details).contains("S202406071"));
        Ui.tap(list, "退货退款");
        ApplyRefundActivity apply = Ui.next(ApplyRefundActivity.class);
        // Choosing 退货 sets the service type that is checked below as 2.
        Ui.tap(apply, "退货");
        fill(apply, "口味不合适", 0);
        // The first new application gets id 2 after the existing service 1.
        JsonObject sv = store.get("services", 2);
        // The last argument is the delta needed to compare the store's numbers as doubles.
        assertEquals(2, Store.n(sv, "type"), 0);
        assertEquals("[{\"id\":1,\"sum\":1}]", sv.get("goods").toString());
        assertEquals(99, Store.n(sv, "refund_price"), 0);
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeIsSentToTheChosenAddress() {
        // Despite its name, the goodsID extra carries the order number.
        ApplyRefundActivity apply = Ui.start(ApplyRefundActivity.class, "goodsID", "2024060400006");
        Ui.tap(apply, "换货");
        fill(apply, "尺寸不合适", 0);
        // An exchange needs a consignee, so the first submit is refused before any service is
        // stored.
        assertEquals("请选择收货人", ShadowToast.getTextOfLatestToast());
        // Confirming the popup picks the address that is then shown on the form.
        Backend.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        assertTrue(Backend.shownText(apply).contains("收货人：张三   13800000000\n贵州省贵阳市南明区中华北路1号"));
        Ui.tap(apply, "提交申请");
        JsonObject sv = store.get("services", 2);
        // Type 3 marks an exchange, against 2 for a return above.
        assertEquals(3, Store.n(sv, "type"), 0);
        // The region fields hold the province, city and county names as stored for the chosen
        // address.
        assertEquals("贵州省 贵阳市 南明区", Store.s(sv, "province_id") + " " + Store.s(sv, "city_id") + " " + Store.s(sv, "county_id"));
    }

    @Test
    public void applicationMistakesAreRefused() {
        ApplyRefundActivity apply = Ui.start(ApplyRefundActivity.class, "goodsID", "2024060400006");
        // An empty reason is refused before any goods line is looked at.
        fill(apply, "", -1);
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        // The second line is already under a return.
        Ui.tap(apply, "退货");
        fill(apply, "包装破损", 1);
        assertEquals("退换数量超出可申请的数量", ShadowToast.getTextOfLatestToast());
        // Neither refused submission added a service; only the seeded one remains.
        assertEquals(1, store.list("services").size());
    }

    @Test
    public void approvedRefundShowsItsAmount() {
        // Submitting with no goods ticked gives a refund-only application.
        fill(Ui.start(ApplyRefundActivity.class, "goodsID", "2024060200005"), "不想要了", -1);
        // The shop approves the refund.
        store.get("services", 2).addProperty("audit_state", 1);
        // The page extra is an empty string here.
        AfterSaleServiceActivity list = Ui.start(AfterSaleServiceActivity.class, "page", "");
        Ui.tap(list, "退款审核通过");
        AfterSaleOrderDetailsActivity details = Ui.next(AfterSaleOrderDetailsActivity.class);
        String shown = Backend.shownText(details);
        assertTrue(shown, shown.contains("审核通过 等待退款\n服务类型\n退款"));
        // The refund amount is shown with the currency sign and two decimals.
        assertTrue(shown, shown.contains("退款金额\n￥258.00"));
    }

    @Test
    public void approvedReturnTakesTheWaybill() {
        // serviceId is passed as an int, so Ui.start puts an Integer extra.
        AfterSaleOrderDetailsActivity details = Ui.start(AfterSaleOrderDetailsActivity.class, "serviceId", 1);
        Ui.tap(details, "提交");
        // An empty waybill field is refused with a toast and nothing is sent.
        assertEquals("运单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.tv_write_waybill_number)).setText("SF3000000001");
        Ui.tap(details, "提交");
        // A submitted waybill moves ser_state to 2, is stored as waybill_user, and closes the
        // screen.
        assertEquals(2, Store.n(store.get("services", 1), "ser_state"), 0);
        assertEquals("SF3000000001", Store.s(store.get("services", 1), "waybill_user"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void shippedExchangeIsReceived() {
        // The shop has sent the replacement.
        JsonObject sv = store.get("services", 1);
        // Type 3 with ser_state 3 and a waybill puts service 1 into the shipped-exchange state the
        // details screen reads.
        sv.addProperty("type", 3);
        sv.addProperty("ser_state", 3);
        sv.addProperty("waybill", "SF4000000001");
        AfterSaleOrderDetailsActivity details = Ui.start(AfterSaleOrderDetailsActivity.class, "serviceId", 1);
        assertTrue(Backend.shownText(details).contains("卖家已发货,注意查收"));
        Ui.tap(details, "确认收货");
        // Confirming receipt moves ser_state to 4.
        assertEquals(4, Store.n(sv, "ser_state"), 0);
        assertEquals("换货成功！确定收货", ShadowToast.getTextOfLatestToast());
    }
}
