/*
 * Binds NavigationBarView nbv for ClickInActivity on top of the base list activity's bindings;
 * unbind lets the superclass release its views first, then clears nbv.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ClickInActivity_ViewBinding<T extends ClickInActivity> extends BasePtrStyleOffsetLoadActivity_ViewBinding<T> {
    @UiThread
    public ClickInActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so nbv can still be cleared if super.unbind() resets the stored target.
        T target = this.target;
        super.unbind();
        target.nbv = null;
    }
}
