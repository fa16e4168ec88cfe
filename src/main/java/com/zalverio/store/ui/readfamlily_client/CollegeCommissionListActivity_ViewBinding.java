package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the navigation bar on top of the views that the base list binding already finds.
 */
public class CollegeCommissionListActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
    private CollegeCommissionListActivity target;

    @UiThread
    public CollegeCommissionListActivity_ViewBinding(CollegeCommissionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollegeCommissionListActivity_ViewBinding(CollegeCommissionListActivity target, View source) {
        // Base views are bound first, from the same root view.
        super(target, source);

        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    }

    @Override
    public void unbind() {
        CollegeCommissionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears its own field before the base binding clears its views. A second unbind throws.
        target.mNbv = null;

        super.unbind();
    }
}
