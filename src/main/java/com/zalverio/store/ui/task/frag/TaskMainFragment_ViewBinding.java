/*
 * Binds TaskMainFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and assigns the matching field, and unbind sets every
 * field back to null. Unbind can run only once per binding object.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.MyUltraViewPager;
import com.zalverio.store.widget.NavigationBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TaskMainFragment_ViewBinding implements Unbinder {
  private TaskMainFragment target;

  @UiThread
  public TaskMainFragment_ViewBinding(TaskMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, so layout and field types must match.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", MyUltraViewPager.class);
    target.accompanyRecycleview = Utils.findRequiredViewAsType(source, R.id.accompany_recycleview, "field 'accompanyRecycleview'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_view, "field 'mPtrFrame'", PtrFrameLayout.class);
    // Fields declared as plain View use the untyped lookup, so any view type is accepted for these
    // ids.
    target.layoutNoMore = Utils.findRequiredView(source, R.id.layout_no_more, "field 'layoutNoMore'");
    target.tv_schoolar = Utils.findRequiredViewAsType(source, R.id.tv_schoolar, "field 'tv_schoolar'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.sv_whole = Utils.findRequiredViewAsType(source, R.id.sv_whole, "field 'sv_whole'", NestedScrollView.class);
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.rl_msg = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg'");
    target.msgRedNotification = Utils.findRequiredView(source, R.id.tv_notification, "field 'msgRedNotification'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskMainFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its delayed refresh and
    // updateNotice check for null first.
    target.nbv = null;
    target.ultraViewpager = null;
    target.accompanyRecycleview = null;
    target.mPtrFrame = null;
    target.layoutNoMore = null;
    target.tv_schoolar = null;
    target.tv_history = null;
    target.sv_whole = null;
    target.layout_empty = null;
    target.rl_msg = null;
    target.msgRedNotification = null;
  }
}
