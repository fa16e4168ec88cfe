/*
 * Binds the courses screen's navigation bar and root container onto the activity after the base
 * class binds its own views; unbind releases the base bindings first, then nulls these two fields.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class CoursesActivity_ViewBinding<T extends CoursesActivity> extends BasePtrStyleActivity2_ViewBinding<T> {
    @UiThread
    public CoursesActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so both fields can still be cleared after super.unbind() has run.
        T target = this.target;

        super.unbind();

        target.nbv = null;
        target.rootView = null;
    }
}
