/*
 * Binds the four views of the Alipay binding screen into fields of BindAlipayAccountActivity by
 * id, and nulls them on unbind. Each lookup throws with the quoted field name if the id is missing
 * or its view has another class. The one-argument constructor searches the window's decor view.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;

public class BindAlipayAccountActivity_ViewBinding implements Unbinder {
  private BindAlipayAccountActivity target;

  @UiThread
  public BindAlipayAccountActivity_ViewBinding(BindAlipayAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayAccountActivity_ViewBinding(BindAlipayAccountActivity target, View source) {
    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mCetAccount = Utils.findRequiredViewAsType(source, R.id.cet_account, "field 'mCetAccount'", ClearEditText.class);
    target.mCetAccountName = Utils.findRequiredViewAsType(source, R.id.cet_account_name, "field 'mCetAccountName'", ClearEditText.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayAccountActivity target = this.target;
    // A second unbind throws here, because target is cleared on the line below during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no bound views afterwards.
    target.mNbv = null;
    target.mCetAccount = null;
    target.mCetAccountName = null;
    target.mTvBind = null;
  }
}
