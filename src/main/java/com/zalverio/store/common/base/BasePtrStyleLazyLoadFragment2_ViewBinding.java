/*
 * Binds the recycler view of BasePtrStyleLazyLoadFragment2. The constructor looks up the required
 * view with id recyclerview_frag_category under the given root and stores it in mRecyclerview, and
 * unbind sets it back to null.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleLazyLoadFragment2_ViewBinding implements Unbinder {
  private BasePtrStyleLazyLoadFragment2 target;

  @UiThread
  public BasePtrStyleLazyLoadFragment2_ViewBinding(BasePtrStyleLazyLoadFragment2 target,
      View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePtrStyleLazyLoadFragment2 target = this.target;
    // Unbinding works only once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
