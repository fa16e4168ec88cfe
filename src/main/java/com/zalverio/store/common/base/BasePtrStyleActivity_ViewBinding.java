/*
 * Binds and releases the mRecyclerview field of a BasePtrStyleActivity, searching the window's
 * decor view unless a root view is given. A missing R.id.recyclerview_frag_category view, or one
 * of the wrong type, makes the lookup fail.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleActivity_ViewBinding implements Unbinder {
  private BasePtrStyleActivity target;

  @UiThread
  public BasePtrStyleActivity_ViewBinding(BasePtrStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePtrStyleActivity_ViewBinding(BasePtrStyleActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePtrStyleActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
