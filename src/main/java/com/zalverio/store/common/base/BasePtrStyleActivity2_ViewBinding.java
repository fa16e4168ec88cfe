/*
 * Connects BasePtrStyleActivity2's mRecyclerview field to the view with id
 * recyclerview_frag_category, found under the window's decor view unless another root is passed
 * in, and sets the field back to null on unbind.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleActivity2_ViewBinding<T extends BasePtrStyleActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public BasePtrStyleActivity2_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePtrStyleActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
