/*
 * Looks up a navigation bar and a RecyclerView in a root view and stores them on a
 * CollegeDayTaskActivity. unbind() sets both fields back to null and drops the activity, so it
 * succeeds only once.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeDayTaskActivity (2 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeDayTaskActivity_ViewBinding implements Unbinder {
  private CollegeDayTaskActivity target;

  @UiThread
  public CollegeDayTaskActivity_ViewBinding(CollegeDayTaskActivity target) {
    // Uses the whole window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeDayTaskActivity_ViewBinding(CollegeDayTaskActivity target, View source) {
    this.target = target;

    target.nvb_order_act_main = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'nvb_order_act_main'", NavigationBarView.class);
    // The RecyclerView comes from the id list_view, not an id matching the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeDayTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind() fail at the check above.
    this.target = null;

    target.nvb_order_act_main = null;
    target.recyclerView = null;
  }
}
