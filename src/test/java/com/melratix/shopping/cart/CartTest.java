package com.melratix.shopping.cart;

import android.content.Intent;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
        Backend.login();
    }

    private void put(int id, int type, int n) {
        server.store().add("cart", Store.obj("user_id", 1, "id", id, "type", type, "goods_number", n));
    }

    @Test
    public void explore() {
        put(101, 0, 2);
        put(107, 0, 2);
        put(201, 2, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_tag", "shopcar")).setup().get();
        Backend.settle();
        System.out.println("SHOWN:\n" + Backend.shownText(main));
        main.findViewById(R.id.ll_all_check).performClick();
        Backend.settle();
        System.out.println("SHOWN2:\n" + Backend.shownText(main));
        server.store().add("addresses", Store.obj("user_id", 1, "name", "张三", "phone", "13800000000", "provice", "520000", "provice_name", "贵州省",
                "city", "520100", "city_name", "贵阳市", "area", "520102", "county_name", "南明区", "address", "花果园1号", "real_name", "张三",
                "idcardno_num", "520102199001011234", "is_default", 1));
        main.findViewById(R.id.tv_commit).performClick();
        com.melratix.shopping.ui.activity.FillingOrderActivity fill = Backend.next(com.melratix.shopping.ui.activity.FillingOrderActivity.class);
        Backend.settle();
        System.out.println("FILL:\n" + Backend.shownText(fill));
        fill.findViewById(R.id.tv_commit).performClick();
        com.melratix.shopping.ui.activity.PaymentActivity pay = Backend.next(com.melratix.shopping.ui.activity.PaymentActivity.class);
        Backend.settle();
        System.out.println("PAY:\n" + Backend.shownText(pay));
        System.out.println("ORDERS:\n" + server.store().list("orders"));
        System.out.println("CART:\n" + server.store().list("cart"));
        pay.findViewById(R.id.tv_pay).performClick();
        Backend.settle();
        System.out.println("PAY2:\n" + Backend.shownText(pay));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Backend.settle();
        System.out.println("PAY3:\n" + Backend.shownText(pay));
    }
}
