/*
 * Binds the four TextView fields of FreezeActivity to their views by id. The one-argument
 * constructor searches the window's decor view, and each lookup fails if the view is missing or
 * not a TextView. unbind clears the fields and may be called only once.
 */
package com.zalverio.store.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class FreezeActivity_ViewBinding implements Unbinder {
  private FreezeActivity target;

  @UiThread
  public FreezeActivity_ViewBinding(FreezeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreezeActivity_ViewBinding(FreezeActivity target, View source) {
    this.target = target;

    target.mTvAccountState = Utils.findRequiredViewAsType(source, R.id.tv_account_state, "field 'mTvAccountState'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreezeActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccountState = null;
    target.mTvReason = null;
    target.mTvContact = null;
    target.mTvLogout = null;
  }
}
