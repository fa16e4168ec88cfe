/*
 * Looks up the three TextViews of ApplyPromoteActivity by id under a root view and stores them in
 * its fields. unbind sets those fields back to null. The one-argument constructor uses the
 * activity window's decor view as the root. Each lookup requires the view to exist and be a
 * TextView.
 */
package com.zalverio.store.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class ApplyPromoteActivity_ViewBinding implements Unbinder {
  private ApplyPromoteActivity target;

  @UiThread
  public ApplyPromoteActivity_ViewBinding(ApplyPromoteActivity target) {
    // The search starts from the whole window, so views anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPromoteActivity_ViewBinding(ApplyPromoteActivity target, View source) {
    this.target = target;

    target.mTvToStore = Utils.findRequiredViewAsType(source, R.id.tv_to_store, "field 'mTvToStore'", TextView.class);
    target.mTvToPromote = Utils.findRequiredViewAsType(source, R.id.tv_to_promote, "field 'mTvToPromote'", TextView.class);
    target.mTvlogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvlogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPromoteActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToStore = null;
    target.mTvToPromote = null;
    target.mTvlogout = null;
  }
}
