/*
 * Finds the views of LabourActivity's layout by id and assigns them to its fields, and clears
 * those fields again on unbind. The field names in the messages must match the fields assigned,
 * because they only appear in the errors.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;

/**
 * Binds the title bar, the reply list, the input field and the two text buttons to LabourActivity's
 * fields.
 */
public class LabourActivity_ViewBinding<T extends LabourActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LabourActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from the layout or the view has another type, so a layout change surfaces here
        // at bind time.
        target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", TitleBar.class);
        target.recLabour = Utils.findRequiredViewAsType(source, R.id.rec_labour, "field 'recLabour'", RecyclerView.class);
        target.etOne = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'etOne'", EditText.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works only once. A second call throws instead of passing silently, which shows
        // a double unbind in the activity's lifecycle.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBar = null;
        target.recLabour = null;
        target.etOne = null;
        target.tvOne = null;
        target.tvTwo = null;

        // Dropping the target after nulling its fields lets the activity be collected even if this
        // binder is still held.
        this.target = null;
    }
}
