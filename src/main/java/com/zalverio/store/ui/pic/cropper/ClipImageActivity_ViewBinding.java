/*
 * Looks up two required views under a source view and stores them in fields of a
 * ClipImageActivity. The instance keeps the activity until unbind() nulls those fields and drops
 * the reference, so unbind() can succeed only once.
 */
package com.zalverio.store.ui.pic.cropper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the title bar and the clip view of ClipImageActivity. unbind() clears them again.
 */
public class ClipImageActivity_ViewBinding<T extends ClipImageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards, which is how unbind() detects a
     * repeated call.
     */
    protected T target;

    @UiThread
    public ClipImageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mClipImageView = Utils.findRequiredViewAsType(source, R.id.civ_clip, "field 'mClipImageView'", ClipImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNbv = null;
        target.mClipImageView = null;

        this.target = null;
    }
}
