/*
 * Robolectric tests of the share menus. share() clicks the visible MessageShareMenu found under a
 * window, then taps 分享 and a target in the popups that follow, and results are read from the
 * latest toast and the clipboard. Between home-page shares, a package named com.tencent.mobileqq
 * is installed through the shadow PackageManager, so the QQ share that follows the failed WeChat
 * share finds an app. copiedLink does the same on a details screen through its R.id.msm view.
 */
package com.melratix.shopping.goods;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.view.MessageShareMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's menu shares the app to WeChat (not installed here), QQ (the stand-in) or the clipboard; the details screens' menus share their pages. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        // Only the server is set up; its return value is not needed here.
        Backend.server();
    }

    /** Opens the home page's menu and taps 分享, then the target. */
    private static void share(View home, String target) {
        menu(home).performClick();
        Backend.tap(Screens.popup(), "分享");
        Backend.tap(Screens.popup(), target);
    }

    private static View menu(View v) {
        // Depth-first search, children before the view itself, so a shown MessageShareMenu on the
        // first matching branch wins. A hidden menu is skipped, and null means none was found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = menu(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof MessageShareMenu && v.isShown() ? v : null;
    }

    @Test
    public void homeMenuSharesTheApp() {
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        Backend.settle();
        share(home, "微信好友");
        assertEquals("手机没有微信应用", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        share(home, "QQ");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        share(home, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/mobile/download/app.html", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The link that the details screen's menu copies, logged in. */
    private static String copiedLink(Activity details) {
        // Reads the clipboard through the details activity itself; the expected links name the
        // page kind and its id.
        details.findViewById(R.id.msm).performClick();
        Backend.tap(Screens.popup(), "分享");
        Backend.tap(Screens.popup(), "复制链接");
        return ((ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void goodsAndSuitDetailsShareTheirPages() {
        // copiedLink expects a logged-in session, as its doc says.
        Backend.login();
        assertEquals("http://www.shop.example/goods-101.html", copiedLink(GoodsDetailsTest.goods(101)));
        assertEquals("http://www.shop.example/combination-201.html", copiedLink(SuitDetailsTest.suit(201)));
    }
}
