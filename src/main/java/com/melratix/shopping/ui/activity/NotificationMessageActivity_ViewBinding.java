/*
 * Binds NotificationMessageActivity's pullRecycler field by id and clears it in unbind, which can
 * be called only once.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;

public class NotificationMessageActivity_ViewBinding<T extends NotificationMessageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NotificationMessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if pull_recycler is absent from source or is not a
        // PullToRefreshRecyclerView.
        target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pull_recycler, "field 'pullRecycler'", PullToRefreshRecyclerView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // A repeated unbind fails here because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullRecycler = null;

        this.target = null;
    }
}
