/*
 * Binds seven views of SuitDetailsActivity from a root view by ID into the activity's fields, and
 * clears them again on unbind. Lookup fails if a view is missing or of the wrong type; unbind may
 * run once, and a second call throws.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;


public class SuitDetailsActivity_ViewBinding<T extends SuitDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SuitDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent or of
        // another class.
        target.tvGroupOne = Utils.findRequiredViewAsType(source, R.id.tv_group_one, "field 'tvGroupOne'", TextView.class);
        target.tvGroupTwo = Utils.findRequiredViewAsType(source, R.id.tv_group_two, "field 'tvGroupTwo'", TextView.class);
        target.linGroup = Utils.findRequiredViewAsType(source, R.id.lin_group, "field 'linGroup'", LinearLayout.class);
        target.relType = Utils.findRequiredViewAsType(source, R.id.rel_type, "field 'relType'", RelativeLayout.class);
        target.tvFillNewadress = Utils.findRequiredViewAsType(source, R.id.tv_fill_newadress, "field 'tvFillNewadress'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvFillReceviceTime = Utils.findRequiredViewAsType(source, R.id.tv_fill_recevice_time, "field 'tvFillReceviceTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the null check and the field clearing share one read of target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGroupOne = null;
        target.tvGroupTwo = null;
        target.linGroup = null;
        target.relType = null;
        target.tvFillNewadress = null;
        target.tvReceiveAddress = null;
        target.tvFillReceviceTime = null;

        // Nulling target marks the binding cleared, which is what makes a second unbind throw.
        this.target = null;
    }
}
