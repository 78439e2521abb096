/*
 * Binds seven views from an inflated layout to fields of a GoodsDetailsActivity, then clears them
 * again. The constructor looks up each view by resource id under the source view and casts it to
 * the field's type. unbind nulls those same fields and drops the target, so it can succeed only
 * once per instance.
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

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, and the quoted text names
    // the field in that error.
    target.tvFillNewadress = Utils.findRequiredViewAsType(source, R.id.tv_fill_newadress, "field 'tvFillNewadress'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.tvFillReceviceTime = Utils.findRequiredViewAsType(source, R.id.tv_fill_recevice_time, "field 'tvFillReceviceTime'", TextView.class);
    target.tvGroupOne = Utils.findRequiredViewAsType(source, R.id.tv_group_one, "field 'tvGroupOne'", TextView.class);
    target.tvGroupTwo = Utils.findRequiredViewAsType(source, R.id.tv_group_two, "field 'tvGroupTwo'", TextView.class);
    target.linGroup = Utils.findRequiredViewAsType(source, R.id.lin_group, "field 'linGroup'", LinearLayout.class);
    target.relType = Utils.findRequiredViewAsType(source, R.id.rel_type, "field 'relType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFillNewadress = null;
    target.tvReceiveAddress = null;
    target.tvFillReceviceTime = null;
    target.tvGroupOne = null;
    target.tvGroupTwo = null;
    target.linGroup = null;
    target.relType = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
