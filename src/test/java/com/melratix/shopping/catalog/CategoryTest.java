/*
 * Robolectric tests for the classification tab of MainActivity, which setUp opens fresh without
 * logging in. Clicking a category or brand row starts GoodsListActivity, whose text is read
 * through shownAfterLoad once the main looper and the backend have both settled. brandTab switches
 * to the brand tab and waits until its list has rows. The index-bar test touches the bar at a
 * computed height to jump to one letter.
 */
package com.melratix.shopping.catalog;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.SearchActivity;
import com.melratix.shopping.ui.view.QuickIndexBar;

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

/** The classification tab's categories and brands, each opening its goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Opened fresh in setUp for each test; no test in this class logs in.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_tag", "classification");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Backend.settle();
    }

    static String shownAfterLoad(android.app.Activity activity) {
        // Runs posted main-thread work first, then lets the backend answer what that work
        // requested, before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        return Backend.shownText(activity);
    }

    @Test
    public void categoriesOpenTheirGoods() {
        assertTrue(Backend.shownText(main).contains("母婴\n美妆个护\n食品保健\n奶粉辅食\n婴儿奶粉\n米粉辅食\n纸尿裤湿巾"));
        // 婴儿奶粉, the first third-level category
        ((RecyclerView) main.findViewById(R.id.rcl_recycler)).getChildAt(1).performClick();
        String goods = shownAfterLoad(Backend.next(GoodsListActivity.class));
        assertTrue(goods.contains("蓝湾婴儿配方奶粉1段 800g\n￥198.00"));
        assertFalse(goods.contains("米粉"));

        ((RecyclerView) main.findViewById(R.id.rcl_recycler_child)).getChildAt(1).performClick();
        // Choosing the entry at index 1 of rcl_recycler_child replaces the categories shown:
        // skincare entries appear and 婴儿奶粉 is no longer shown.
        String shown = shownAfterLoad(main);
        assertTrue(shown.contains("面部护肤\n面霜\n面膜\n洗发护发"));
        assertFalse(shown.contains("婴儿奶粉"));
    }

    /** The brand tab, once its sorted list is shown. */
    private RecyclerView brandTab() {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling the main looper lets the tab switch take effect before the brand list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView brands = main.findViewById(R.id.rcl_recycler_brand);
        // Rows arrive only after a backend reply, so this waits until the list has at least one
        // child.
        Backend.waitFor(() -> brands.getChildCount() > 0);
        return brands;
    }

    @Test
    public void brandsSortedByPinyinOpenTheirGoods() {
        RecyclerView brands = brandTab();
        // Brands come grouped under the first letter of their pinyin, B, H and L in that order.
        assertTrue(Backend.shownText(main).contains("品牌\nB\n北岸农场\nH\n禾悦\nL\n蓝湾"));
        brands.getChildAt(0).performClick();
        String goods = shownAfterLoad(Backend.next(GoodsListActivity.class));
        assertTrue(goods.contains("北岸农场全麦饼干 400g") && goods.contains("北岸农场每日坚果 30袋"));
        assertFalse(goods.contains("蓝湾"));
    }

    @Test
    public void indexBarScrollsToTheLetter() {
        RecyclerView brands = brandTab();
        assertFalse(Backend.shownText(main).contains("云朵小屋"));
        QuickIndexBar bar = main.findViewById(R.id.qib_bar);
        // the letters #, A…Z share the bar's height: Y is the 26th
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 25.5f / 27, 0));
        // 100 ms of looper time lets the list scroll to Y before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Backend.shownText(main).contains("Y\n云朵小屋"));
    }

    @Test
    public void topBarSearchesAndNeedsLoginForMessages() {
        // The search bar starts SearchActivity; the right icon then opens a popup whose message
        // entry requires a login.
        main.findViewById(R.id.tsbv_search_bar).performClick();
        Backend.next(SearchActivity.class);
        ((ViewGroup) main.findViewById(R.id.fl_right)).getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_message).performClick();
        assertEquals("您还没有登录！", ShadowToast.getTextOfLatestToast());
    }
}
