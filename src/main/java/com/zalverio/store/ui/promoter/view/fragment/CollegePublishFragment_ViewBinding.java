/*
 * Stores the frame layout found by id in CollegePublishFragment when constructed. unbind nulls it
 * and drops the fragment reference, so the call can succeed only once.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegePublishFragment_ViewBinding implements Unbinder {
    private CollegePublishFragment target;

    @UiThread
    public CollegePublishFragment_ViewBinding(CollegePublishFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw rather than leave the
        // field null.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frg_container, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegePublishFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
    }
}
