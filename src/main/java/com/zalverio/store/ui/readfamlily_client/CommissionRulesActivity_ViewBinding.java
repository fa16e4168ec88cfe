/*
 * Finds one text view under a root view for a CommissionRulesActivity, and clears that field and
 * the activity reference in unbind().
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CommissionRulesActivity; unbind clears them again.
 */
public class CommissionRulesActivity_ViewBinding implements Unbinder {
  private CommissionRulesActivity target;

  @UiThread
  public CommissionRulesActivity_ViewBinding(CommissionRulesActivity target) {
    // Looks inside the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionRulesActivity_ViewBinding(CommissionRulesActivity target, View source) {
    this.target = target;

    // A view of another type under this id makes the cast fail.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionRulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind() throws once this is cleared.
    this.target = null;

    target.tv_content = null;
  }
}
