/*
 * Fills and clears the two view fields of LogisticsInformActivity: the pull-to-refresh list and
 * the loading page view. Each view is found by id under the given root and cast to its field type,
 * with the quoted field name in the error if that fails. unbind nulls both fields and the target,
 * and throws on a second call.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;

public class LogisticsInformActivity_ViewBinding<T extends LogisticsInformActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInformActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pull_recycler, "field 'pullRecycler'", PullToRefreshRecyclerView.class);
    target.loadPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loadPageView'", LoaddingPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullRecycler = null;
    target.loadPageView = null;

    // Clearing the target ends this binding's hold on the activity.
    this.target = null;
  }
}
