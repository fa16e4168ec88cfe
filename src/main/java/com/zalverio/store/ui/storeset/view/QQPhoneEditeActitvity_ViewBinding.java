/*
 * Binds three views of QQPhoneEditeActitvity into its fields from a root view and releases them in
 * unbind.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of QQPhoneEditeActitvity from its layout, and clears them in unbind.
 */
public class QQPhoneEditeActitvity_ViewBinding implements Unbinder {
  private QQPhoneEditeActitvity target;

  @UiThread
  public QQPhoneEditeActitvity_ViewBinding(QQPhoneEditeActitvity target) {
    // Delegates with the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQPhoneEditeActitvity_ViewBinding(QQPhoneEditeActitvity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the stated type.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", EditText.class);
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQPhoneEditeActitvity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mNbv = null;
    target.mTitle = null;
  }
}
