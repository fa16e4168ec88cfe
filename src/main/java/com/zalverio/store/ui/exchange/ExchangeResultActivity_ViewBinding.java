/*
 * Connects ExchangeResultActivity's mBtnNext field to the btn_next view and clears it again on
 * unbind. The one-argument constructor looks the view up under the activity's decor view. Unbind
 * may run only once.
 */
package com.zalverio.store.ui.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class ExchangeResultActivity_ViewBinding implements Unbinder
{
  private ExchangeResultActivity target;

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if btn_next is missing or is not a Button.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.mBtnNext = null;
  }
}
