/*
 * Binds the views of GrouponDetailsActivity's layout to its fields and clears them again. The
 * constructor looks up each view by id under source and assigns it, cast to the field's type, to
 * the matching field on target. unbind sets every one of those fields back to null and drops the
 * target. Calls must come in that order, and unbind works once: a second call throws.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LoopViewPage;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.ScrollView;
import com.melratix.ui.view.LoaddingPageView;

public class GrouponDetailsActivity_ViewBinding<T extends GrouponDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how unbind recognises a binding
   * that is already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread, once the layout containing all these ids is present under source.
   */
  @UiThread
  public GrouponDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted field name goes into that error message, so a missing view fails
    // here rather than later as a null field.
    target.toGoMine = Utils.findRequiredViewAsType(source, R.id.to_go_mine, "field 'toGoMine'", ImageView.class);
    target.tvCustome = Utils.findRequiredViewAsType(source, R.id.tv_custome, "field 'tvCustome'", LinearLayout.class);
    target.tvToShopCar = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_car, "field 'tvToShopCar'", TextView.class);
    target.tvPersonNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_num_info, "field 'tvPersonNumInfo'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.linGroupDetItem = Utils.findRequiredViewAsType(source, R.id.lin_group_det_item, "field 'linGroupDetItem'", LinearLayout.class);
    target.loopViewPage = Utils.findRequiredViewAsType(source, R.id.loop_view_page, "field 'loopViewPage'", LoopViewPage.class);
    target.ivGoodsTag = Utils.findRequiredViewAsType(source, R.id.iv_goods_tag, "field 'ivGoodsTag'", ImageView.class);
    target.tvGroupDetMeetPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_det_meet_price, "field 'tvGroupDetMeetPrice'", TextView.class);
    target.tvGroupDetSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_group_det_sale_price, "field 'tvGroupDetSalePrice'", TextView.class);
    target.itemGroupPro = Utils.findRequiredViewAsType(source, R.id.item_group_pro, "field 'itemGroupPro'", ProgressBar.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", GoodsTitleView.class);
    target.tvGoodsSubName = Utils.findRequiredViewAsType(source, R.id.tv_goods_sub_name, "field 'tvGoodsSubName'", TextView.class);
    target.tvGoodsParams = Utils.findRequiredViewAsType(source, R.id.tv_goods_params, "field 'tvGoodsParams'", TextView.class);
    // Two TabLayouts are bound, tab_layout and tab_layout_duplicate, each to its own field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Both WebViews are only bound here; nothing in this class configures or loads them.
    target.webDetails = Utils.findRequiredViewAsType(source, R.id.web_details, "field 'webDetails'", WebView.class);
    target.webActivitySpec = Utils.findRequiredViewAsType(source, R.id.web_activity_spec, "field 'webActivitySpec'", WebView.class);
    target.loadPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loadPageView'", LoaddingPageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ibLeftIcon = Utils.findRequiredViewAsType(source, R.id.ib_left_icon, "field 'ibLeftIcon'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvGroupDetNum = Utils.findRequiredViewAsType(source, R.id.tv_group_det_num, "field 'tvGroupDetNum'", TextView.class);
    // The message/share menu is a view from the layout, bound like the others.
    target.msm = Utils.findRequiredViewAsType(source, R.id.msm, "field 'msm'", MessageShareMenu.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    target.tabLayoutDuplicate = Utils.findRequiredViewAsType(source, R.id.tab_layout_duplicate, "field 'tabLayoutDuplicate'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and the clearing act on one reference.
    T target = this.target;
    // Guards against a second unbind once this.target has been set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree; activity code reading
    // these fields afterwards gets null.
    target.toGoMine = null;
    target.tvCustome = null;
    target.tvToShopCar = null;
    target.tvPersonNumInfo = null;
    target.tvBuy = null;
    target.rlBottom = null;
    target.linGroupDetItem = null;
    target.loopViewPage = null;
    target.ivGoodsTag = null;
    target.tvGroupDetMeetPrice = null;
    target.tvGroupDetSalePrice = null;
    target.itemGroupPro = null;
    target.goodsTitle = null;
    target.tvGoodsSubName = null;
    target.tvGoodsParams = null;
    target.tabLayout = null;
    target.webDetails = null;
    target.webActivitySpec = null;
    target.loadPageView = null;
    target.scrollView = null;
    target.ibLeftIcon = null;
    target.tvCenter = null;
    target.tvGroupDetNum = null;
    target.msm = null;
    target.relTitle = null;
    target.tabLayoutDuplicate = null;

    // Cleared last; from here on the check above makes any further unbind throw.
    this.target = null;
  }
}
