/*
 * Binds the recycler view of BasePtrStyleOffsetLoadActivity. The one-argument constructor uses the
 * activity window's decor view as the root to search. The two-argument form finds the required
 * recyclerview_frag_category view and stores it in mRecyclerview, and unbind clears that field.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleOffsetLoadActivity_ViewBinding<T extends BasePtrStyleOffsetLoadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BasePtrStyleOffsetLoadActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePtrStyleOffsetLoadActivity_ViewBinding(T target,
      View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. After that, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
