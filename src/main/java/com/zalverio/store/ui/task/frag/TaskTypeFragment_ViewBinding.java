/*
 * Binds TaskTypeFragment's RecyclerView field from the inflated layout and clears it again on
 * unbind; a missing view makes binding throw.
 */
package com.zalverio.store.ui.task.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class TaskTypeFragment_ViewBinding implements Unbinder {
  private TaskTypeFragment target;

  @UiThread
  public TaskTypeFragment_ViewBinding(TaskTypeFragment target, View source) {
    this.target = target;

    target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_tasks_type, "field 'mRvTask'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTypeFragment target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTask = null;
  }
}
