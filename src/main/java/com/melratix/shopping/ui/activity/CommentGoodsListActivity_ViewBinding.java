/*
 * Binds the list activity's recycler view and loading page view by id and fails if either is
 * missing from the layout. unbind clears both fields, so the constructor and unbind must list the
 * same fields.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.ui.view.LoaddingPageView;

public class CommentGoodsListActivity_ViewBinding<T extends CommentGoodsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentGoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rclRecycler = Utils.findRequiredViewAsType(source, R.id.rcl_recycler, "field 'rclRecycler'", RecyclerView.class);
    target.loadPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loadPageView'", LoaddingPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rclRecycler = null;
    target.loadPageView = null;

    this.target = null;
  }
}
