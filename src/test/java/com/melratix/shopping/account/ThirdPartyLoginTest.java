/*
 * Signs in with QQ from the login hub. On a first sign-in the phone screens bind 13700000000 to a
 * new user, and a later sign-in after logout goes straight to MainActivity as that same user. The
 * WeChat button, without its app, starts nothing and leaves no one logged in. The system property
 * points the QQ unionid look-up at the server from Backend.server().
 */
package com.melratix.shopping.account;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.LoginSaveActivity;
import com.melratix.shopping.ui.activity.LoginSaveCodeActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.stub.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in binds a phone to a new QQ account, then signs straight in; WeChat needs its app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private ShopServer server;

    @Before
    public void setUp() {
        // Kept so the test can look up the user created by the QQ binding.
        server = Backend.server();
        // QQ's unionid look-up is answered by the stand-in
        System.setProperty("qq.graph.url", server.getBaseUrl());
    }

    /**
     * Each tap builds a fresh hub screen, so it can be called again after logging out.
     */
    private static void tapOnHub(int button) {
        Ui.tap(Robolectric.buildActivity(LoginQQActivity.class).setup().get(), button);
    }

    @Test
    public void qqSignInBindsAPhoneThenSignsStraightIn() {
        tapOnHub(R.id.btn_qq);
        LoginSaveActivity phone = Backend.next(LoginSaveActivity.class);
        // The phone is typed in three parts, 3-4-4, which together make 13700000000.
        Ui.type(phone, R.id.et_phone_number_one, "137");
        Ui.type(phone, R.id.et_phone_number_two, "0000");
        Ui.type(phone, R.id.et_phone_number_three, "0000");
        Ui.tap(phone, R.id.btn_next);
        // The code screen is recreated (as a configuration change does) before it is used.
        ActivityController<LoginSaveCodeActivity> screen = Robolectric.buildActivity(LoginSaveCodeActivity.class,
                Backend.started(LoginSaveCodeActivity.class)).setup().recreate();
        // The recreated instance is the one used from here on.
        LoginSaveCodeActivity code = screen.get();
        // tv_cdtime sends the code to the phone carried over from the previous screen.
        Ui.tap(code, R.id.tv_cdtime);
        Backend.settle();
        Ui.type(code, R.id.et_phone_code, Backend.smsCode("13700000000"));
        Ui.tap(code, R.id.btn_next_one);
        Ui.started(MainActivity.class);
        JsonObject user = server.store().find("users", "user_phone", "13700000000");
        // The new user's nickname starts with "QQ用户" (QQ user), so it was made by the QQ binding,
        // not by a plain registration.
        assertTrue(user.get("user_nickname").getAsString().startsWith("QQ用户"));
        assertEquals(user.get("id").getAsInt(), BSZXApplication.getUserInfo().getId());

        // After logout, the second QQ sign-in finds the bound account and skips both phone
        // screens.
        BSZXApplication.loginout();
        tapOnHub(R.id.btn_qq);
        Ui.started(MainActivity.class);
        assertEquals(user.get("id").getAsInt(), BSZXApplication.getUserInfo().getId());
    }

    @Test
    public void weChatWithoutItsAppLeavesTheHubAsItIs() {
        // The button is tapped while the WeChat app is absent.
        tapOnHub(R.id.btn_wx);
        Backend.settle();
        // Nothing was started and no user was set.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(BSZXApplication.getUserInfo());
    }
}
