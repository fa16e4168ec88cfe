/*
 * Wires TaskHistoryActivity's annotated view fields to views found by id under a root view, and
 * clears the same fields on unbind. It must be built after the activity's layout is in place, and
 * each binding can be unbound once.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class TaskHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields. Nulling it on unbind also marks the binding as
   * spent.
   */
  private TaskHistoryActivity target;

  @UiThread
  public TaskHistoryActivity_ViewBinding(TaskHistoryActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHistoryActivity_ViewBinding(TaskHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the requested class. The quoted text is used in that message.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.fl_history_head = Utils.findRequiredViewAsType(source, R.id.fl_history_head, "field 'fl_history_head'", ViewGroup.class);
    target.iv_history_icon = Utils.findRequiredViewAsType(source, R.id.iv_history_icon, "field 'iv_history_icon'", ImageView.class);
    target.tv_history_title = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tv_history_title'", TextView.class);
    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    target.fl_vp = Utils.findRequiredViewAsType(source, R.id.fl_vp, "field 'fl_vp'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.ll_whole = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'll_whole'", ViewGroup.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHistoryActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be released even while the activity object
    // itself is still held.
    target.nbv = null;
    target.fl_history_head = null;
    target.iv_history_icon = null;
    target.tv_history_title = null;
    target.mTabSliding = null;
    target.fl_vp = null;
    target.mViewPager = null;
    target.ll_whole = null;
    target.rv_history = null;
  }
}
