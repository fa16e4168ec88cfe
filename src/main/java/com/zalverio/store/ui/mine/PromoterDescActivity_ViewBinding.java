/*
 * Binds the navigation bar and the description EditText of the promoter description screen to
 * their layout ids, searching the window decor view unless another root is given. unbind nulls
 * both fields and throws IllegalStateException on a second call, because the first call clears the
 * target reference.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class PromoterDescActivity_ViewBinding implements Unbinder {
  private PromoterDescActivity target;

  @UiThread
  public PromoterDescActivity_ViewBinding(PromoterDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoterDescActivity_ViewBinding(PromoterDescActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoterDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.contentTv = null;
  }
}
