/*
 * Binds the refund application screen's views to fields of an ApplyRefundActivity and wires three
 * of them to its methods. The constructor looks up each view by id in source and stores it in the
 * matching target field. The photo upload, address selection and confirm views also get a click
 * listener that calls addPhoto, selectAddress or commit on the target. Those three views are kept
 * in the view fields so that unbind can detach their listeners. unbind then nulls every field. It
 * may run only once.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melratix.shopping.R;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
    /**
     * Held until unbind sets it to null. That null is what unbind checks to reject a second call.
     */
    protected T target;

    /**
     * Kept so unbind can detach the photo upload view's listener. The next two fields do the same
     * for the address and confirm views.
     */
    private View view2131558554;

    private View view2131558556;

    private View view2131558560;

    @UiThread
    public ApplyRefundActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the target field, stored for
        // unbind, then given its listener.
        View view;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view has another type. A layout change therefore breaks binding at
        // once instead of leaving a null field.
        target.llGoodsListLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsListLayout'", LinearLayout.class);
        target.rbRefundTypeMoney = Utils.findRequiredViewAsType(source, R.id.rb_refund_type_money, "field 'rbRefundTypeMoney'", RadioButton.class);
        target.rbRefundTypeReturnGoods = Utils.findRequiredViewAsType(source, R.id.rb_refund_type_return_goods, "field 'rbRefundTypeReturnGoods'", RadioButton.class);
        target.rbRefundTypeConvertGoods = Utils.findRequiredViewAsType(source, R.id.rb_refund_type_convert_goods, "field 'rbRefundTypeConvertGoods'", RadioButton.class);
        target.rgRefundType = Utils.findRequiredViewAsType(source, R.id.rg_refund_type, "field 'rgRefundType'", RadioGroup.class);
        target.etCause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'etCause'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'addPhoto'");
        target.ivUploadImg = Utils.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
        view2131558554 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
        // addPhoto only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'selectAddress'");
        target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
        view2131558556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAddress();
            }
        });
        target.tvReceivePerson = Utils.findRequiredViewAsType(source, R.id.tv_receive_person, "field 'tvReceivePerson'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.llAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_address_detail, "field 'llAddressDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'commit'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view2131558560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
        target.llPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ll_upload_img, "field 'llPhotoLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llGoodsListLayout = null;
        target.rbRefundTypeMoney = null;
        target.rbRefundTypeReturnGoods = null;
        target.rbRefundTypeConvertGoods = null;
        target.rgRefundType = null;
        target.etCause = null;
        target.ivUploadImg = null;
        target.tvSelectAddress = null;
        target.tvReceivePerson = null;
        target.tvReceiveAddress = null;
        target.llAddress = null;
        target.llAddressDetail = null;
        target.tvOk = null;
        target.llPhotoLayout = null;

        // The anonymous listeners capture target. Removing them before dropping the view
        // references stops the views from keeping the activity reachable.
        view2131558554.setOnClickListener(null);
        view2131558554 = null;
        view2131558556.setOnClickListener(null);
        view2131558556 = null;
        view2131558560.setOnClickListener(null);
        view2131558560 = null;

        this.target = null;
    }
}
