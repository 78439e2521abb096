/*
 * Robolectric tests for GoodsListActivity, opened by brand, by coupon or with no id at all. open
 * builds the screen with one int extra and settles the backend; the tests then click the price
 * header, the filter popup or the layout icon and read the shown text. inOrder checks sort order
 * by where titles first appear in that text, and pullUp drags the list upward at its end to load
 * the next page.
 */
package com.melratix.shopping.catalog;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.ui.adapter.GoodsListAdapter;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;

import java.time.Duration;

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

/** The goods list of a brand, class or coupon, sorted and filtered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Before
    public void setUp() {
        // Only the backend is started; no test here logs in.
        Backend.server();
    }

    static GoodsListActivity open(String key, int id) {
        // Only one int extra is set, under brandId or coId as the caller chooses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra(key, id);
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        Backend.settle();
        return list;
    }

    /** Whether the shown text lists the titles in this order. */
    static boolean inOrder(String shown, String... titles) {
        // at holds where the previous title was found; starting at -1 lets a title at position 0
        // pass.
        int at = -1;
        for (String t : titles) {
            int i = shown.indexOf(t);
            // A missing title gives -1 and fails, and so does a title found at or before the
            // previous one, so the same title twice never passes, since indexOf returns its first
            // place both times. Example: in "a b" the titles ("b", "a") give 2, then 0, and 0 ≤ 2
            // returns false.
            if (i <= at) {
                return false;
            }
            at = i;
        }
        // With no titles at all the loop never runs and the result is true.
        return true;
    }

    @Test
    public void sortsByPriceUpThenDown() {
        GoodsListActivity list = open("brandId", 1);
        // The click goes to the parent of the price label, which is the view that handles the
        // sort.
        View price = (View) list.findViewById(R.id.tv_classification_details_cost).getParent();
        // The first click sorts cheapest first and the second reverses it, as the two inOrder
        // checks show.
        price.performClick();
        Backend.settle();
        assertTrue(inOrder(Backend.shownText(list), "洗发水", "维生素", "奶粉1段"));
        price.performClick();
        Backend.settle();
        assertTrue(inOrder(Backend.shownText(list), "奶粉2段", "奶粉1段", "维生素"));
        // the right icon shows the same goods as a list
        ((ViewGroup) list.findViewById(R.id.fl_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = ((PullToRefreshRecyclerView) list.findViewById(R.id.pull_recycler_goods_list)).getRefreshableView();
        // The switch swaps in GoodsListAdapter and keeps the descending order.
        assertTrue(goods.getAdapter() instanceof GoodsListAdapter);
        assertTrue(inOrder(Backend.shownText(list), "奶粉2段", "奶粉1段", "维生素"));
    }

    @Test
    public void filtersByPriceAndEmptiesOnNoMatch() {
        GoodsListActivity list = open("brandId", 1);
        // The filter popup is opened directly, with null where a clicked view would be passed.
        list.openFiltrateConditionPopupWindow(null);
        // bounds given the wrong way round are put in order
        ((EditText) list.findViewById(R.id.popu_screen_low_price)).setText("200");
        ((EditText) list.findViewById(R.id.popu_screen_high_price)).setText("100");
        list.findViewById(R.id.popu_screen_ensure).performClick();
        Backend.settle();
        String shown = Backend.shownText(list);
        // Only goods priced between 100 and 200 remain.
        assertTrue(shown.contains("奶粉1段") && shown.contains("维生素"));
        assertFalse(shown.contains("奶粉2段") || shown.contains("洗发水"));

        ((EditText) list.findViewById(R.id.popu_screen_low_price)).setText("1");
        ((EditText) list.findViewById(R.id.popu_screen_high_price)).setText("2");
        list.findViewById(R.id.popu_screen_ensure).performClick();
        Backend.settle();
        // A range of 1 to 2 matches nothing: a toast is shown and the earlier goods are cleared
        // from the list.
        assertEquals("暂无复合条件数据", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.shownText(list).contains("蓝湾"));
    }

    @Test
    public void couponListsItsGoods() {
        // Coupon 403's goods come in this order, and the list holds no suits or gift packs.
        String shown = Backend.shownText(open("coId", 403));
        assertTrue(inOrder(shown, "奶粉1段", "奶粉2段", "米粉", "纸尿裤 M码"));
        assertFalse(shown.contains("套装") || shown.contains("礼包"));
    }

    /** Scrolls the list to its end and pulls it up there, as a finger would. */
    static void pullUp(PullToRefreshRecyclerView pull) {
        RecyclerView rv = pull.getRefreshableView();
        // The list is moved to its last item and given 100 ms to get there before the drag starts.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A drag at x = 10 from y = 300 through 250 to 0, released there: 300 pixels upward in
        // all.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 0},
                {MotionEvent.ACTION_UP, 0}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        Backend.settle();
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        // No extras at all, so the list is not limited to a brand, class or coupon.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        Backend.settle();
        PullToRefreshRecyclerView pull = list.findViewById(R.id.pull_recycler_goods_list);
        // page 1: two suits, then ten goods
        assertEquals(12, pull.getRefreshableView().getAdapter().getItemCount());
        pullUp(pull);
        // The second page adds 2 items, 12 + 2 = 14; a third pull finds none and shows the
        // no-more-data toast.
        assertEquals(14, pull.getRefreshableView().getAdapter().getItemCount());
        pullUp(pull);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }
}
