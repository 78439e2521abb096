/*
 * Drives the account security screens as their user would, and checks the server store's user_pass
 * and user_phone fields. The row for users id 1 is the demo user, logged in before each test with
 * password 123456 and phone 13800000000. The tests keep that row object and read it after the
 * app's requests, so they rely on it reflecting later changes. SMS codes are read back with
 * Backend.smsCode for the phone they were sent to.
 */
package com.melratix.shopping.account;

import android.support.design.widget.TabLayout;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.AccountSecurityActuvity;
import com.melratix.shopping.ui.activity.CellPhoneActivity;
import com.melratix.shopping.ui.activity.ChangeCellPhoneActivity;
import com.melratix.shopping.ui.activity.ChangePasswordActivity;
import com.melratix.shopping.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account security: change the password (old one or SMS code) and the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * The demo user's row in the server store, read again by each test after the change it makes.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        // Fetched before Backend.login so every test holds the same row whose fields it asserts.
        user = Backend.server().store().get("users", 1);
        Backend.login();
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        // Opens the password screen through the security screen's own link.
        Ui.tap(Robolectric.buildActivity(AccountSecurityActuvity.class).setup().get(), R.id.ll_change_password);
        ChangePasswordActivity change = Backend.next(ChangePasswordActivity.class);
        // edt1 takes the old password; edt2 and edt3 take the new one and its repeat.
        Ui.type(change, R.id.changge_old_password_edt1, "123456");
        Ui.type(change, R.id.changge_old_password_edt2, "abc12345");
        Ui.type(change, R.id.changge_old_password_edt3, "abc12345");
        Ui.tap(change, R.id.changge_password_btn);
        // Waiting until MainActivity is started marks the change as accepted before the store is
        // read.
        Ui.started(MainActivity.class);
        assertEquals("abc12345", user.get("user_pass").getAsString());
    }

    @Test
    public void passwordIsChangedBySmsCode() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((TabLayout) change.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // With the second tab selected, the code is sent to the logged-in user's phone. In this
        // mode edt2 takes the code and edt3 takes the new password.
        Ui.tap(change, R.id.btn_get_verification_code);
        // Settled first so a code exists for smsCode to return.
        Backend.settle();
        Ui.type(change, R.id.changge_old_password_edt2, Backend.smsCode("13800000000"));
        Ui.type(change, R.id.changge_old_password_edt3, "abc12345");
        Ui.tap(change, R.id.changge_password_btn);
        Backend.settle();
        assertEquals("abc12345", user.get("user_pass").getAsString());
        // In SMS mode, success finishes the screen instead of starting MainActivity.
        assertTrue(change.isFinishing());
    }

    @Test
    public void boundPhoneIsChangedAndShown() {
        // The controller is kept so the security screen can be paused and resumed later and show
        // the new number.
        ActivityController<AccountSecurityActuvity> security = Robolectric.buildActivity(AccountSecurityActuvity.class).setup();
        Ui.tap(security.get(), R.id.ll_change_phone);
        // CellPhoneActivity only leads on to the change screen.
        Ui.tap(Backend.next(CellPhoneActivity.class), R.id.btn_go_cell_phone);
        ChangeCellPhoneActivity change = Backend.next(ChangeCellPhoneActivity.class);
        Ui.type(change, R.id.et_cellphone_num, "13700000000");
        Ui.tap(change, R.id.btn_get_code);
        Backend.settle();
        Ui.type(change, R.id.et_cellphone_code, Backend.smsCode("13700000000"));
        // The account's current password, 123456, is also required to move the phone.
        Ui.type(change, R.id.et_old_pwd, "123456");
        Ui.tap(change, R.id.btn_cell_phone_change);
        Ui.started(MainActivity.class);
        assertEquals("13700000000", user.get("user_phone").getAsString());
        // Cycling through pause and resume is how the test gets the still-open security screen to
        // show the changed phone.
        security.pause().resume();
        assertTrue(Backend.shownText(security.get()).contains("13700000000"));
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // 000000 is not the demo password, so the request is refused and user_pass keeps 123456.
        Ui.type(change, R.id.changge_old_password_edt1, "000000");
        Ui.type(change, R.id.changge_old_password_edt2, "abc12345");
        Ui.type(change, R.id.changge_old_password_edt3, "abc12345");
        Ui.tap(change, R.id.changge_password_btn);
        Backend.settle();
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", user.get("user_pass").getAsString());
    }
}
