/*
 * Opens the logistics screens after signing in and checks the tracking text for each waybill of an
 * order, and what the screens do when there is nothing to track. Ui.start opens a screen with an
 * extra, Ui.tap and Ui.next follow a tap to the next screen, and Ui.settle lets a changed
 * selection's request be answered.
 */
package com.melratix.shopping.order;

import android.widget.Spinner;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LogisticsDetailsActivity;
import com.melratix.shopping.ui.activity.LogisticsInformActivity;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tracking an order's waybills. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    @Before
    public void setUp() {
        Backend.server();
        Backend.login();
    }

    @Test
    public void eachWaybillOfTheOrderIsTracked() {
        // 查看物流 on the order's details is what opens LogisticsDetailsActivity for that order.
        Ui.tap(Ui.start(OrderDetailsActivity.class, "orderNum", "2024010100001"), "查看物流");
        LogisticsDetailsActivity activity = Ui.next(LogisticsDetailsActivity.class);
        String shown = Backend.shownText(activity);
        assertTrue(shown, shown.contains("送货中\n承运公司 : 顺丰速运\n运单编号 :SF1000000001\n【贵阳市】快件已到达贵阳南明营业点\n2024-01-03 09:20:00"));
        ((Spinner) activity.findViewById(R.id.tv_logistics_num)).setSelection(1);
        // The new selection loads its tracking asynchronously, so it is settled before the text is
        // read again.
        Ui.settle();
        shown = Backend.shownText(activity);
        assertTrue(shown, shown.contains("未发货\n承运公司 : 京东快递\n运单编号 :JD4000000004\n【杭州市】商家已发货，等待揽收"));
    }

    @Test
    public void orderNotShippedHasNoLogistics() {
        LogisticsDetailsActivity activity = Ui.start(LogisticsDetailsActivity.class, "orderNum", "2024060200005");
        // An order with no waybill shows this toast and closes the screen.
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The list screen nothing starts has no data to show.
        assertTrue(Backend.shownText(Ui.start(LogisticsInformActivity.class, "orderNum", "")).contains("暂无数据"));
    }
}
