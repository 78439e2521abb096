/*
 * Wires the after-sale order details screen's views into the activity's fields and later releases
 * them. The constructor looks up each view by its layout id inside the given source view and
 * assigns it straight onto the target's package-visible fields. The target must therefore be an
 * activity whose layout contains every listed id. unbind reverses this by nulling the same fields
 * and then forgetting the target, so each binding can be unbound only once.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;

public class AfterSaleOrderDetailsActivity_ViewBinding<T extends AfterSaleOrderDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup is required: if an id is absent from source, or the
   * view found is not of the requested class, ButterKnife throws and uses the description string
   * to name the field. A layout edit that drops or retypes a view therefore fails here at bind
   * time rather than later as a null field.
   */
  @UiThread
  public AfterSaleOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvServiceNum'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.llGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsList'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llRefundSpec = Utils.findRequiredViewAsType(source, R.id.ll_refund_spec, "field 'llRefundSpec'", LinearLayout.class);
    target.tvSellerSpec = Utils.findRequiredViewAsType(source, R.id.tv_seller_spec, "field 'tvSellerSpec'", TextView.class);
    target.llSellerSpec = Utils.findRequiredViewAsType(source, R.id.ll_seller_spec, "field 'llSellerSpec'", LinearLayout.class);
    target.tvSendWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_send_waybill_number, "field 'tvSendWaybillNumber'", TextView.class);
    target.llSendWaybillNumber = Utils.findRequiredViewAsType(source, R.id.ll_send_waybill_number, "field 'llSendWaybillNumber'", LinearLayout.class);
    target.tvLogisticsInfoName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info_name, "field 'tvLogisticsInfoName'", TextView.class);
    target.tvLogisticsInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info_address, "field 'tvLogisticsInfoAddress'", TextView.class);
    target.tvLogisticsInfoCompany = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info_company, "field 'tvLogisticsInfoCompany'", TextView.class);
    target.tvLogisticsInfoNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info_number, "field 'tvLogisticsInfoNumber'", TextView.class);
    target.llLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'llLogisticsInfo'", LinearLayout.class);
    // This field is requested as an EditText, so the view at tv_write_waybill_number must be an
    // EditText or a subclass for binding to succeed.
    target.tvWriteWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_write_waybill_number, "field 'tvWriteWaybillNumber'", EditText.class);
    target.llSendOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_send_order_number, "field 'llSendOrderNumber'", LinearLayout.class);
    target.llWriteWaybillNumber = Utils.findRequiredViewAsType(source, R.id.ll_write_waybill_number, "field 'llWriteWaybillNumber'", LinearLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.llMoneyDirection = Utils.findRequiredViewAsType(source, R.id.ll_money_direction, "field 'llMoneyDirection'", LinearLayout.class);
    target.tvMoneyDirection = Utils.findRequiredViewAsType(source, R.id.tv_money_direction, "field 'tvMoneyDirection'", TextView.class);
    target.activityRefundDetails = Utils.findRequiredViewAsType(source, R.id.activity_refund_details, "field 'activityRefundDetails'", LinearLayout.class);
    target.tvBszxAddress = Utils.findRequiredViewAsType(source, R.id.tv_bszx_address, "field 'tvBszxAddress'", TextView.class);
    target.tvBszxPerson = Utils.findRequiredViewAsType(source, R.id.tv_bszx_person, "field 'tvBszxPerson'", TextView.class);
    target.tvBszxPhone = Utils.findRequiredViewAsType(source, R.id.tv_bszx_phone, "field 'tvBszxPhone'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.llRefundMoney = Utils.findRequiredViewAsType(source, R.id.ll_refund_money, "field 'llRefundMoney'", LinearLayout.class);
    target.tvRefoundChangge = Utils.findRequiredViewAsType(source, R.id.tv_refound_changge, "field 'tvRefoundChangge'", TextView.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version to have these
   * fields cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to its views, so after unbinding
    // the target must not touch any of them.
    target.tvServiceNum = null;
    target.tvServiceType = null;
    target.llGoodsList = null;
    target.tvState = null;
    target.tvTime = null;
    target.llRefundSpec = null;
    target.tvSellerSpec = null;
    target.llSellerSpec = null;
    target.tvSendWaybillNumber = null;
    target.llSendWaybillNumber = null;
    target.tvLogisticsInfoName = null;
    target.tvLogisticsInfoAddress = null;
    target.tvLogisticsInfoCompany = null;
    target.tvLogisticsInfoNumber = null;
    target.llLogisticsInfo = null;
    target.tvWriteWaybillNumber = null;
    target.llSendOrderNumber = null;
    target.llWriteWaybillNumber = null;
    target.tvOk = null;
    target.llMoneyDirection = null;
    target.tvMoneyDirection = null;
    target.activityRefundDetails = null;
    target.tvBszxAddress = null;
    target.tvBszxPerson = null;
    target.tvBszxPhone = null;
    target.tvRefundMoney = null;
    target.llRefundMoney = null;
    target.tvRefoundChangge = null;

    // Cleared last, after the fields, so the null check above catches any later unbind call.
    this.target = null;
  }
}
