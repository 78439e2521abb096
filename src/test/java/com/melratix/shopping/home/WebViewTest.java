/*
 * Opens WebViewActivity with url and title extras against the ShopServer, then reads the loaded
 * URL from the shadow of its BSZXWebView. open returns the object registered under the "bs"
 * JavaScript name, so tests call its bridge methods directly as a page script would. The tests
 * cover the plain load, login token parameters appended to shop pages, author codes issued by the
 * server, and adding a suit to the cart.
 */
package com.melratix.shopping.home;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.view.BSZXWebView;
import com.melratix.shopping.utils.JavascriptHelper;
import com.melratix.stub.server.Request;
import com.melratix.stub.server.ShopServer;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page (link 1's extras url and title) and the "bs" bridge its pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private ShopServer server;
    /**
     * Both are set by each open call and belong to the last screen opened.
     */
    private WebViewActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    private JavascriptHelper open(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "销售公告");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = shadowOf((BSZXWebView) activity.findViewById(R.id.web_view));
        // The bridge is fetched from the shadow's registered interfaces, so a rename of "bs" in
        // the activity breaks every test using it.
        return (JavascriptHelper) web.getJavascriptInterface("bs");
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        String url = server.getBaseUrl() + "mobile/user/notice.html?isApp=1";
        open(url);
        assertTrue(Backend.shownText(activity).startsWith("销售公告\n"));
        assertEquals(url, web.getLastLoadedUrl());
    }

    @Test
    public void shopPagesGetTheLoginToken() {
        // Logged out, a shop page loads as it is; the welfare page's address (on the stand-in's
        // host here) rides on a shop page to reach its branch.
        String welfare = "https://www.shop.example/?from=" + UrlConstant.MEMBER_WELFARE_URL;
        open(welfare);
        // Logged out, even a shop address loads exactly as given, with no token parameters.
        assertEquals(welfare, web.getLastLoadedUrl());
        LoginResult login = Backend.login();
        open("https://www.shop.example/mobile/user/about.html?isApp=1");
        // Logged in, the URL gains app_token, the MD5 of the login token computed with the
        // server's own helper, and app_uid 1.
        assertEquals("https://www.shop.example/mobile/user/about.html?isApp=1&app_token=" + Request.md5(login.getToken())
                + "&app_uid=1", web.getLastLoadedUrl());
    }

    @Test
    public void appAuthorOpensTheAuthorPageWithAnIssuedCode() {
        Backend.login();
        open(server.getBaseUrl() + "mobile/user/welfare.html").appAuthor();
        // settle waits for the author code request; the short idle then runs what its answer
        // posted to the main thread, including the page load.
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The expected code is read back from the store, so the test follows whatever code the
        // server issued to user 1.
        String code = Store.s(server.store().find("author_codes", "user_id", 1), "code");
        assertEquals("https://www.shop.example/mobile/user/author?user_id=1&author_code=" + code, web.getLastLoadedUrl());
    }

    @Test
    public void appAuthorWithoutLoginOpensLogin() {
        open(server.getBaseUrl() + "mobile/user/welfare.html").appAuthor();
        assertEquals(LoginQQActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // An empty author_codes list shows that no code was requested while logged out.
        assertEquals(0, server.store().list("author_codes").size());
    }

    @Test
    public void addToCartFromAPageAddsTheSuit() {
        Backend.login();
        // The bridge call passes goods id 202, quantity 2 and type 2; the cart line is then found
        // by that id.
        open(server.getBaseUrl() + "mobile/groupbuy/index.html").addToShopCarWithGoodsIdAndNumAndType(202, 2, 2);
        Backend.settle();
        JsonObject line = server.store().find("cart", "id", 202);
        assertEquals(2, (int) Store.n(line, "type"));
        assertEquals(2, (int) Store.n(line, "goods_number"));
    }
}
