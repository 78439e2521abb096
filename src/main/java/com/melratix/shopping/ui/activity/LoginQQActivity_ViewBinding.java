/*
 * Binds LoginQQActivity's two buttons by id from the given view as required Button lookups, and
 * clears them on unbind.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;

public class LoginQQActivity_ViewBinding<T extends LoginQQActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginQQActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnQq = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQq'", Button.class);
        target.btnWx = Utils.findRequiredViewAsType(source, R.id.btn_wx, "field 'btnWx'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Works only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnQq = null;
        target.btnWx = null;

        this.target = null;
    }
}
