/*
 * Butter Knife binding for SealDirectDialog: the constructor finds fl_root in the source view and
 * stores it in mFlRoot, throwing if it is absent or not a FrameLayout. unbind nulls that field and
 * the target, so a second unbind throws.
 */
package com.zalverio.store.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class SealDirectDialog_ViewBinding implements Unbinder {
  private SealDirectDialog target;

  @UiThread
  public SealDirectDialog_ViewBinding(SealDirectDialog target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SealDirectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
  }
}
