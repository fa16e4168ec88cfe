/*
 * Fills the five view fields of a PayResultActivity by id and type, and clears them on unbind. The
 * one-argument constructor searches the window decor view. The two-argument form searches whatever
 * root it is given. unbind drops the target first and then nulls each field, so the binding can be
 * used only once.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.zalverio.store.R;

/**
 * Binds the @BindView fields of PayResultActivity (5 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The search under the decor view needs setContentView to have run already; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field mBtnNext is bound to the id btn_next, so a rename on either side must be made on
    // both.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
    target.iv_text = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'iv_text'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // The target is cleared before the fields, so a repeated call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mBtnNext = null;
    target.progressbar = null;
    target.iv_text = null;
    target.iv_icon = null;
  }
}
