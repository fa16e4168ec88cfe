/*
 * Binds the recycler view of BasePtrStyleLazyLoadFragment. The constructor finds the required
 * recyclerview_frag_category view in the given root and assigns it to mRecyclerview, and unbind
 * nulls the field.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleLazyLoadFragment_ViewBinding implements Unbinder {
  private BasePtrStyleLazyLoadFragment target;

  @UiThread
  public BasePtrStyleLazyLoadFragment_ViewBinding(BasePtrStyleLazyLoadFragment target,
      View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePtrStyleLazyLoadFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
