/*
 * Binds the fragment's mRecyclerview from a root view passed in by the caller and clears it on
 * unbind. There is no window-based constructor, so the fragment's own view must be supplied. A
 * missing or wrongly typed R.id.recyclerview_frag_category view makes the lookup fail.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleFragmentWithOutPage_ViewBinding implements Unbinder {
  private BasePtrStyleFragmentWithOutPage target;

  @UiThread
  public BasePtrStyleFragmentWithOutPage_ViewBinding(BasePtrStyleFragmentWithOutPage target,
      View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePtrStyleFragmentWithOutPage target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null on the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
