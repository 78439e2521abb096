/*
 * Opens MyOrderActivity on a chosen tab and checks which orders each tab lists, in the online and
 * in-store lists. fragmentTag picks the starting tab, tapping a tab label switches it, and Ui.tap
 * with Ui.next follows a row or its 去付款 button to the next screen. Each test signs in first.
 */
package com.melratix.shopping.order;

import android.view.View;
import android.widget.GridView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.shopping.ui.activity.personmenu.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders by tab, online and in-store; a row opens the order, 去付款 pays it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() {
        Backend.server();
        Backend.login();
    }

    @Test
    public void tabShowsItsOrdersAndRowOpensDetails() {
        // fragmentTag 3 opens the tab that lists the order awaiting receipt and not the unpaid
        // one.
        MyOrderActivity activity = Ui.start(MyOrderActivity.class, "fragmentTag", 3);
        String shown = Backend.shownText(activity);
        assertTrue(shown, shown.contains("订单号：2024010200002\n2024-01-02\n待收货"));
        assertFalse(shown, shown.contains("2024060100004"));
        // Tapping the row's order number opens that order's details.
        Ui.tap(activity, "订单号：2024010200002");
        assertTrue(Backend.shownText(Ui.next(OrderDetailsActivity.class)).contains("订单编号：2024010200002"));
        // an unpaid order's 去付款 pays that order
        Ui.tap(activity, "待付款");
        // After switching to 待付款, 去付款 opens the payment screen for the unpaid order that is
        // missing from tab 3.
        Ui.tap(activity, "去付款");
        String paying = Backend.shownText(Ui.next(PaymentActivity.class));
        // The payment screen shows the order number followed by the amount.
        assertTrue(paying, paying.contains("2024060100004\n￥"));
    }

    @Test
    public void inStoreOrdersAndAnEmptyTab() {
        MyOrderActivity activity = Ui.start(MyOrderActivity.class, "fragmentTag", 0);
        // 线下订单 switches to the in-store orders, where the online order is not listed.
        Ui.tap(activity, "线下订单");
        String shown = Backend.shownText(activity);
        assertTrue(shown, shown.contains("订单号：2024060500007"));
        assertFalse(shown, shown.contains("2024060400006"));
        Ui.tap(activity, "待付款");
        // A tab with no orders shows this message followed by recommendations.
        assertTrue(Backend.shownText(activity).contains("您还没有相关的订单\n猜你喜欢"));
        // "Guess you like" of the shown tab's fragment.
        View tab = activity.getSupportFragmentManager().findFragmentByTag("1").getView();
        // The recommendation grid belongs to the fragment tagged "1", reached through the support
        // fragment manager.
        assertTrue(((GridView) tab.findViewById(R.id.gv_recomment_goods)).getAdapter().getCount() > 0);
    }
}
