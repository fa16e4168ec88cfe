/*
 * Extends the base screen's binding with the navigation bar field. The parent constructor binds
 * the inherited views first, and unbind clears nbv before letting the parent clear its own fields.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class TaskMainHistoryActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private TaskMainHistoryActivity target;

  @UiThread
  public TaskMainHistoryActivity_ViewBinding(TaskMainHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskMainHistoryActivity_ViewBinding(TaskMainHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    TaskMainHistoryActivity target = this.target;
    // A repeated unbind throws here, before the parent's fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;

    super.unbind();
  }
}
