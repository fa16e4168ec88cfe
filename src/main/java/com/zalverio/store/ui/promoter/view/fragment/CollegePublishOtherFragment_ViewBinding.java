/*
 * Binds the next button of CollegePublishOtherFragment by id when constructed. unbind nulls that
 * field and the fragment reference, and a second unbind throws.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegePublishOtherFragment_ViewBinding implements Unbinder {
    private CollegePublishOtherFragment target;

    @UiThread
    public CollegePublishOtherFragment_ViewBinding(CollegePublishOtherFragment target, View source) {
        this.target = target;

        // Lookup throws if the layout lacks a Button with this id, rather than leaving the field
        // null.
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mButtonNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegePublishOtherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonNext = null;
    }
}
