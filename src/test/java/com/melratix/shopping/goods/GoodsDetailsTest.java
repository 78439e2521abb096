/*
 * Robolectric tests drive GoodsDetailsActivity against the ShopServer that Backend.server()
 * returns. Each test opens a goods id through goods(), taps views found by their shown text, and
 * then checks one or more of: the screen's text, the latest popup, the latest toast, the next
 * started Intent, or the cart rows read back from the server's store. Several tests edit store
 * rows such as inventory or ban_sales, and what the screen or a later tap does follows those
 * edits. SuitDetailsTest and ShareTest reuse goods(), cart() and assertShows, so these are
 * package-level statics.
 */
package com.melratix.shopping.goods;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.GrouponDetailsActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.ShopCarActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods details, add to cart from it, and buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {
    /**
     * Assigned in setUp before each test; the tests read and edit its store directly.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    static GoodsDetailsActivity goods(int id) {
        // Screens.open puts the id under DATA_ID_KEY, runs the activity through setup and settles
        // Backend, so the served data is already on screen when this returns.
        return Screens.open(GoodsDetailsActivity.class, GoodsDetailsActivity.DATA_ID_KEY, id);
    }

    static View root(GoodsDetailsActivity a) {
        return a.getWindow().getDecorView();
    }

    static void assertShows(String shown, String... texts) {
        // Each text only has to occur somewhere in shown, in any order. A miss reports the missing
        // text and the whole shown string, and passing no texts at all always succeeds.
        for (String t : texts) {
            assertTrue("no \"" + t + "\" in:\n" + shown, shown.contains(t));
        }
    }

    /** The cart lines the stand-in holds for user 1, as "id/type/number". */
    static String cart(ShopServer server) {
        StringBuilder sb = new StringBuilder();
        // Only rows with user_id 1 are listed, in the order the store's where returns them, with
        // several rows separated by spaces.
        for (JsonObject line : server.store().where("cart", "user_id", 1)) {
            sb.append(Store.s(line, "id")).append('/').append(Store.s(line, "type")).append('/').append(Store.s(line, "goods_number")).append(' ');
        }
        // Trimming drops the last space, so an empty cart yields the empty string that
        // soldOutOrBannedGoodsAreNotSold checks.
        return sb.toString().trim();
    }

    @Test
    public void showsServedGoodsWithTiersPromotionAndDelivery() {
        // Goods 111 carries three quantity tiers: 99 from 1 piece, 95 from 3 and 90 from 5. They
        // appear both as the 1件起 line and as the >=3 / 95.0 entry.
        assertShows(Backend.shownText(goods(111)), "北岸农场每日坚果 30袋", "售价￥99.00", "市价￥139.00", "免运费",
                ">=3", "95.0", "总100件剩余100件", "满99元加价换购", "1件起每件99元,3件起每件95元,5件起每件90元",
                "积分:+99     成长值:+99", "现在下单预计");
        // A spike shows the usual price struck through and the spike price as a tag.
        assertShows(Backend.shownText(goods(103)), "￥49.00", "秒杀价￥39.00", "限时秒杀", "￥10.00");
    }

    @Test
    public void commentsTabShowsServedReviews() {
        GoodsDetailsActivity a = goods(101);
        Backend.tap(root(a), "商品评价");
        assertShows(Backend.shownText(a), "全部(1)", "有图(1)", "139****0000", "宝宝很爱喝，不上火。", "***美 : 感谢您的支持！");
    }

    @Test
    public void popupsShowParametersGiftsTiersAndSuits() {
        GoodsDetailsActivity a = goods(101);
        Backend.tap(root(a), "查看商品参数");
        assertShows(Backend.shownText(Screens.popup()), "段位:1段", "蓝湾", "新西兰");
        Backend.tap(root(a), "赠送");
        assertShows(Backend.shownText(Screens.popup()), "云朵小屋婴儿湿巾 80抽x3包", "赠送积分：购买商品额外赠送198积分");
        Backend.tap(root(a), "新生儿入门礼包");
        View suits = Screens.popup();
        assertShows(Backend.shownText(suits), "￥339.00", "x2");
        Backend.tap(suits, "新生儿入门礼包");
        Intent suit = Screens.started();
        assertEquals(SuitDetailsActivity.class.getName(), suit.getComponent().getClassName());
        assertEquals(201, suit.getIntExtra(SuitDetailsActivity.ID_KEY, 0));

        // In the tier popup, 每件省4元 is 99 minus 95, the saving per piece at the 3-piece tier.
        Backend.tap(root(goods(111)), "1件起每件99元,3件起每件95元,5件起每件90元");
        assertShows(Backend.shownText(Screens.popup()), "阶梯优惠", ">=3件", "每件省4元", "￥95");
    }

    @Test
    public void specSheetRepricesByQuantityAndBuysNow() {
        Backend.login();
        GoodsDetailsActivity a = goods(111);
        Backend.tap(root(a), "立即购买");
        View sheet = Screens.popup();
        assertShows(Backend.shownText(sheet), "￥99.00", "规格", "30袋");
        // Two taps raise the sheet's quantity from 1 to 3, which enters the 3件起 tier. The price
        // turns from ￥99.00 to ￥95.00 and the order carries number=3; type 0 marks plain goods,
        // where suits carry type 2.
        Backend.tap(sheet, "+");
        Backend.tap(sheet, "+");
        assertShows(Backend.shownText(sheet), "￥95.00");
        Backend.tap(sheet, "立即购买");
        Intent order = Screens.started();
        assertEquals(FillingOrderActivity.class.getName(), order.getComponent().getClassName());
        List<PostGoodsBean> list = order.getExtras().getParcelableArrayList(FillingOrderActivity.INTENT_KEY_DATA);
        assertEquals("[PostGoodsBean{goodsId=111, number=3, type=0}]", list.toString());
    }

    @Test
    public void addsToCartAndLeadsToIt() {
        Backend.login();
        GoodsDetailsActivity a = goods(101);
        Backend.tap(root(a), "加入购物车");
        // One line for goods 101, type 0, number 1. The second tap below raises that same line's
        // goods_number to 2 instead of adding a line.
        assertEquals("101/0/1", cart(server));
        Backend.tap(Screens.popup(), "已加入购物车，去购物车 >");
        Intent car = Screens.started();
        assertEquals(ShopCarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(1, car.getIntExtra("shopType", 0));
        Backend.tap(root(a), "加入购物车");
        assertEquals("101/0/2", cart(server));
    }

    @Test
    public void groupOfferLeadsToGroupon() {
        GoodsDetailsActivity a = goods(104);
        // The group offer pops up on opening goods 104, before any tap.
        View offer = Screens.popup();
        assertShows(Backend.shownText(offer), "该商品正在进行3人团，可为您节省￥：30.00元");
        assertShows(Backend.shownText(a), "拼团价", "￥99.00", "3人团");
        Backend.tap(offer, "去拼团");
        Intent group = Screens.started();
        assertEquals(GrouponDetailsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(801, group.getIntExtra("group_id", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void deliveryFollowsTheChosenSavedAddress() {
        // The demo user's saved addresses: 南明区 中华北路1号 (default) and 南山区 科技园南路8号.
        Backend.login();
        GoodsDetailsActivity a = goods(101);
        assertShows(Backend.shownText(a), "南明区 中华北路1号", "现在下单预计");
        Backend.tap(root(a), "选择收货地址 >");
        View picker = Screens.popup();
        Backend.tap(picker, "收货地址:广东省深圳市南山区科技园南路8号");
        Backend.tap(picker, "确定");
        assertShows(Backend.shownText(a), "南山区 科技园南路8号");
    }

    @Test
    public void addToCartNeedsLoginAndStock() {
        GoodsDetailsActivity a = goods(107);
        Backend.tap(root(a), "加入购物车");
        // Without login the tap only toasts and starts LoginQQActivity; nothing reaches the cart,
        // as the single line at the end shows.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginQQActivity.class.getName(), Screens.started().getComponent().getClassName());
        Backend.login();
        // With inventory 1, the first add after login succeeds and the second is refused with
        // 库存不足, so the line keeps number 1.
        server.store().get("goods", 107).addProperty("inventory", 1);
        Backend.tap(root(a), "加入购物车");
        Backend.tap(root(a), "加入购物车");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("107/0/1", cart(server));
    }

    @Test
    public void soldOutOrBannedGoodsAreNotSold() {
        Backend.login();
        // Set before the screen opens, so the page loads already sold out.
        server.store().get("goods", 107).addProperty("inventory", 0);
        GoodsDetailsActivity a = goods(107);
        assertShows(Backend.shownText(a), "已售空");
        // Calls the click handler directly, with a null View, to reach its refusal for sold-out
        // goods.
        a.toShopCar(null);
        assertEquals("商品暂不能加购物车！", ShadowToast.getTextOfLatestToast());
        server.store().get("goods", 108).addProperty("ban_sales", 1);
        Backend.tap(root(goods(108)), "立即购买");
        assertEquals("该商品暂不能购买", ShadowToast.getTextOfLatestToast());
        // Neither refusal wrote a cart line.
        assertEquals("", cart(server));
    }
}
