/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root to search. Each lookup finds a
 * view by id and casts it to the field's type, and names the field in the error if the view is
 * missing or of the wrong type. unbind may run only once per binding.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;

public class BindAlipayPhoneActivity_ViewBinding implements Unbinder {
  private BindAlipayPhoneActivity target;

  @UiThread
  public BindAlipayPhoneActivity_ViewBinding(BindAlipayPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayPhoneActivity_ViewBinding(BindAlipayPhoneActivity target, View source) {
    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'mTvPhoneText'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.mCetActVerifyCode = Utils.findRequiredViewAsType(source, R.id.cet_act_verify_code, "field 'mCetActVerifyCode'", ClearEditText2.class);
    target.mTVerifySend = Utils.findRequiredViewAsType(source, R.id.tv_act_verify_send, "field 'mTVerifySend'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", Button.class);
    target.mSnsTipsRewardActVerifySend = Utils.findRequiredViewAsType(source, R.id.sns_tips_reward_act_verify_send, "field 'mSnsTipsRewardActVerifySend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayPhoneActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so afterwards the binding holds no
    // reference to the activity.
    this.target = null;

    target.mNbv = null;
    target.mTvPhoneText = null;
    target.tv_mobile = null;
    target.mCetActVerifyCode = null;
    target.mTVerifySend = null;
    target.mTvNext = null;
    target.mSnsTipsRewardActVerifySend = null;
  }
}
