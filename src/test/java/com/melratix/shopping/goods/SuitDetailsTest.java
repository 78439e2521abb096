/*
 * Robolectric tests of SuitDetailsActivity against the server from Backend.server(). suit() opens
 * a suit id, taps go by shown text, and the checks reuse GoodsDetailsTest's assertShows and
 * cart(). One test removes the suit row while its page is open, to check that the 组合详情 request can
 * fail and be tried again.
 */
package com.melratix.shopping.goods;

import android.content.Intent;
import android.view.View;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.stub.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melratix.shopping.goods.GoodsDetailsTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Suit details, add a suit to the cart, and buy it now. */
@RunWith(RobolectricTestRunner.class)
public class SuitDetailsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    static SuitDetailsActivity suit(int id) {
        // Puts the id under ID_KEY; Screens.open settles Backend before returning.
        return Screens.open(SuitDetailsActivity.class, SuitDetailsActivity.ID_KEY, id);
    }

    @Test
    public void showsServedSuitItsGoodsAndGifts() {
        SuitDetailsActivity a = suit(201);
        // Suit 201's group offer pops up on opening, before any tap.
        assertShows(Backend.shownText(Screens.popup()), "该商品正在进行3人团，可为您节省￥：30.00元");
        assertShows(Backend.shownText(a), "新生儿入门礼包", "售价：￥339.00", "市价：￥496.80",
                "拼团价", "￥309.00", "禾悦有机高铁米粉 225g", "积分:+339     成长值:+339", "现在下单预计");
        View root = a.getWindow().getDecorView();
        Backend.tap(root, "组合详情");
        assertShows(Backend.shownText(Screens.popup()), "蓝湾婴儿配方奶粉1段 800g", "段位:1段 x1", "云朵小屋婴儿湿巾 80抽x3包", "x2");
        // A gift opens its goods page.
        Backend.tap(root, "禾悦有机高铁米粉 225g");
        // Backend.next gives the goods screen that the gift tap started; it shows the gift's own
        // spike price.
        assertShows(Backend.shownText(Backend.next(GoodsDetailsActivity.class)), "禾悦有机高铁米粉 225g", "秒杀价￥39.00");
    }

    @Test
    public void suitGoodsCanBeAskedAgainAfterAFailure() {
        SuitDetailsActivity a = suit(201);
        // The suit is taken off sale while its page is open.
        server.store().remove("suits", server.store().get("suits", 201));
        Backend.tap(a.getWindow().getDecorView(), "组合详情");
        assertEquals("套装不存在", ShadowToast.getTextOfLatestToast());
        // The view stays enabled after the failure, so it can be tapped to ask again.
        assertTrue(a.findViewById(R.id.tv_goods_specification).isEnabled());
    }

    @Test
    public void addsSuitToCartAndBuysNow() {
        Backend.login();
        View root = suit(202).getWindow().getDecorView();
        // One + tap before adding takes the quantity from 1 to 2. The cart line becomes 202/2/2
        // (suit type 2, number 2), and buying now carries number=2 too.
        Backend.tap(root, "+");
        Backend.tap(root, "加入购物车");
        assertEquals("202/2/2", GoodsDetailsTest.cart(server));
        assertShows(Backend.shownText(Screens.popup()), "已加入购物车");
        Backend.tap(root, "立即购买");
        Intent order = Screens.started();
        assertEquals(FillingOrderActivity.class.getName(), order.getComponent().getClassName());
        List<PostGoodsBean> list = order.getExtras().getParcelableArrayList(FillingOrderActivity.INTENT_KEY_DATA);
        assertEquals("[PostGoodsBean{goodsId=202, number=2, type=2}]", list.toString());
    }
}
