/*
 * Binds LoginSaveActivity's title bar, three phone-number fields and Next button by id from the
 * given view, each as a required lookup cast to its declared type. unbind nulls those five fields
 * and then the target, so the activity holds no view references afterwards.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;

public class LoginSaveActivity_ViewBinding<T extends LoginSaveActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginSaveActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a field description, used when a required view is missing or has the
        // wrong type.
        target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", TitleBar.class);
        target.etPhoneNumberOne = Utils.findRequiredViewAsType(source, R.id.et_phone_number_one, "field 'etPhoneNumberOne'", EditText.class);
        target.etPhoneNumberTwo = Utils.findRequiredViewAsType(source, R.id.et_phone_number_two, "field 'etPhoneNumberTwo'", EditText.class);
        target.etPhoneNumberThree = Utils.findRequiredViewAsType(source, R.id.et_phone_number_three, "field 'etPhoneNumberThree'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Nulling target at the end makes unbind a one-time call; a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBar = null;
        target.etPhoneNumberOne = null;
        target.etPhoneNumberTwo = null;
        target.etPhoneNumberThree = null;
        target.btnNext = null;

        this.target = null;
    }
}
