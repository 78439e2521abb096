/*
 * Registers a new phone through RegisterActivity, reached from the login screen, and checks that
 * the server store gains the user. It also checks that an already registered phone is refused when
 * it asks for a code.
 */
package com.melratix.shopping.account;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.activity.RegisterActivity;
import com.melratix.stub.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register a phone by SMS code from the login screen, then sign in there. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /**
     * Opens the register screen through the login screen's link.
     */
    private static RegisterActivity fromLogin() {
        Ui.tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_register);
        return Backend.next(RegisterActivity.class);
    }

    @Test
    public void registerAddsTheUserAndReturnsToLogin() {
        RegisterActivity register = fromLogin();
        // 13700000000 is unregistered, so a code can be sent to it.
        Ui.type(register, R.id.et_phone_number, "13700000000");
        Ui.tap(register, R.id.btn_get_verification_code);
        Backend.settle();
        Ui.type(register, R.id.et_verification_code, Backend.smsCode("13700000000"));
        Ui.tap(register, R.id.btn_register);
        // Success starts the login screen again and finishes the register screen.
        Backend.next(LoginActivity.class);
        assertTrue(register.isFinishing());
        // The new row is looked up by phone in the users table.
        assertNotNull(server.store().find("users", "user_phone", "13700000000"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        RegisterActivity register = fromLogin();
        // The demo user's phone is taken, so the code request is refused with the toast below.
        Ui.type(register, R.id.et_phone_number, "13800000000");
        Ui.tap(register, R.id.btn_get_verification_code);
        Backend.settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
