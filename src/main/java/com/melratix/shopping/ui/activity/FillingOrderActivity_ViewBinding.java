/*
 * Connects FillingOrderActivity's view fields to views found by id inside a source view, and
 * routes clicks on three views to activity methods. The constructor does all lookups and listener
 * wiring. unbind nulls every field, detaches the three listeners and marks the binding cleared, so
 * it may run only once per binding.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.ui.view.LoaddingPageView;

public class FillingOrderActivity_ViewBinding<T extends FillingOrderActivity> implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and treats a null value as an already
   * cleared binding.
   */
  protected T target;

  /**
   * The three stored click views are kept only so unbind can detach their listeners.
   */
  private View flUseCouponView;

  /**
   * tv_commit has no field in the activity; it is bound only for its click method.
   */
  private View tvCommitView;

  private View rlReceivePersonInfoView;

  @UiThread
  public FillingOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or holds a view of
    // another type; the quoted text names the failing binding in that error.
    target.tvFillReceviceTime = Utils.findRequiredViewAsType(source, R.id.tv_fill_recevice_time, "field 'tvFillReceviceTime'", TextView.class);
    target.loaddingPageView = Utils.findRequiredViewAsType(source, R.id.load_page_view, "field 'loaddingPageView'", LoaddingPageView.class);
    target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", TitleBar.class);
    target.mLLPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'mLLPermission'", LinearLayout.class);
    target.rbPermissionOpen = Utils.findRequiredViewAsType(source, R.id.rb_permission_open, "field 'rbPermissionOpen'", RadioButton.class);
    target.rbPermissionPrivate = Utils.findRequiredViewAsType(source, R.id.rb_permission_private, "field 'rbPermissionPrivate'", RadioButton.class);
    target.rgPermission = Utils.findRequiredViewAsType(source, R.id.rg_permission, "field 'rgPermission'", RadioGroup.class);
    target.rbReceivTypeExpress = Utils.findRequiredViewAsType(source, R.id.rb_receiv_type_express, "field 'rbReceivTypeExpress'", RadioButton.class);
    target.rbReceivTypeSelf = Utils.findRequiredViewAsType(source, R.id.rb_receiv_type_self, "field 'rbReceivTypeSelf'", RadioButton.class);
    target.rgReceivingWay = Utils.findRequiredViewAsType(source, R.id.rg_receiving_way, "field 'rgReceivingWay'", RadioGroup.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvReceivePerson = Utils.findRequiredViewAsType(source, R.id.tv_receive_person, "field 'tvReceivePerson'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.tvGoodsCountPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_price, "field 'tvGoodsCountPrice'", TextView.class);
    target.tvFreightMoney = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'tvFreightMoney'", TextView.class);
    View view;
    // fl_use_coupon is both a field and a click target, so the view is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.fl_use_coupon, "field 'flUseCoupon' and method 'selectorTicker'");
    target.flUseCoupon = Utils.castView(view, R.id.fl_use_coupon, "field 'flUseCoupon'", FrameLayout.class);
    flUseCouponView = view;
    // Butterknife's debouncing listener filters repeat clicks before doClick reaches
    // selectorTicker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorTicker();
      }
    });
    target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
    target.etUseIntegral = Utils.findRequiredViewAsType(source, R.id.et_use_integral, "field 'etUseIntegral'", EditText.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.tvActivityGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_activity_give_money, "field 'tvActivityGiveMoney'", TextView.class);
    target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
    target.tvMemberGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_member_give_money, "field 'tvMemberGiveMoney'", TextView.class);
    target.tvMemberGiveTicket = Utils.findRequiredViewAsType(source, R.id.tv_member_give_ticket, "field 'tvMemberGiveTicket'", TextView.class);
    target.tvSfk = Utils.findRequiredViewAsType(source, R.id.tv_sfk, "field 'tvSfk'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.activityClearingOrder = Utils.findRequiredViewAsType(source, R.id.activity_clearing_order, "field 'activityClearingOrder'", RelativeLayout.class);
    target.etFillLiuyan = Utils.findRequiredViewAsType(source, R.id.et_fill_liuyan, "field 'etFillLiuyan'", EditText.class);
    target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tv_fill_newadress, "field 'tvSelectAddress'", TextView.class);
    // The submit button's click goes to the activity's commit method.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // Tapping the recipient info row calls selectorReceivePersonInfo.
    view = Utils.findRequiredView(source, R.id.rl_receive_person_info, "method 'selectorReceivePersonInfo'");
    rlReceivePersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorReceivePersonInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the bound views.
    target.tvFillReceviceTime = null;
    target.loaddingPageView = null;
    target.tbBar = null;
    target.mLLPermission = null;
    target.rbPermissionOpen = null;
    target.rbPermissionPrivate = null;
    target.rgPermission = null;
    target.rbReceivTypeExpress = null;
    target.rbReceivTypeSelf = null;
    target.rgReceivingWay = null;
    target.ivArrow = null;
    target.tvReceivePerson = null;
    target.tvReceiveAddress = null;
    target.etCardName = null;
    target.etCardNum = null;
    target.llGoods = null;
    target.tvGoodsCountPrice = null;
    target.tvFreightMoney = null;
    target.flUseCoupon = null;
    target.tvUseCoupon = null;
    target.etUseIntegral = null;
    target.tvIntegralNum = null;
    target.tvActivityGiveMoney = null;
    target.tvMemberDiscount = null;
    target.tvMemberGiveMoney = null;
    target.tvMemberGiveTicket = null;
    target.tvSfk = null;
    target.tvPayMoney = null;
    target.tvTicketPrice = null;
    target.rlBottom = null;
    target.activityClearingOrder = null;
    target.etFillLiuyan = null;
    target.tvSelectAddress = null;

    // Listeners are removed before the stored views are dropped, so no click can reach the
    // activity after unbinding.
    flUseCouponView.setOnClickListener(null);
    flUseCouponView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlReceivePersonInfoView.setOnClickListener(null);
    rlReceivePersonInfoView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
