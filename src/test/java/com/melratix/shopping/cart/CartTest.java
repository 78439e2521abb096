/*
 * Fills the server store's cart table for demo user 1, logged in before each test, and checks the
 * cart against it. It checks totals with promotions and discounts, quantity limits set by stock,
 * deletion down to the empty cart, exchange goods, and the goods list handed to
 * FillingOrderActivity. Most tests use MainActivity opened on its cart tab through cartTab; the
 * last one uses ShopCarActivity. Row views are reached through ll_shop_data or by id, where
 * findViewById returns the first matching view, which belongs to the first row.
 */
package com.melratix.shopping.cart;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.ShopCarActivity;
import com.melratix.shopping.ui.activity.ShopStoryDetailseActivity;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (and ShopCarActivity) over the stand-in's cart lines. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The server's store, shared with the app, where cart lines are put and read back.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    /** A cart line of the demo user: details or suit id, type 0 goods / 2 suit, quantity. */
    static void put(Store store, int id, int type, int n) {
        // Store.obj builds the row from alternating keys and values.
        store.add("cart", Store.obj("user_id", 1, "id", id, "type", type, "goods_number", n));
    }

    /**
     * The fragment_tag extra "shopcar" opens MainActivity on its cart tab. Settling lets the cart
     * lines load before the caller reads the screen.
     */
    private MainActivity cartTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("fragment_tag", "shopcar")).setup().get();
        Backend.settle();
        return main;
    }

    @Test
    public void checkedLinesAreTotalledWithTheirPromotionAndGoToCheckout() {
        put(store, 101, 0, 2);
        put(store, 107, 0, 2);
        // Type 2 marks 201 as a suit rather than single goods.
        put(store, 201, 2, 1);
        MainActivity main = cartTab();
        // Before checking, the line for 107 appears under its spend-200-save-20 promotion.
        assertTrue(Backend.shownText(main).contains("满减\n满200.0减20.0元\n禾悦保湿面霜 50g"));
        // ll_all_check checks every line, so all three enter the totals.
        main.findViewById(R.id.ll_all_check).performClick();
        // 2 x 198 + (2 x 159 - 20 over 200) + 339
        assertTrue(Backend.shownText(main).contains("合计：￥1033.00\n总额：￥1053.00  立减:￥20.00"));
        // the milk powder (last row) brings a gift
        ((ViewGroup) main.findViewById(R.id.ll_shop_data)).getChildAt(4).findViewById(R.id.shop_car_send).performClick();
        // Tapping the gift link opens ShopCarGiftActivity, whose list is read from its own screen.
        View gifts = Backend.next(ShopStoryDetailseActivity.ShopCarGiftActivity.class).findViewById(R.id.rec_shop_car_gift);
        // Idling the main looper lets the gift list bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list's context is the gift activity, so its shown text is checked.
        assertTrue(Backend.shownText((android.app.Activity) gifts.getContext()).contains("云朵小屋婴儿湿巾"));
        main.findViewById(R.id.tv_commit).performClick();
        // The checked lines reach checkout in the reverse of the order they were put.
        assertEquals("[PostGoodsBean{goodsId=201, number=1, type=2}, PostGoodsBean{goodsId=107, number=2, type=0}, "
                        + "PostGoodsBean{goodsId=101, number=2, type=0}]",
                Backend.started(FillingOrderActivity.class).getParcelableArrayListExtra("goodsList").toString());
    }

    @Test
    public void quantityDeleteAndClearChangeTheStoreUntilTheCartIsEmpty() {
        put(store, 111, 0, 2);
        put(store, 102, 0, 1);
        MainActivity main = cartTab();
        main.findViewById(R.id.btn_add).performClick();
        Backend.settle();
        // three nuts reach the ladder price
        assertEquals(3, (int) Store.n(store.list("cart").get(0).getAsJsonObject(), "goods_number"));
        // The ladder price for three shows in the cart.
        assertTrue(Backend.shownText(main).contains("￥95.00"));
        // tv_right_text switches to the edit mode where tv_delete removes the checked lines.
        main.findViewById(R.id.tv_right_text).performClick();
        ((ViewGroup) main.findViewById(R.id.ll_shop_data)).getChildAt(2).findViewById(R.id.fl_check).performClick();
        // Deletes the checked 102 line, leaving the 111 line.
        main.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        assertEquals(1, store.list("cart").size());
        main.findViewById(R.id.tv_right_text).performClick();
        // rl_delete checks the remaining line so the second delete empties the cart.
        main.findViewById(R.id.rl_delete).performClick();
        main.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        assertEquals(0, store.list("cart").size());
        assertTrue(Backend.shownText(main).contains("购物车还是空的\n去逛逛"));
        // with "guess you like" goods
        assertTrue(((RecyclerView) main.findViewById(R.id.rcl_recycler_like)).getAdapter().getItemCount() > 0);
        // The empty cart's 去逛逛 (go shopping) button switches MainActivity to its classification
        // tab.
        main.findViewById(R.id.btn_to_groupon).performClick();
        // Idling lets the fragment switch take effect before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("classification").isVisible());
    }

    @Test
    public void aQuantityPastTheStockIsRefusedAndNotOrdered() {
        // all 80 in stock already in the cart
        put(store, 102, 0, 80);
        MainActivity main = cartTab();
        // Asking for one more than the stock is refused, and the shown quantity stays 80.
        main.findViewById(R.id.btn_add).performClick();
        Backend.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("80", ((TextView) main.findViewById(R.id.tv_value)).getText().toString());
        // The first line is checked so the refused line can still go to checkout at 80.
        main.findViewById(R.id.fl_check).performClick();
        main.findViewById(R.id.tv_commit).performClick();
        assertEquals("[PostGoodsBean{goodsId=102, number=80, type=0}]",
                Backend.started(FillingOrderActivity.class).getParcelableArrayListExtra("goodsList").toString());
    }

    @Test
    public void exchangeGoodsNeedTheThresholdAndJoinTheOrder() {
        // One unchecked 111 line, below the exchange threshold.
        put(store, 111, 0, 1);
        MainActivity main = cartTab();
        main.findViewById(R.id.tv_to_convert).performClick();
        // With nothing checked, the threshold is not met and no offers open.
        assertEquals("没有达到换购条件", ShadowToast.getTextOfLatestToast());
        // Checking the line meets the threshold, so the exchange offers open in a popup after the
        // reply.
        main.findViewById(R.id.fl_check).performClick();
        main.findViewById(R.id.tv_to_convert).performClick();
        Backend.settle();
        View offers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = offers.findViewById(R.id.rcl_recycler);
        // A popup list is not laid out here, so measuring and laying it out makes it create the
        // row views that getChildAt returns.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // The chosen exchange item joins the cart at 9.90 and raises the total to 108.90.
        assertTrue(Backend.shownText(main).contains("北岸农场全麦饼干 400g\n规格: \n￥9.90"));
        assertTrue(Backend.shownText(main).contains("合计：￥108.90"));
        main.findViewById(R.id.tv_commit).performClick();
        // FillingOrderActivity is started on commit and is settled to load its order.
        FillingOrderActivity form = Backend.next(FillingOrderActivity.class);
        Backend.settle();
        // the stand-in takes the exchange at its price
        assertTrue(Backend.shownText(form).contains("北岸农场全麦饼干 400g\n换购"));
        assertTrue(Backend.shownText(form).contains("商品金额\n￥108.90"));
    }

    @Test
    public void shopCarActivityShowsTheCartAndGoesBack() {
        // A single 105 line, shown by ShopCarActivity.
        put(store, 105, 0, 1);
        // The shopType extra of 1 is the one this screen is opened with in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class).putExtra("shopType", 1);
        ShopCarActivity activity = Robolectric.buildActivity(ShopCarActivity.class, intent).setup().get();
        Backend.settle();
        assertTrue(Backend.shownText(activity).contains("云朵小屋纸尿裤 L码 54片"));
        // The back icon finishes the screen.
        activity.findViewById(R.id.ib_left_icon).performClick();
        assertTrue(activity.isFinishing());
        // emptied here, 去逛逛 opens the classification tab in place of this screen
        activity = Robolectric.buildActivity(ShopCarActivity.class, intent).setup().get();
        // A second instance is settled so its line is loaded before it is deleted.
        Backend.settle();
        // Edit mode, check all, delete: the same steps that empty the cart in MainActivity.
        activity.findViewById(R.id.tv_right_text).performClick();
        activity.findViewById(R.id.rl_delete).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        activity.findViewById(R.id.btn_to_groupon).performClick();
        // Here 去逛逛 starts MainActivity with fragment_tag "classification" and finishes this
        // screen.
        assertEquals("classification", Backend.started(MainActivity.class).getStringExtra("fragment_tag"));
        assertTrue(activity.isFinishing());
    }
}
