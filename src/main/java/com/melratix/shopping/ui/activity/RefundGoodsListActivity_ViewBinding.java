/*
 * Binds the two views RefundGoodsListActivity marks with BindView, looking each up by id in
 * source. Binding fails if either view is missing or of another type. unbind nulls both fields and
 * target, and a second unbind throws.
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

public class RefundGoodsListActivity_ViewBinding<T extends RefundGoodsListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RefundGoodsListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rclRecycler = Utils.findRequiredViewAsType(source, R.id.rcl_recycler, "field 'rclRecycler'", RecyclerView.class);
        target.loadPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loadPageView'", LoaddingPageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rclRecycler = null;
        target.loadPageView = null;

        // Clearing target last is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
