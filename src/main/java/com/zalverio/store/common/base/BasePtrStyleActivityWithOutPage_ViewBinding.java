/*
 * Binds and releases the mRecyclerview field of a BasePtrStyleActivityWithOutPage. The
 * one-argument constructor searches the activity window's decor view. The lookup fails if
 * R.id.recyclerview_frag_category is absent or is not an LRecyclerView, and unbind sets the field
 * to null.
 */
package com.zalverio.store.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class BasePtrStyleActivityWithOutPage_ViewBinding implements Unbinder {
  private BasePtrStyleActivityWithOutPage target;

  @UiThread
  public BasePtrStyleActivityWithOutPage_ViewBinding(BasePtrStyleActivityWithOutPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePtrStyleActivityWithOutPage_ViewBinding(BasePtrStyleActivityWithOutPage target,
      View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePtrStyleActivityWithOutPage target = this.target;
    // Clearing target before releasing the field makes a second unbind throw instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
