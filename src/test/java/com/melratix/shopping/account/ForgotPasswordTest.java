/*
 * Walks the forgotten-password flow: password login, then the reset screen with the demo phone
 * 13800000000, then an SMS code, then the new-password screen. It checks the result in the server
 * store's users row 1. Both tests share codeSent, which leaves a code already sent to that phone.
 */
package com.melratix.shopping.account;

import android.content.Intent;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.activity.LoginForgotPassword;
import com.melratix.shopping.ui.activity.LoginSetNewPassword;
import com.melratix.stub.server.ShopServer;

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
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset by an SMS code, from the password login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Kept so the test can read the users table after the reset.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /** The reset screen with the demo user's phone typed and a code sent to it. */
    private static LoginForgotPassword codeSent() {
        // A type extra of 1 opens LoginActivity in password mode, where the forgotten-password
        // link is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 1);
        Ui.tap(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), R.id.tv_forget_pwd);
        LoginForgotPassword forgot = Backend.next(LoginForgotPassword.class);
        Ui.type(forgot, R.id.et_phone_number, "13800000000");
        // Sends the reset code to the typed phone.
        Ui.tap(forgot, R.id.login_forgot_pwd_btn);
        // Settled so the code exists before a test reads it with smsCode.
        Backend.settle();
        return forgot;
    }

    @Test
    public void passwordIsResetWithTheCheckedCode() {
        LoginForgotPassword forgot = codeSent();
        Ui.type(forgot, R.id.et_verification_code, Backend.smsCode("13800000000"));
        Ui.tap(forgot, R.id.btn_next);
        LoginSetNewPassword reset = Backend.next(LoginSetNewPassword.class);
        Ui.type(reset, R.id.et_pwd, "abc12345");
        Ui.type(reset, R.id.et_affirm_pwd, "abc12345");
        Ui.tap(reset, R.id.btn_save);
        Backend.settle();
        // The row is fetched fresh from the store to see the saved password.
        assertEquals("abc12345", server.store().get("users", 1).get("user_pass").getAsString());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aWrongCodeLeadsNowhere() {
        LoginForgotPassword forgot = codeSent();
        // Picks a code that cannot match the one sent: 000000, or 111111 if the real code happens
        // to be 000000.
        Ui.type(forgot, R.id.et_verification_code, Backend.smsCode("13800000000").equals("000000") ? "111111" : "000000");
        Ui.tap(forgot, R.id.btn_next);
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No next screen was started, so the flow stops at the code step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
