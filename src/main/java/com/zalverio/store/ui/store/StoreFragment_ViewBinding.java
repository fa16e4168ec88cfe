/*
 * Connects StoreFragment's two bound fields to their views by id in the constructor, failing if
 * either view is missing, and clears both fields again in unbind.
 */
package com.zalverio.store.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.ui.store.helper.MyFloatingActionButton;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or mistyped view reports which binding failed.
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mLRecyclerView'", LRecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", MyFloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecyclerView = null;
    target.mFab = null;
  }
}
