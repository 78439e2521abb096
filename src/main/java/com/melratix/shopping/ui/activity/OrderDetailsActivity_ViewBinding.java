/*
 * Looks up every bound view of OrderDetailsActivity by id in the constructor and stores each one
 * in the target's matching field, then nulls them all in unbind. The fields cover the title bar,
 * the text labels for the order's amounts, times and receiver, the action labels, and the
 * LinearLayout groups that hold them. Binding and unbinding touch the same set of fields, so a
 * field added to one list must be added to the other. unbind can run only once, because the
 * cleared target makes a second call throw.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.TitleBar;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind; a non-null value means the
     * fields are still bound.
     */
    protected T target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The title bar is cast to the app's own TitleBar class, so any other view type at tb_bar
        // fails the type check.
        target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", TitleBar.class);
        target.tvWuliuTime = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'tvWuliuTime'", TextView.class);
        target.tvWuliuCurrLoc = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_curr_loc, "field 'tvWuliuCurrLoc'", TextView.class);
        target.tvReceivePerson = Utils.findRequiredViewAsType(source, R.id.tv_receive_person, "field 'tvReceivePerson'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
        target.tvOrderTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_order_totalprice, "field 'tvOrderTotalprice'", TextView.class);
        target.tvOrderStampsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_stamps_price, "field 'tvOrderStampsPrice'", TextView.class);
        target.tvOrderActPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_act_price, "field 'tvOrderActPrice'", TextView.class);
        target.tvOrderPointsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_points_price, "field 'tvOrderPointsPrice'", TextView.class);
        target.tvOrderVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_vip_price, "field 'tvOrderVipPrice'", TextView.class);
        target.tvOrderPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_payment_price, "field 'tvOrderPaymentPrice'", TextView.class);
        target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'tvOrderSource'", TextView.class);
        target.tvOrderZhifu = Utils.findRequiredViewAsType(source, R.id.tv_order_zhifu, "field 'tvOrderZhifu'", TextView.class);
        target.tvOrderBiaohao = Utils.findRequiredViewAsType(source, R.id.tv_order_biaohao, "field 'tvOrderBiaohao'", TextView.class);
        target.tvOrderCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'tvOrderCreatetime'", TextView.class);
        target.tvOrderPaytime = Utils.findRequiredViewAsType(source, R.id.tv_order_paytime, "field 'tvOrderPaytime'", TextView.class);
        target.tvOrderSendtime = Utils.findRequiredViewAsType(source, R.id.tv_order_sendtime, "field 'tvOrderSendtime'", TextView.class);
        target.tvOrderSussedtime = Utils.findRequiredViewAsType(source, R.id.tv_order_sussedtime, "field 'tvOrderSussedtime'", TextView.class);
        // lin_wuliu_time, bottom_lin, order_lin_shop and ll_give_goods are the four fields cast to
        // LinearLayout; giving any of them another layout class in XML makes this cast throw at
        // runtime.
        target.linWuliuTime = Utils.findRequiredViewAsType(source, R.id.lin_wuliu_time, "field 'linWuliuTime'", LinearLayout.class);
        // The action labels from here to tv_back_goods are bound as TextView, so only TextView
        // methods are available on these fields without a further cast.
        target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
        target.tvReceiveGoods = Utils.findRequiredViewAsType(source, R.id.tv_receive_goods, "field 'tvReceiveGoods'", TextView.class);
        target.tvDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
        target.tvLookLogistics = Utils.findRequiredViewAsType(source, R.id.tv_look_logistics, "field 'tvLookLogistics'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvBackGoods = Utils.findRequiredViewAsType(source, R.id.tv_back_goods, "field 'tvBackGoods'", TextView.class);
        target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
        target.orderLinShop = Utils.findRequiredViewAsType(source, R.id.order_lin_shop, "field 'orderLinShop'", LinearLayout.class);
        target.tvGiveGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_give_goods_name, "field 'tvGiveGoodsName'", TextView.class);
        target.llGiveGoods = Utils.findRequiredViewAsType(source, R.id.ll_give_goods, "field 'llGiveGoods'", LinearLayout.class);
        target.tvOrderWaynum = Utils.findRequiredViewAsType(source, R.id.tv_order_waynum, "field 'tvOrderWaynum'", TextView.class);
        // Last lookup; the constructor sets no listeners on any of these views and only assigns
        // fields.
        target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // Throws IllegalStateException when unbind is called again after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field in the same order the constructor set them, so the activity holds no
        // view references once unbound.
        target.tbBar = null;
        target.tvWuliuTime = null;
        target.tvWuliuCurrLoc = null;
        target.tvReceivePerson = null;
        target.tvReceiveAddress = null;
        target.tvOrderStatus = null;
        target.tvOrderSum = null;
        target.tvOrderPrice = null;
        target.tvOrderFreight = null;
        target.tvOrderTotalprice = null;
        target.tvOrderStampsPrice = null;
        target.tvOrderActPrice = null;
        target.tvOrderPointsPrice = null;
        target.tvOrderVipPrice = null;
        target.tvOrderPaymentPrice = null;
        target.tvOrderSource = null;
        target.tvOrderZhifu = null;
        target.tvOrderBiaohao = null;
        target.tvOrderCreatetime = null;
        target.tvOrderPaytime = null;
        target.tvOrderSendtime = null;
        target.tvOrderSussedtime = null;
        target.linWuliuTime = null;
        target.tvToPay = null;
        target.tvReceiveGoods = null;
        target.tvDeleteOrder = null;
        target.tvLookLogistics = null;
        target.tvComment = null;
        target.tvBackGoods = null;
        target.bottomLin = null;
        target.orderLinShop = null;
        target.tvGiveGoodsName = null;
        target.llGiveGoods = null;
        target.tvOrderWaynum = null;
        target.tvReceiveTime = null;

        // Cleared only after every field, so the guard above sees a non-null target for the whole
        // of the first call.
        this.target = null;
    }
}
