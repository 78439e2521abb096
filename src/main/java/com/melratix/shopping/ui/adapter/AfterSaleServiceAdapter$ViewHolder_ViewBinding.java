/*
 * Connects AfterSaleServiceAdapter.ViewHolder's eight annotated fields to views in a row and
 * releases them. The constructor performs a required, typed lookup for each id and assigns the
 * result. unbind nulls the same fields and drops the target, which makes a repeated unbind throw.
 */
package com.melratix.shopping.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.GoodsTitleView;

/**
 * Generic over the holder type so that subclasses of the holder can reuse the same binding.
 */
public class AfterSaleServiceAdapter$ViewHolder_ViewBinding<T extends AfterSaleServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSaleServiceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call fails with the quoted field name if the id is missing or the view has a different
    // class, so the row layout must contain all eight ids.
    target.tv_service_num = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tv_service_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_one_goods = Utils.findRequiredViewAsType(source, R.id.ll_one_goods, "field 'll_one_goods'", LinearLayout.class);
    target.ll_more_goods = Utils.findRequiredViewAsType(source, R.id.ll_more_goods, "field 'll_more_goods'", LinearLayout.class);
    target.iv_one_img = Utils.findRequiredViewAsType(source, R.id.iv_one_img, "field 'iv_one_img'", ImageView.class);
    target.gtv_goods_title = Utils.findRequiredViewAsType(source, R.id.gtv_goods_title, "field 'gtv_goods_title'", GoodsTitleView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_goods_count_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_num, "field 'tv_goods_count_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the state check turns a second call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tv_service_num = null;
    target.tv_time = null;
    target.ll_one_goods = null;
    target.ll_more_goods = null;
    target.iv_one_img = null;
    target.gtv_goods_title = null;
    target.tv_state = null;
    target.tv_goods_count_num = null;

    // Clearing the reference last marks the binding as released for the check above.
    this.target = null;
  }
}
