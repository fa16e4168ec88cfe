/*
 * Connects ClassSelectBookListFragment's mRecyclerview to the R.id.listview view found in the
 * inflated layout, failing if that view is missing or is not an LRecyclerView. unbind sets the
 * field back to null, which is the null that the fragment's view checks guard against.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;

public class ClassSelectBookListFragment_ViewBinding<T extends ClassSelectBookListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassSelectBookListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;

    this.target = null;
  }
}
