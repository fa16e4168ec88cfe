/*
 * Binds the navigation bar of CollegeStaticsTypeActivity and leaves the list views to the
 * base-class binding.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeStaticsTypeActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {


    private CollegeStaticsTypeActivity target;

    @UiThread
    public CollegeStaticsTypeActivity_ViewBinding(CollegeStaticsTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeStaticsTypeActivity_ViewBinding(CollegeStaticsTypeActivity target, View source) {
        // The base binding fills the inherited list fields before this class adds its own.
        super(target, source);
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    }

    @Override
    public void unbind() {
        CollegeStaticsTypeActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;

        // This class's field is cleared before the base binding clears the inherited ones.
        super.unbind();
    }
}
