/*
 * Binds the navigation bar field by id from the source view (the decor view by default) after the
 * base bindings. unbind clears it before releasing the base bindings and throws
 * IllegalStateException if called twice.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class RecordConsumptionActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private RecordConsumptionActivity target;

  @UiThread
  public RecordConsumptionActivity_ViewBinding(RecordConsumptionActivity target) {
    // Without a source view, lookups start from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordConsumptionActivity_ViewBinding(RecordConsumptionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    RecordConsumptionActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;

    super.unbind();
  }
}
