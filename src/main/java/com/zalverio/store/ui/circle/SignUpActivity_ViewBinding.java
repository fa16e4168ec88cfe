/*
 * Binds the nbv navigation bar of SignUpActivity on top of the base class bindings, and clears
 * that field again in unbind.
 */
package com.zalverio.store.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> extends BasePtrStyleActivity2_ViewBinding<T> {
  @UiThread
  public SignUpActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails with an error naming field 'nbv' if the layout has no R.id.nbv view, or if that view
    // is not a NavigationBarView.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so that nbv can still be nulled after the base
    // class has done its own unbinding.
    T target = this.target;

    super.unbind();

    target.nbv = null;
  }
}
