/*
 * Binds RecordActivity's four annotated view fields by id and clears them again on unbind. The
 * views are found either in the window's decor view or in a given root view. Each lookup fails
 * with a message naming the field if the view is missing or has the wrong type, so a layout
 * without one of these ids fails at bind time and not later with a null field.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    @UiThread
    public RecordActivity_ViewBinding(RecordActivity target) {
        // Without an explicit root, lookups search the whole window, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordActivity_ViewBinding(RecordActivity target, View source) {
        this.target = target;

        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
        target.mFlSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'mFlSubmit'", FrameLayout.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mRvRecord = null;
        target.mFlSubmit = null;
        target.mTvSubmit = null;
    }
}
