/*
 * Attaches the scroll view, option list, title text, title image and mask of
 * CollegeQuestionFragment by resource id, and unbind sets them back to null. Each lookup throws
 * when the id is missing from the layout, and the typed lookups also throw when the view has
 * another type.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ObservableScrollView;

public class CollegeQuestionFragment_ViewBinding implements Unbinder {
    private CollegeQuestionFragment target;

    @UiThread
    public CollegeQuestionFragment_ViewBinding(CollegeQuestionFragment target, View source) {
        this.target = target;

        // The scroll view must be an ObservableScrollView, because the fragment registers its
        // scroll listener on it.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CollegeQuestionFragment target = this.target;
        // Guards against a second unbind after the reference has been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.mList = null;
        target.mTvTitle = null;
        target.mIvTitle = null;
        target.vMask = null;
    }
}
