/*
 * Binds the nine @BindView fields of NewJoinGroupActivity by id when constructed and clears them
 * in unbind. The constructor looks each id up in source and casts the view to the field's type.
 * unbind nulls every field and then its own target, so it can run only once.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.CountDownTextView;

public class NewJoinGroupActivity_ViewBinding<T extends NewJoinGroupActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public NewJoinGroupActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view is not of the given class; the quoted field text is used in that message.
        target.imJoinImg = Utils.findRequiredViewAsType(source, R.id.im_join_img, "field 'imJoinImg'", ImageView.class);
        target.tvJoinGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_join_group_title, "field 'tvJoinGroupTitle'", TextView.class);
        target.tvJoinGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_join_group_num, "field 'tvJoinGroupNum'", TextView.class);
        target.tvJoinGroupOther = Utils.findRequiredViewAsType(source, R.id.tv_join_other, "field 'tvJoinGroupOther'", TextView.class);
        target.tvJoinNew = Utils.findRequiredViewAsType(source, R.id.tv_join_new, "field 'tvJoinNew'", TextView.class);
        target.tvJoinOld = Utils.findRequiredViewAsType(source, R.id.tv_join_old, "field 'tvJoinOld'", TextView.class);
        target.linJoinImg = Utils.findRequiredViewAsType(source, R.id.lin_join_img, "field 'linJoinImg'", LinearLayout.class);
        target.joinCdtvTime = Utils.findRequiredViewAsType(source, R.id.join_cdtv_time, "field 'joinCdtvTime'", CountDownTextView.class);
        target.tvJoinGroupEnter = Utils.findRequiredViewAsType(source, R.id.tv_join_group_enter, "field 'tvJoinGroupEnter'", Button.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of writing into an activity that is no longer
        // tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imJoinImg = null;
        target.tvJoinGroupTitle = null;
        target.tvJoinGroupNum = null;
        target.tvJoinGroupOther = null;
        target.tvJoinNew = null;
        target.tvJoinOld = null;
        target.linJoinImg = null;
        target.joinCdtvTime = null;
        target.tvJoinGroupEnter = null;

        // Cleared last, so the check above catches any later call.
        this.target = null;
    }
}
