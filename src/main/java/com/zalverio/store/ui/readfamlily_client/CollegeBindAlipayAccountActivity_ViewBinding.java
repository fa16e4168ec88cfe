/*
 * Binds the four views of the Alipay account screen by id. The constructor stores each looked-up
 * view in the activity's field, and unbind, which may be called once, clears target and then every
 * field.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeBindAlipayAccountActivity_ViewBinding implements Unbinder {
  private CollegeBindAlipayAccountActivity target;

  @UiThread
  public CollegeBindAlipayAccountActivity_ViewBinding(CollegeBindAlipayAccountActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeBindAlipayAccountActivity_ViewBinding(CollegeBindAlipayAccountActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes Butter Knife throw IllegalStateException
    // naming the quoted field.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mCetAccount = Utils.findRequiredViewAsType(source, R.id.cet_account, "field 'mCetAccount'", ClearEditText.class);
    target.mCetAccountName = Utils.findRequiredViewAsType(source, R.id.cet_account_name, "field 'mCetAccountName'", ClearEditText.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeBindAlipayAccountActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mCetAccount = null;
    target.mCetAccountName = null;
    target.mTvBind = null;
  }
}
