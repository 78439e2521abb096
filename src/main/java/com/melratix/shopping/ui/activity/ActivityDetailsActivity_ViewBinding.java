/*
 * Binds ActivityDetailsActivity's loadPageView field to the view with id load_page_view under a
 * root view, and clears it again on unbind.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.ui.view.LoaddingPageView;

public class ActivityDetailsActivity_ViewBinding<T extends ActivityDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is of another type, naming the field in the message.
    target.loadPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loadPageView'", LoaddingPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadPageView = null;

    this.target = null;
  }
}
