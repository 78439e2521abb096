/*
 * Fills and clears the five view fields of LogisticsDetailsActivity: the state, carrier and number
 * labels, the tracking list and the waybill spinner. The constructor finds each view by id under
 * the given root and casts it, failing with the quoted field name if the view is missing or has
 * another type. unbind nulls all five fields and the target, and throws on a second call.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;

public class LogisticsDetailsActivity_ViewBinding<T extends LogisticsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and type under source, so a layout without it fails
    // here rather than later in init.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvGonsi = Utils.findRequiredViewAsType(source, R.id.tv_gonsi, "field 'tvGonsi'", TextView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.rclRecycler = Utils.findRequiredViewAsType(source, R.id.rcl_recycler, "field 'rclRecycler'", RecyclerView.class);
    target.tvLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'tvLogisticsNum'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first call, so this guard makes any repeat unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvState = null;
    target.tvGonsi = null;
    target.tvBianhao = null;
    target.rclRecycler = null;
    target.tvLogisticsNum = null;

    // Clearing the target ends this binding's hold on the activity.
    this.target = null;
  }
}
