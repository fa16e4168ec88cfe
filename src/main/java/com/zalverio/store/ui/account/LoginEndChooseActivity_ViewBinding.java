/*
 * Connects LoginEndChooseActivity's recyclerView and btn_confirm fields to the rv_role and
 * btn_confirm views, found under the activity's decor view or a given root view. A missing view
 * makes the lookup throw. unbind nulls both fields and works once: a second call throws
 * IllegalStateException.
 */
package com.zalverio.store.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class LoginEndChooseActivity_ViewBinding implements Unbinder {
  private LoginEndChooseActivity target;

  @UiThread
  public LoginEndChooseActivity_ViewBinding(LoginEndChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEndChooseActivity_ViewBinding(LoginEndChooseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_role, "field 'recyclerView'", RecyclerView.class);
    target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEndChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_confirm = null;
  }
}
