/*
 * Signs in through the login hub's SMS-code and password entries and checks what the app keeps
 * afterwards: the LoginResult saved in preferences, the user in BSZXApplication, and the
 * instant-messaging login through TIMManager. The tests also check a malformed phone number and
 * logging out from PersonSetActivity. Each test runs against the server returned by
 * Backend.server(), whose store holds demo user 1 with phone 13800000000 and password 123456.
 */
package com.melratix.shopping.account;

import android.view.View;

import com.melratix.shopping.Backend;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonSetActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.util.SPUtils;
import com.tencent.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in from the login hub by SMS code or by password; log out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /**
     * Builds the hub and taps the given entry. That entry decides whether the returned
     * LoginActivity is in SMS or password mode.
     */
    private static LoginActivity fromHub(int entry) {
        Robolectric.buildActivity(LoginQQActivity.class).setup().get().findViewById(entry).performClick();
        return Backend.next(LoginActivity.class);
    }

    @Test
    public void smsCodeLoginOfANewPhoneEndsInMainWithTheUserKept() {
        LoginActivity login = fromHub(R.id.btn_login_phone);
        // 13700000000 is not in the store, so this login creates a new user row.
        Ui.type(login, R.id.et_phone_number, "13700000000");
        Ui.tap(login, R.id.btn_get_verification_code);
        Backend.settle();
        Ui.type(login, R.id.et_verification_code, Backend.smsCode("13700000000"));
        Ui.tap(login, R.id.btn_login);
        Ui.started(MainActivity.class);
        // Reads back the LoginResult that the app saved under "token" in preferences.
        LoginResult kept = (LoginResult) SPUtils.get(RuntimeEnvironment.getApplication(), "token", new LoginResult());
        assertEquals("13700000000", kept.getPhone());
        // The saved token must equal the one the server stored on the row it created for this
        // phone.
        assertEquals(server.store().find("users", "user_phone", "13700000000").get("token").getAsString(), kept.getToken());
        // The TIMManager login happens later, so the test waits until its user matches user_number
        // from the saved login.
        Backend.waitFor(() -> kept.getUser_number().equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void passwordLoginChecksThePassword() {
        LoginActivity login = fromHub(R.id.tv_login_password);
        // The forgotten-password link shows only in the password mode reached from
        // tv_login_password.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_forget_pwd).getVisibility());
        Ui.type(login, R.id.et_phone_number, "13800000000");
        // In password mode the et_verification_code field takes the password. 654321 is wrong;
        // 123456 is the demo password.
        Ui.type(login, R.id.et_verification_code, "654321");
        Ui.tap(login, R.id.btn_login);
        Backend.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.et_verification_code, "123456");
        Ui.tap(login, R.id.btn_login);
        Ui.started(MainActivity.class);
        // A correct password signs in as demo user 1.
        assertEquals(1, BSZXApplication.getUserInfo().getId());
    }

    @Test
    public void aWrongPhoneNumberGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the app's own check. The toast appears without a request, so no settle
        // is needed and the sms table stays empty.
        Ui.type(login, R.id.et_phone_number, "1380000");
        Ui.tap(login, R.id.btn_get_verification_code);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().list("sms").size());
    }

    @Test
    public void logoutFromTheSettingsForgetsTheUser() {
        Backend.login();
        PersonSetActivity settings = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        // Calls the logout click handler directly, with no view.
        settings.exitApp(null);
        assertNull(BSZXApplication.getUserInfo());
        assertTrue(settings.isFinishing());
    }
}
