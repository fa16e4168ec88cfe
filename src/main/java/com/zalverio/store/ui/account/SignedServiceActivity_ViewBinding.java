/*
 * Fills the three annotated view fields of SignedServiceActivity from a root view, and unbind()
 * nulls them again. One instance serves a single bind and unbind cycle, because unbind drops its
 * reference to the activity.
 */
package com.zalverio.store.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;

public class SignedServiceActivity_ViewBinding implements Unbinder {
  private SignedServiceActivity target;

  @UiThread
  public SignedServiceActivity_ViewBinding(SignedServiceActivity target) {
    // With no explicit root, the activity window's decor view is searched, so every view in the
    // activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignedServiceActivity_ViewBinding(SignedServiceActivity target, View source) {
    this.target = target;

    // Each lookup takes a field description that is used to report the failure if the id is
    // missing or the view has a different type.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mTvToStore = Utils.findRequiredViewAsType(source, R.id.tv_to_store, "field 'mTvToStore'", TextView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignedServiceActivity target = this.target;
    // A second unbind throws instead of silently running again, because the target reference was
    // cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds on to
    // the activity.
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mTvToStore = null;
    target.mTvLogout = null;
  }
}
