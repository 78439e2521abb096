/*
 * Wires PersonMemberActivity's annotated fields to views in a given root and clears them again.
 * The constructor looks up each id with a required, typed lookup and assigns the field. unbind
 * nulls the same six fields and drops the target, so a second unbind fails.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.CircleImageView;

public class PersonMemberActivity_ViewBinding<T extends PersonMemberActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonMemberActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivPersonMember = Utils.findRequiredViewAsType(source, R.id.iv_person_member, "field 'ivPersonMember'", CircleImageView.class);
        target.tvPersonMember = Utils.findRequiredViewAsType(source, R.id.tv_person_member, "field 'tvPersonMember'", TextView.class);
        target.tvPersonMemberGroup = Utils.findRequiredViewAsType(source, R.id.tv_person_member_group, "field 'tvPersonMemberGroup'", TextView.class);
        target.tvPersonMemberPoints = Utils.findRequiredViewAsType(source, R.id.tv_person_member_points, "field 'tvPersonMemberPoints'", TextView.class);
        target.tvPersonMemberBriPoints = Utils.findRequiredViewAsType(source, R.id.tv_person_member_bri_points, "field 'tvPersonMemberBriPoints'", TextView.class);
        target.tvGetGrowupValue = Utils.findRequiredViewAsType(source, R.id.tv_get_growup_value, "field 'tvGetGrowupValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the "still bound" flag, so calling unbind twice raises instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivPersonMember = null;
        target.tvPersonMember = null;
        target.tvPersonMemberGroup = null;
        target.tvPersonMemberPoints = null;
        target.tvPersonMemberBriPoints = null;
        target.tvGetGrowupValue = null;

        // Dropping the target reference is what makes a later unbind detect that bindings were
        // already cleared.
        this.target = null;
    }
}
