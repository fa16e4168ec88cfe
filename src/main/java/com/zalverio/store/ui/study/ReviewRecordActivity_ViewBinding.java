/*
 * Binds ReviewRecordActivity's view fields by id and wires three clickable views to its onClick.
 * It keeps references to those views so unbind can detach their listeners. Lookups search either
 * the window's decor view or a given root, and fail with a message naming the field or method when
 * a view is missing or has the wrong type. Unbind clears every field and listener and throws if it
 * is called a second time.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ReviewRecordActivity_ViewBinding implements Unbinder {
    private ReviewRecordActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these exact views.
     */
    private View view2131296975;
    private View view2131298270;
    private View view2131296722;

    @UiThread
    public ReviewRecordActivity_ViewBinding(ReviewRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewRecordActivity_ViewBinding(final ReviewRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
        target.mRvPlayRecord = Utils.findRequiredViewAsType(source, R.id.rv_play_record, "field 'mRvPlayRecord'", RecyclerView.class);
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast, with a message naming both uses.
        view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
        target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
        view2131296975 = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // rapid double tap cannot start and then stop playback in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPlayPause = Utils.findRequiredViewAsType(source, R.id.tv_play_pause, "field 'mTvPlayPause'", TextView.class);
        target.mPbAudio = Utils.findRequiredViewAsType(source, R.id.pb_audio, "field 'mPbAudio'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        view2131296722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The record-again view has no field; it is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_record_again, "method 'onClick'");
        view2131298270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewRecordActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNbv = null;
        target.mRvPlayRecord = null;
        target.mIvPlayPause = null;
        target.mTvPlayPause = null;
        target.mPbAudio = null;
        target.mFlBack = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the unbound activity.
        view2131296975.setOnClickListener(null);
        view2131296975 = null;
        view2131298270.setOnClickListener(null);
        view2131298270 = null;
        view2131296722.setOnClickListener(null);
        view2131296722 = null;
    }
}
