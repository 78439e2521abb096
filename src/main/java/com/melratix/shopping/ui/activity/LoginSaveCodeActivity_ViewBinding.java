/*
 * Fills and clears the four view fields of LoginSaveCodeActivity. The constructor finds each view
 * by id under the given root and casts it to the field's type, failing with the quoted field name
 * if the view is missing or has another type. unbind nulls those fields and the stored target, so
 * it works only once per binding.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;

public class LoginSaveCodeActivity_ViewBinding<T extends LoginSaveCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginSaveCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    target.btnNextOne = Utils.findRequiredViewAsType(source, R.id.btn_next_one, "field 'btnNextOne'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call throws here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhoneCode = null;
    target.tvSendVoice = null;
    target.tvJump = null;
    target.btnNextOne = null;

    // Dropping the reference means this binding no longer holds on to the activity.
    this.target = null;
  }
}
